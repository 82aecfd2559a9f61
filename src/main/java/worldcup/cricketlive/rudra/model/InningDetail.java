/*
 * Holds one innings as Gson reads it, with nested classes for batsman lines, extras, the total,
 * bowler lines and falls of wicket. Every count is kept as the String received. Only the nested
 * Batsman, Bowler and Fow have a setter, for their names, while every other value is read-only.
 * The outer class and all five nested classes are Serializable, so a whole innings, lists
 * included, can go into an Intent or Bundle.
 */
package worldcup.cricketlive.rudra.model;

import java.io.Serializable;
import java.util.List;

/**
 * One innings of a scorecard.
 */
public class InningDetail implements Serializable {
    /**
     * Gson matches each JSON key to a field by its exact name, so renaming a field here
     * (battingteam, innDesc, rurrate and the rest) leaves it null after parsing.
     */
    private String battingteam;
    private String innDesc;
    private String runs;
    private String wickets;
    private String overs;
    private String nextbatsman;
    /**
     * Inside this class the names Batsman and Bowler mean the nested types below, not the
     * same-named classes in the model package, so these lists hold scorecard lines rather than
     * live-score entries.
     */
    private List<Batsman> batsmen;
    /**
     * Every nested type must stay Serializable, or serializing an InningDetail fails at runtime as
     * soon as it reaches the first field that is not.
     */
    private Extras extras;
    /**
     * Total is a separate object from the innings-level runs, wickets and overs Strings above, and
     * it adds the run rate.
     */
    private Total total;
    private List<Bowler> bowlers;
    private List<Fow> fow;

    public String getBattingteam() {
        return battingteam;
    }

    public String getInnDesc() {
        return innDesc;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    public String getOvers() {
        return overs;
    }

    public String getNextbatsman() {
        return nextbatsman;
    }

    public List<Batsman> getBatsmen() {
        return batsmen;
    }

    public Extras getExtras() {
        return extras;
    }

    public Total getTotal() {
        return total;
    }

    public List<Bowler> getBowlers() {
        return bowlers;
    }

    public List<Fow> getFow() {
        return fow;
    }

    /**
     * A batsman's line; the name is filled in from ScoreCard.players.
     */
    public static class Batsman implements Serializable {
        private String batsmanId;
        private String name;
        private String run;
        private String ball;
        private String four;
        private String six;
        private String sr;
        private String outdescription;

        public String getBatsmanId() {
            return batsmanId;
        }

        public String getName() {
            return name;
        }

        /**
         * This setter exists so that name, the one field meant to change after Gson fills the
         * object, can be set later.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getRun() {
            return run;
        }

        public String getBall() {
            return ball;
        }

        public String getFour() {
            return four;
        }

        public String getSix() {
            return six;
        }

        public String getSr() {
            return sr;
        }

        public String getOutdescription() {
            return outdescription;
        }
    }

    /**
     * Extras conceded in the innings.
     */
    public static class Extras implements Serializable {
        /**
         * Here total is the sum of extras as a String, not the innings Total class.
         */
        private String total;
        private String byes;
        private String legByes;
        private String wideBalls;
        private String noBalls;
        private String penalty;

        public String getTotal() {
            return total;
        }

        public String getByes() {
            return byes;
        }

        public String getLegByes() {
            return legByes;
        }

        public String getWideBalls() {
            return wideBalls;
        }

        public String getNoBalls() {
            return noBalls;
        }

        public String getPenalty() {
            return penalty;
        }
    }

    /**
     * The innings total and run rate.
     */
    public static class Total implements Serializable {
        private String runs;
        private String wickets;
        private String overs;
        /**
         * The field keeps the spelling rurrate because Gson binds it to the JSON key of the same
         * name; the getter is getRurrate.
         */
        private String rurrate;

        public String getRuns() {
            return runs;
        }

        public String getWickets() {
            return wickets;
        }

        public String getOvers() {
            return overs;
        }

        public String getRurrate() {
            return rurrate;
        }
    }

    /**
     * A bowler's line; the name is filled in from ScoreCard.players.
     */
    public static class Bowler implements Serializable {
        private String bowlerId;
        private String name;
        private String over;
        private String maiden;
        private String run;
        private String wicket;
        private String sr;

        public String getBowlerId() {
            return bowlerId;
        }

        public String getName() {
            return name;
        }

        /**
         * This setter exists so that name, the one field meant to change after Gson fills the
         * object, can be set later.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getOver() {
            return over;
        }

        public String getMaiden() {
            return maiden;
        }

        public String getRun() {
            return run;
        }

        public String getWicket() {
            return wicket;
        }

        public String getSr() {
            return sr;
        }
    }

    /**
     * One fall of wicket; the name is the dismissed batsman's, filled in from ScoreCard.players.
     */
    public static class Fow implements Serializable {
        /**
         * outBatsmanId identifies the dismissed batsman, and name starts out null until it is set.
         */
        private String outBatsmanId;
        private String name;
        private String overnbr;
        private String run;
        private String wicketnbr;

        public String getOutBatsmanId() {
            return outBatsmanId;
        }

        public String getName() {
            return name;
        }

        /**
         * This setter exists so that name, the one field meant to change after Gson fills the
         * object, can be set later.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getOvernbr() {
            return overnbr;
        }

        public String getRun() {
            return run;
        }

        public String getWicketnbr() {
            return wicketnbr;
        }
    }
}
