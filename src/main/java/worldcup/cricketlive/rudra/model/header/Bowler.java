/*
 * Mutable holder of the labels for the title, over, maiden, run, wicket and economy columns above
 * bowler rows. The getters and setters do no checks, so a null label is stored and returned as is.
 */
package worldcup.cricketlive.rudra.model.header;

/**
 * Column titles above the bowler rows.
 */
public class Bowler {
    /**
     * Package-private fields let same-package code set labels without the setters.
     */
    String title;
    String over;
    String maiden;
    String run;
    String wicket;
    String economy;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getMaiden() {
        return maiden;
    }

    public void setMaiden(String maiden) {
        this.maiden = maiden;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getWicket() {
        return wicket;
    }

    public void setWicket(String wicket) {
        this.wicket = wicket;
    }

    public String getEconomy() {
        return economy;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }
}
