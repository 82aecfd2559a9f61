/*
 * Read-only personal details for a player profile, with a nested Style holding the batting and
 * bowling styles. No code in the class assigns a field, so each is null unless set reflectively.
 */
package worldcup.cricketlive.rudra.model.playerprofile;

import java.util.List;

/**
 * Personal information of a player profile.
 */
public class PlayerInfo {
    private String id;
    private String name;
    private String nationality;
    private String coverImageName;
    private String DoB;
    private String birth_place;
    private String role;
    /**
     * Null unless supplied, so check it before reading bat or bowl.
     */
    private Style style;
    private List<String> teams;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCoverImageName() {
        return coverImageName;
    }

    public String getDoB() {
        return DoB;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public String getRole() {
        return role;
    }

    public Style getStyle() {
        return style;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes are seen by every later
     * getTeams call; it may be null.
     */
    public List<String> getTeams() {
        return teams;
    }

    /**
     * Batting and bowling style.
     */
    public static class Style {
        private String bat;
        private String bowl;

        public String getBat() {
            return bat;
        }

        public String getBowl() {
            return bowl;
        }
    }
}
