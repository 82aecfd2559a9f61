/*
 * Mutable title and subTitle pair for one label-and-value row, with unchecked setters over
 * package-private fields.
 */
package worldcup.cricketlive.rudra.model.playerprofile.recyclerview;

/**
 * A title and value row.
 */
public class TwoTextView {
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
