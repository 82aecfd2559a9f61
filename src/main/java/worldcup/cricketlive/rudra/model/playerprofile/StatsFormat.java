/*
 * Holds one format's batting and bowling figures as text. It declares no getters or setters, so
 * its private fields are read or written only reflectively, by their names.
 */
package worldcup.cricketlive.rudra.model.playerprofile;

/**
 * One format's figures, read back by the keys StatsType.header lists; undeclared keys are lost.
 */
public class StatsFormat {
    /**
     * Each field name serves as a key, so renaming a field leaves the matching header key finding
     * nothing.
     */
    private String matches;
    private String innings;
    private String notOut;
    private String runs;
    private String balls;
    private String highest;
    private String average;
    private String strikeRate;
    private String fours;
    private String sixes;
    private String ducks;
    private String fifties;
    private String hundreds;
    private String doubleHundreds;
    private String maidens;
    private String wkts;
    private String economy;
    private String bestInnings;
    private String bestMatch;
    private String fourWickets;
    private String fiveWickets;
    private String tenWickets;
}
