/*
 * Holds one current bowler's figures as Gson fills them from JSON; every value, counts included,
 * is a String, and there are no setters.
 */
package worldcup.cricketlive.rudra.model;

/**
 * A current bowler in the match detail.
 */
public class Bowler {
    private String bowlerId;
    private String sName;
    private String overs;
    private String maiden;
    private String runs;
    private String wkts;

    public String getBowlerId() {
        return bowlerId;
    }

    /**
     * The getter getsName keeps the sName field's odd casing, so callers must use exactly that
     * name.
     */
    public String getsName() {
        return sName;
    }

    public String getOvers() {
        return overs;
    }

    public String getMaiden() {
        return maiden;
    }

    public String getRuns() {
        return runs;
    }

    public String getWkts() {
        return wkts;
    }
}
