package worldcup.cricketlive.rudra.model;

/**
 * One title and description row of the match info.
 */
public class Info {
    String title;
    String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
