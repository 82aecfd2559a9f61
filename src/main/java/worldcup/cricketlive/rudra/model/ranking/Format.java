/*
 * Holds one format's rankings: a list of TeamRank entries and three Type groups (batting, bowling,
 * allrounder), each of which wraps a list of PlayerRank.
 */
package worldcup.cricketlive.rudra.model.ranking;

import java.util.ArrayList;
import java.util.List;

public class Format {
    /**
     * Starts as an empty list, so it is non-null unless set to null, while the three Type fields
     * start null.
     */
    private List<TeamRank> teamCurrentRanks = new ArrayList<>();
    private Type batting;
    private Type bowling;
    private Type allrounder;

    public List<TeamRank> getTeamCurrentRanks() {
        return teamCurrentRanks;
    }

    public void setTeamCurrentRanks(List<TeamRank> teamCurrentRanks) {
        this.teamCurrentRanks = teamCurrentRanks;
    }

    public Type getBatting() {
        return batting;
    }

    public void setBatting(Type type) {
        this.batting = type;
    }

    public Type getBowling() {
        return bowling;
    }

    public void setBowling(Type type) {
        this.bowling = type;
    }

    public Type getAllrounder() {
        return allrounder;
    }

    public void setAllrounder(Type type) {
        this.allrounder = type;
    }
}
