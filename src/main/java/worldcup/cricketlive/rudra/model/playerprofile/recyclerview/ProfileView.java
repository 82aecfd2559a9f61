/*
 * Mutable holder of the values a profile cover row needs: id, name, nationality and cover image
 * name. These match the same-named fields of PlayerInfo, and the setters store them unchecked.
 */
package worldcup.cricketlive.rudra.model.playerprofile.recyclerview;

/**
 * The cover row of a player profile.
 */
public class ProfileView {
    /**
     * Package-private fields let same-package code bypass the setters.
     */
    String id;
    String name;
    String nationality;
    String coverImageName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCoverImageName() {
        return coverImageName;
    }

    public void setCoverImageName(String coverImageName) {
        this.coverImageName = coverImageName;
    }
}
