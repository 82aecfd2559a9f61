/*
 * Holds four text values for one career entry as Strings, each with a plain getter and setter.
 */
package worldcup.cricketlive.rudra.model.playerprofile;

public class CareerFormat {
    /**
     * All four fields start null; match_id keeps its underscore in both the field and its
     * accessors (getMatch_id, setMatch_id).
     */
    private String against;
    private String at;
    private String match_id;
    private String teams;

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getAgainst() {
        return against;
    }

    public void setAgainst(String against) {
        this.against = against;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }
}
