/*
 * Holds the list of StatsType entries for a series.
 */
package worldcup.cricketlive.rudra.model.stats;

import java.util.ArrayList;
import java.util.List;

public class SeriesStats {
    /**
     * Initialized to an empty list, so a fresh object reports no entries instead of null.
     */
    private List<StatsType> statsType = new ArrayList<>();

    public List<StatsType> getStatsType() {
        return statsType;
    }

    public void setStatsType(List<StatsType> statsType) {
        this.statsType = statsType;
    }
}
