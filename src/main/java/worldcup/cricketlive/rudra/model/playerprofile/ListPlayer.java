package worldcup.cricketlive.rudra.model.playerprofile;

/**
 * A player in the popular list or in search results.
 */
public class ListPlayer {
    private String id;
    private String fullName;
    private String teamName;
    private String teamId;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamId() {
        return teamId;
    }
}
