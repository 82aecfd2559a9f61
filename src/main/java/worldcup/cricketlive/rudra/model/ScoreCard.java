package worldcup.cricketlive.rudra.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A match scorecard: header, innings "1" to "4", and the players the innings refer to by id.
 */
public class ScoreCard {
    private MatchHeader header;
    private Inning innings;
    private List<Player> players = new ArrayList<>();

    public MatchHeader getHeader() {
        return header;
    }

    public Inning getInnings() {
        return innings;
    }

    public List<Player> getPlayers() {
        return players;
    }
}
