/*
 * Stats row holding both raw named figures and six display cells. Only Id and col1 to col6 have
 * accessors, so the named fields are reachable only reflectively. Nothing in the class copies a
 * named figure into a cell, so the cells stay null until a setter fills them.
 */
package worldcup.cricketlive.rudra.model.stats;

/**
 * A stats row: parsed with "Id" and the keys feedHeader names, shown through col1 to col6.
 */
public class PlayerStats {
    /**
     * Spelled with a capital I, unlike the other fields, while the accessors keep the usual getId
     * and setId names.
     */
    private String Id;
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;

    /**
     * Any key absent from the source leaves its field null.
     */
    private String name;
    private String team;
    private String against;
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
    private String fifties;
    private String hundreds;
    private String overs;
    private String maidens;
    private String wkts;
    private String economy;
    private String bestBowling;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * Cells hold whatever text is set, with no link to the named fields, so a changed runs value
     * is not reflected here.
     */
    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getCol2() {
        return col2;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public String getCol3() {
        return col3;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public String getCol4() {
        return col4;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
    }

    public String getCol5() {
        return col5;
    }

    public void setCol5(String col5) {
        this.col5 = col5;
    }

    public String getCol6() {
        return col6;
    }

    public void setCol6(String col6) {
        this.col6 = col6;
    }
}
