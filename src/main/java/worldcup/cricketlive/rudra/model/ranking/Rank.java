/*
 * Root of the ranking data: one RankFor for players and one for teams.
 */
package worldcup.cricketlive.rudra.model.ranking;

public class Rank {
    /**
     * The fields are capitalized (Player, Team), but the accessors are getPlayer and getTeam.
     */
    private RankFor Player;
    private RankFor Team;

    public RankFor getPlayer() {
        return Player;
    }

    public void setPlayer(RankFor rankFor) {
        this.Player = rankFor;
    }

    public RankFor getTeam() {
        return Team;
    }

    public void setTeam(RankFor rankFor) {
        this.Team = rankFor;
    }
}
