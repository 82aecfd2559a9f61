package worldcup.cricketlive.rudra.model.header;

/**
 * Column header row of a player ranking; it carries no text.
 */
public class RankPlayer {
}
