/*
 * Wraps the list of PlayerRank entries for one ranking category of a Format.
 */
package worldcup.cricketlive.rudra.model.ranking;

import java.util.ArrayList;
import java.util.List;

public class Type {
    /**
     * Starts empty rather than null, and the getter returns the live list.
     */
    private List<PlayerRank> playerCurrentRanks = new ArrayList<>();

    public List<PlayerRank> getPlayerCurrentRanks() {
        return playerCurrentRanks;
    }

    public void setPlayerCurrentRanks(List<PlayerRank> playerCurrentRanks) {
        this.playerCurrentRanks = playerCurrentRanks;
    }
}
