package worldcup.cricketlive.rudra.model.header;

/**
 * Column header row of a team ranking; it carries no text.
 */
public class RankTeam {
}
