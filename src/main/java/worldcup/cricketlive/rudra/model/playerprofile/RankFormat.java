/*
 * Holds four ranking values for one format: current, deviation, trend and best.
 */
package worldcup.cricketlive.rudra.model.playerprofile;

public class RankFormat {
    /**
     * Each value is kept as a String, so arithmetic or ordering needs parsing first; all four are
     * null until set.
     */
    private String current;
    private String deviation;
    private String trend;
    private String best;

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getDeviation() {
        return deviation;
    }

    public void setDeviation(String deviation) {
        this.deviation = deviation;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public String getBest() {
        return best;
    }

    public void setBest(String best) {
        this.best = best;
    }
}
