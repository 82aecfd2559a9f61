/*
 * Groups five StatsFormat records, one per field (cl, ipl, odi, t20, test), with the same layout
 * as Career but StatsFormat values.
 */
package worldcup.cricketlive.rudra.model.playerprofile;

public class Stats {
    /**
     * No slot is initialized, so each getter returns null until the matching setter runs; callers
     * reading a format must check first.
     */
    private StatsFormat cl;
    private StatsFormat ipl;
    private StatsFormat odi;
    private StatsFormat t20;
    private StatsFormat test;

    public StatsFormat getTest() {
        return test;
    }

    public void setTest(StatsFormat test) {
        this.test = test;
    }

    public StatsFormat getOdi() {
        return odi;
    }

    public void setOdi(StatsFormat odi) {
        this.odi = odi;
    }

    public StatsFormat getT20() {
        return t20;
    }

    public void setT20(StatsFormat t20) {
        this.t20 = t20;
    }

    public StatsFormat getIpl() {
        return ipl;
    }

    public void setIpl(StatsFormat ipl) {
        this.ipl = ipl;
    }

    public StatsFormat getCl() {
        return cl;
    }

    public void setCl(StatsFormat cl) {
        this.cl = cl;
    }
}
