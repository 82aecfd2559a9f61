/*
 * Mutable title and subTitle pair for the next-batsman row; the setters store values unchecked and
 * the fields are package-private.
 */
package worldcup.cricketlive.rudra.model.header;

/**
 * Row naming the next batsman.
 */
public class YetToBat {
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
