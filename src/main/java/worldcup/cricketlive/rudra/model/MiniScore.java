/*
 * Read-only holder for a match's short score: the batting side's id, both sides' scores and overs,
 * and the rate and partnership figures. Every value is kept as text. Nothing in the class assigns
 * a field, so each stays null unless set reflectively.
 */
package worldcup.cricketlive.rudra.model;

/**
 * The "miniscore" of a match; crr, rrr, cprtshp and oversleft come with the match detail only.
 */
public class MiniScore {
    private String batteamid;
    private String batteamscore;
    /**
     * Pairs with batteamscore for the batting side, as bowlteamovers pairs with bowlteamscore.
     */
    private String overs;
    private String bowlteamscore;
    private String bowlteamovers;
    private String crr;
    private String rrr;
    private String cprtshp;
    private String oversleft;

    public String getBatteamid() {
        return batteamid;
    }

    public String getBatteamscore() {
        return batteamscore;
    }

    public String getOvers() {
        return overs;
    }

    public String getBowlteamscore() {
        return bowlteamscore;
    }

    public String getBowlteamovers() {
        return bowlteamovers;
    }

    public String getCrr() {
        return crr;
    }

    public String getRrr() {
        return rrr;
    }

    public String getCprtshp() {
        return cprtshp;
    }

    public String getOversleft() {
        return oversleft;
    }
}
