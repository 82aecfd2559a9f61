/*
 * Splits one ranking category into three RankFormat slots, odi, t20 and test, and is what each
 * entry of Ranking points to.
 */
package worldcup.cricketlive.rudra.model.playerprofile;

public class RankType {
    /**
     * Each slot is null until its setter runs.
     */
    private RankFormat odi;
    private RankFormat t20;
    private RankFormat test;

    public RankFormat getTest() {
        return test;
    }

    public void setTest(RankFormat test) {
        this.test = test;
    }

    public RankFormat getOdi() {
        return odi;
    }

    public void setOdi(RankFormat odi) {
        this.odi = odi;
    }

    public RankFormat getT20() {
        return t20;
    }

    public void setT20(RankFormat t20) {
        this.t20 = t20;
    }
}
