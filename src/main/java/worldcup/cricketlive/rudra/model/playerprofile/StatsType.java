package worldcup.cricketlive.rudra.model.playerprofile;

import java.util.List;

/**
 * Batting or bowling table: the stat keys to show, their labels, and the figures per format.
 */
public class StatsType {
    private List<String> header;
    private List<String> title;
    private Stats stats;

    public List<String> getHeader() {
        return header;
    }

    public List<String> getTitle() {
        return title;
    }

    public Stats getStats() {
        return stats;
    }
}
