/*
 * Read-only team ranking entry with matches, rating, points and rank kept as text. Compare points
 * as numbers, because as text "100" sorts before "99". No code assigns a field, so each stays null
 * unless set reflectively.
 */
package worldcup.cricketlive.rudra.model.ranking;

/**
 * A team's current ranking.
 */
public class TeamRank {
    private String id;
    private String name;
    private String matches;
    private String currentRating;
    private String currentPoints;
    private String currentRank;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMatches() {
        return matches;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }

    public String getCurrentRank() {
        return currentRank;
    }
}
