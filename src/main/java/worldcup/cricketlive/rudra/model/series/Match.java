package worldcup.cricketlive.rudra.model.series;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a series' matches; an empty list is the last page.
 */
public class Match {
    private List<MatchDetail> matches = new ArrayList<>();

    public List<MatchDetail> getMatches() {
        return matches;
    }
}
