/*
 * Holds one current batsman's figures as Gson fills them from JSON; every value, counts included,
 * is a String, and there are no setters.
 */
package worldcup.cricketlive.rudra.model;

/**
 * A batsman at the crease in the match detail.
 */
public class Batsman {
    private String batsmanId;
    private String sName;
    private String runs;
    private String ballsFaced;
    private String fours;
    private String sixes;

    public String getBatsmanId() {
        return batsmanId;
    }

    /**
     * The getter getsName keeps the sName field's odd casing, so callers must use exactly that
     * name.
     */
    public String getsName() {
        return sName;
    }

    public String getRuns() {
        return runs;
    }

    public String getBallsFaced() {
        return ballsFaced;
    }

    public String getFours() {
        return fours;
    }

    public String getSixes() {
        return sixes;
    }
}
