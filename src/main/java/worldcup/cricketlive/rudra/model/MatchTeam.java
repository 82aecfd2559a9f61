package worldcup.cricketlive.rudra.model;

/**
 * The "team1" or "team2" object of a match.
 */
public class MatchTeam {
    private String id;
    private String sName;
    private String name;

    public String getId() {
        return id;
    }

    public String getsName() {
        return sName;
    }

    public String getName() {
        return name;
    }
}
