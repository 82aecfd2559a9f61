/*
 * Read-only ranking entry with rating, rank and trend kept as text. Ordering by rank needs
 * parsing, because as text "10" sorts before "9". No code assigns a field, so each is null unless
 * set reflectively.
 */
package worldcup.cricketlive.rudra.model.ranking;

/**
 * A player's current ranking.
 */
public class PlayerRank {
    private String id;
    private String name;
    private String country;
    private String currentRating;
    private String currentRank;
    private String trend;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public String getTrend() {
        return trend;
    }
}
