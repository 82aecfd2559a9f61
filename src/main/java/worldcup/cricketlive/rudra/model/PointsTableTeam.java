/*
 * Read-only points-table row whose counts, points and run rate are all text, so sorting or
 * arithmetic needs parsing first. No code here assigns a field, so each one is null unless set
 * reflectively.
 */
package worldcup.cricketlive.rudra.model;

/**
 * One team's row in a points table.
 */
public class PointsTableTeam {
    private String teamId;
    private String teamName;
    private String played;
    private String won;
    private String lost;
    private String pointsscored;
    private String runrate;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getPointsscored() {
        return pointsscored;
    }

    public String getRunrate() {
        return runrate;
    }
}
