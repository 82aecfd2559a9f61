/*
 * Bundles one player's profile: a bio string, a PlayerInfo, batting and bowling StatsType values
 * and a Ranking tree. Rankings nest three levels deep, so a single value is read as
 * getRankings().getBatting().getOdi().getCurrent().
 */
package worldcup.cricketlive.rudra.model.playerprofile;

public class Player {
    private StatsType batting;
    private String bio;
    private StatsType bowling;
    private PlayerInfo info;
    /**
     * Starts null like every other field here, so each link in that chain can be null and needs a
     * check.
     */
    private Ranking rankings;

    public PlayerInfo getInfo() {
        return info;
    }

    public void setInfo(PlayerInfo info) {
        this.info = info;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public StatsType getBatting() {
        return batting;
    }

    public void setBatting(StatsType batting) {
        this.batting = batting;
    }

    public StatsType getBowling() {
        return bowling;
    }

    public void setBowling(StatsType bowling) {
        this.bowling = bowling;
    }

    public Ranking getRankings() {
        return rankings;
    }

    public void setRankings(Ranking rankings) {
        this.rankings = rankings;
    }
}
