/*
 * Top of a player's ranking tree: allround, batting and bowling each point to a RankType, which in
 * turn holds one RankFormat per format.
 */
package worldcup.cricketlive.rudra.model.playerprofile;

public class Ranking {
    /**
     * All three start null; Player.getRankings() returns this object as it was set.
     */
    private RankType allround;
    private RankType batting;
    private RankType bowling;

    public RankType getBatting() {
        return batting;
    }

    public void setBatting(RankType batting) {
        this.batting = batting;
    }

    public RankType getBowling() {
        return bowling;
    }

    public void setBowling(RankType bowling) {
        this.bowling = bowling;
    }

    public RankType getAllround() {
        return allround;
    }

    public void setAllround(RankType allround) {
        this.allround = allround;
    }
}
