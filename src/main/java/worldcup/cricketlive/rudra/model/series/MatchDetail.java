/*
 * Read-only description of one match in a series: series id and name, a Header with timing and
 * state, the two teams, the batting and bowling sides' scores, and the venue. The nested types are
 * plain read-only holders too. No code here assigns any field, so every getter may return null and
 * nested objects need a null check before use.
 */
package worldcup.cricketlive.rudra.model.series;

import java.util.List;

/**
 * One match of a series.
 */
public class MatchDetail {
    private String data_path;
    private String series_id;
    private String series_name;
    private Header header;
    /**
     * team1 and team2 name the sides, while bat_team and bow_team carry ids and scores, each read
     * through its own getter.
     */
    private Team team1;
    private Team team2;
    private TeamScore bat_team;
    private TeamScore bow_team;
    private Venue venue;

    public String getData_path() {
        return data_path;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public Header getHeader() {
        return header;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public TeamScore getBat_team() {
        return bat_team;
    }

    public TeamScore getBow_team() {
        return bow_team;
    }

    public Venue getVenue() {
        return venue;
    }

    /**
     * Start time (epoch seconds as text), description, state and status.
     */
    public static class Header {
        /**
         * Seconds, not milliseconds: multiply the parsed value by 1000 before using millisecond
         * time APIs, so "60" becomes 60000.
         */
        private String start_time;
        private String match_desc;
        private String state;
        private String status;

        public String getStart_time() {
            return start_time;
        }

        public String getMatch_desc() {
            return match_desc;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One of the two teams.
     */
    public static class Team {
        private String id;
        private String name;
        private String s_name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getS_name() {
            return s_name;
        }
    }

    /**
     * The batting or bowling team's id and its innings scores.
     */
    public static class TeamScore {
        private String id;
        /**
         * One text entry per innings the side has played, in stored order.
         */
        private List<String> score;

        public String getId() {
            return id;
        }

        /**
         * Returns the stored list reference itself, not a copy, and null when unset.
         */
        public List<String> getScore() {
            return score;
        }
    }

    /**
     * Where the match is played.
     */
    public static class Venue {
        private String name;

        public String getName() {
            return name;
        }
    }
}
