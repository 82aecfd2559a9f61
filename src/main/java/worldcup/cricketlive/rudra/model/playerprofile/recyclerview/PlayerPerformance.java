/*
 * Mutable row of five text cells with unchecked getters and setters. Meaning comes only from
 * position, so a figure set into the wrong colN shows under the wrong format with no error.
 */
package worldcup.cricketlive.rudra.model.playerprofile.recyclerview;

/**
 * One stat row: its label and the Test, ODI, T20 and IPL figures.
 */
public class PlayerPerformance {
    /**
     * Package-private, so same-package code may set cells directly.
     */
    String col1;
    String col2;
    String col3;
    String col4;
    String col5;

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
}
