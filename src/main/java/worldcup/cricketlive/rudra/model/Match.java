/*
 * Holds one match from the home list as Gson parses it: the series name and id, a data path, the
 * header, both teams and the mini score, with no setters.
 */
package worldcup.cricketlive.rudra.model;

/**
 * One entry of the home list of current matches.
 */
public class Match {
    private String srs;
    private String srsid;
    /**
     * The field is datapath in lower case because Gson maps by exact field name, so it must match
     * the JSON key exactly.
     */
    private String datapath;
    private MatchHeader header;
    private MatchTeam team1;
    private MatchTeam team2;
    private MiniScore miniscore;

    public String getSrs() {
        return srs;
    }

    public String getSrsid() {
        return srsid;
    }

    public String getDatapath() {
        return datapath;
    }

    public MatchHeader getHeader() {
        return header;
    }

    public MatchTeam getTeam1() {
        return team1;
    }

    public MatchTeam getTeam2() {
        return team2;
    }

    public MiniScore getMiniscore() {
        return miniscore;
    }
}
