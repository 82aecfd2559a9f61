/*
 * Mutable holder of the three labels above fall-of-wicket rows, for the title, score and over
 * columns. The setters store any value unchecked, null included.
 */
package worldcup.cricketlive.rudra.model.header;

/**
 * Column titles above the fall of wicket rows.
 */
public class FallOfWicket {
    String title;
    String score;
    String over;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }
}
