/*
 * Holds one statistics category: a header, a feedHeader and three PlayerStats lists in the fields
 * Odi, T20 and Test.
 */
package worldcup.cricketlive.rudra.model.stats;

import java.util.ArrayList;
import java.util.List;

public class TypeStats {
    /**
     * Both header strings start null.
     */
    private String header;
    private String feedHeader;
    /**
     * The three lists start empty; the getters return the live lists, so callers adding entries
     * change this object directly.
     */
    private List<PlayerStats> Odi = new ArrayList<>();
    private List<PlayerStats> T20 = new ArrayList<>();
    private List<PlayerStats> Test = new ArrayList<>();

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFeedHeader() {
        return feedHeader;
    }

    public void setFeedHeader(String feedHeader) {
        this.feedHeader = feedHeader;
    }

    public List<PlayerStats> getT20() {
        return T20;
    }

    public void setT20(List<PlayerStats> t20) {
        this.T20 = t20;
    }

    public List<PlayerStats> getTest() {
        return Test;
    }

    public void setTest(List<PlayerStats> test) {
        this.Test = test;
    }

    public List<PlayerStats> getOdi() {
        return Odi;
    }

    public void setOdi(List<PlayerStats> odi) {
        this.Odi = odi;
    }

}
