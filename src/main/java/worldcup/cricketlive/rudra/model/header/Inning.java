/*
 * Mutable pair of texts for an innings heading row, title and subTitle, with unchecked getters and
 * setters over package-private fields.
 */
package worldcup.cricketlive.rudra.model.header;

/**
 * Title row of one innings in the scorecard.
 */
public class Inning {
    String title;
    String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
