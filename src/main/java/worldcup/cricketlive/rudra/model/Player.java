package worldcup.cricketlive.rudra.model;

/**
 * A squad or scorecard player; equal by id, so a list can be searched with new Player(id).
 */
public class Player {
    private String id;
    private String fName;
    private String f_name;
    private String role;

    public Player() {
    }

    public Player(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getfName() {
        return fName;
    }

    public String getF_name() {
        return f_name;
    }

    public String getRole() {
        return role;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Player && id != null && id.equals(((Player) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
