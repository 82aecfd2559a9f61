/*
 * Mutable holder of the labels for the title, run, ball, fours, sixes and sr columns above batsman
 * rows. The getters and setters do no checks, so a null label stays null.
 */
package worldcup.cricketlive.rudra.model.header;

/**
 * Column titles above the batsmen rows.
 */
public class Batsman {
    /**
     * Package-private fields let same-package code set labels without the setters.
     */
    String title;
    String run;
    String ball;
    String fours;
    String sixes;
    String sr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }
}
