/*
 * Holds one title string; the package-private field can also be set directly from this package.
 */
package worldcup.cricketlive.rudra.model.playerprofile.recyclerview;

public class SingleTextView {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
