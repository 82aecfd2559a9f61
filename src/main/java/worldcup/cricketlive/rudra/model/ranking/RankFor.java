/*
 * Holds one Format per field, ODI, T20 and TEST, under either the player or the team branch of
 * Rank.
 */
package worldcup.cricketlive.rudra.model.ranking;

public class RankFor {
    /**
     * All three start null until set.
     */
    private Format ODI;
    private Format T20;
    private Format TEST;

    public Format getTEST() {
        return TEST;
    }

    public void setTEST(Format format) {
        this.TEST = format;
    }

    public Format getODI() {
        return ODI;
    }

    public void setODI(Format format) {
        this.ODI = format;
    }

    public Format getT20() {
        return T20;
    }

    public void setT20(Format format) {
        this.T20 = format;
    }
}
