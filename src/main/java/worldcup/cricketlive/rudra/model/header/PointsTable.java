package worldcup.cricketlive.rudra.model.header;

/**
 * Column header row of a points table; it carries no text.
 */
public class PointsTable {
}
