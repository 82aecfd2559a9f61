/*
 * Read-only list of a series' teams, each with id, name and captain as text. getTeams returns the
 * stored list itself, null if never set, so check before iterating.
 */
package worldcup.cricketlive.rudra.model.series;

import java.util.List;

/**
 * The teams of a series.
 */
public class Teams {
    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }

    /**
     * One team of the series.
     */
    public static class Team {
        private String id;
        private String name;
        private String captain;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCaptain() {
            return captain;
        }
    }
}
