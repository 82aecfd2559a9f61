package worldcup.cricketlive.rudra.model.stats;

/**
 * A stats category of a series: its title and the type used in its address.
 */
public class StatsType {
    private String header;
    private String type;

    public String getHeader() {
        return header;
    }

    public String getType() {
        return type;
    }
}
