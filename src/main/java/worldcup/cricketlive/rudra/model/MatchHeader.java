/*
 * Holds the header values Gson reads into it; every value is a String, numeric ones such as
 * noOfIngs included, and there are no setters.
 */
package worldcup.cricketlive.rudra.model;

/**
 * The "header" of a home match, a match detail and a scorecard; keys one lacks stay null.
 */
public class MatchHeader {
    private String mchState;
    private String status;
    private String addnStatus;
    private String mnum;
    private String mchDesc;
    /**
     * MOM, TW and start_time keep their exact casing because Gson binds each one to the JSON key
     * of the same name, and the getters keep that casing too (getMOM, getTW, getStart_time).
     */
    private String MOM;
    private String start_time;
    private String TW;
    private String decisn;
    private String grnd;
    private String vcity;
    private String noOfIngs;

    public String getMchState() {
        return mchState;
    }

    public String getStatus() {
        return status;
    }

    public String getAddnStatus() {
        return addnStatus;
    }

    public String getMnum() {
        return mnum;
    }

    public String getMchDesc() {
        return mchDesc;
    }

    public String getMOM() {
        return MOM;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTW() {
        return TW;
    }

    public String getDecisn() {
        return decisn;
    }

    public String getGrnd() {
        return grnd;
    }

    public String getVcity() {
        return vcity;
    }

    public String getNoOfIngs() {
        return noOfIngs;
    }
}
