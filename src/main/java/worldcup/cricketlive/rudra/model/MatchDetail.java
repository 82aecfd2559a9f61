/*
 * Holds one match as Gson parses it, with its live score, the current batsmen and bowlers, and
 * commentary lines, all read-only.
 */
package worldcup.cricketlive.rudra.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A match with its live score, current batsmen and bowlers, and commentary lines.
 */
public class MatchDetail {
    private String srs;
    private String srsid;
    private MatchHeader header;
    private MatchTeam team1;
    private MatchTeam team2;
    private MiniScore miniscore;
    /**
     * Here Batsman and Bowler are the model package classes for players currently batting and
     * bowling, not InningDetail's scorecard lines.
     */
    private List<Batsman> batsmen;
    private List<Bowler> bowlers;
    /**
     * The implicit default constructor runs this initializer, so commlines stays an empty list
     * when the JSON has no "commlines" key; batsmen and bowlers have no such default and stay
     * null.
     */
    private List<Commentary> commlines = new ArrayList<>();

    public String getSrs() {
        return srs;
    }

    public String getSrsid() {
        return srsid;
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

    public List<Batsman> getBatsmen() {
        return batsmen;
    }

    public List<Bowler> getBowlers() {
        return bowlers;
    }

    public List<Commentary> getCommlines() {
        return commlines;
    }
}
