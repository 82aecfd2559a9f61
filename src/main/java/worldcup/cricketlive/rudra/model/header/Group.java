/*
 * Holds a single title string with a plain getter and setter.
 */
package worldcup.cricketlive.rudra.model.header;

public class Group {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
