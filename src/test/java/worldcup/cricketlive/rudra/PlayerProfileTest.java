/*
 * Checks the player profile screen, which reads stats/player/<id> and shows Info (tab 0), Batting
 * (tab 1) and Bowling (tab 2). table() joins a tab's table cells one per line, so the expected
 * strings read column by column: a title, the four formats, then each stat's title followed by its
 * value for each format.
 */
package worldcup.cricketlive.rudra;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.annotation.Config;

import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class PlayerProfileTest extends AppTest {
    /**
     * The format column: TEST, ODI, T20, IPL, in this order in each table checked.
     */
    static final String FORMATS = "\nTEST\nODI\nT20\nIPL\n";

    Activity profile(String id, String json) {
        serve("stats/player/" + id, json);
        return launch(PlayerProfile_Activity_Rudra.class, new Intent().putExtra("title", "P").putExtra("playerId", id));
    }

    /** The table of a Batting (1) or Bowling (2) tab, one line per cell. */
    String table(Activity activity, int i, int rows) throws Exception {
        // Waits for the given number of rows before reading, as the table fills after the answer
        // arrives.
        return texts(waitForRows(tab(activity, i), R.id.recyclerView, rows));
    }

    @Test
    public void profileShowsInfoAndEachTabItsOwnTable() throws Exception {
        Activity activity = profile("1101", "{'info':{'id':'1101','name':'Arjun Mehta','nationality':'Northland','DoB':'May 3, 1994',"
                + "'role':'Batsman','style':{'bat':'Right-hand bat'},'teams':['Northland','Harbour Hawks']},'bio':'<b>Opener</b>, captain.',"
                + "'rankings':{'batting':{'test':{'current':''},'odi':{'current':'1'},'t20':{'current':'4'}},'bowling':{'test':{},'odi':{},'t20':{}},"
                + "'allround':{'test':{},'odi':{},'t20':{}}},"
                + "'batting':{'header':['runs','average'],'title':['Runs','Average'],'stats':{'test':{'runs':'1500','average':'45.5'},"
                + "'odi':{'runs':'2400','average':'48.0'},'t20':{'runs':'1100','average':'33.1'},'ipl':{'runs':'1400','average':'30.2'}}},"
                + "'bowling':{'header':['wkts','economy'],'title':['Wickets','Economy'],'stats':{'odi':{'wkts':'40','economy':'5.2'},"
                + "'t20':{'wkts':'5'}}}}");
        // Info must show at least 11 rows before it is read.
        String info = texts(waitForRows(tab(activity, 0), R.id.recyclerView, 11));
        assertTrue(info, info.startsWith("Arjun Mehta\nNorthland\nPERSONAL INFORMATION\nBorn\nMay 3, 1994\nRole\nBatsman\n"
                + "Batting Style\nRight-hand bat\nICC RANKING\n"));
        // An empty current rank and a format with no rank both show as --; the odi rank 1 and t20
        // rank 4 show as given.
        assertTrue(info, info.contains("Batting\n--\n1\n4\nBowling\n--\n--\n--\n"));
        // The bio's HTML tags are dropped, leaving "Opener, captain."
        assertTrue(info, info.endsWith("TEAMS\nNorthland,Harbour Hawks\nPROFILE\nOpener, captain.\n"));

        assertEquals("Batting" + FORMATS + "Runs\n1500\n2400\n1100\n1400\nAverage\n45.5\n48.0\n33.1\n30.2\n", table(activity, 1, 3));
        // Missing stats read 0: bowling has no test or ipl entry and t20 has no economy, so
        // Wickets reads 0, 40, 5, 0 and Economy reads 0, 5.2, 0, 0.
        assertEquals("Bowling" + FORMATS + "Wickets\n0\n40\n5\n0\nEconomy\n0\n5.2\n0\n0\n", table(activity, 2, 3));
    }

    @Test
    public void playersWithoutBowlingGetBattingOnBothTabs() throws Exception {
        // Two players, ids 1200 and 1201, whose stats cover different formats; neither has a
        // bowling section.
        String[] stats = {"'test':{'runs':'300','fifties':'1'},'ipl':{'runs':'40','fifties':'2'}", "'odi':{'runs':'700','fifties':'6'},'t20':{'runs':'90'}"};
        String[] rows = {"Runs\n300\n0\n0\n40\n50s\n1\n0\n0\n2\n", "Runs\n0\n700\n90\n0\n50s\n0\n6\n0\n0\n"};
        for (int i = 0; i < 2; i++) {
            Activity activity = profile("120" + i, "{'info':{'id':'120" + i + "','name':'Noah Finch'},'batting':{'header':['runs','fifties'],"
                    + "'title':['Runs','50s'],'stats':{" + stats[i] + "}}}");
            // With no bowling section, the Bowling tab repeats the Batting table; absent formats
            // and the missing t20 fifties show as 0.
            assertEquals("Batting" + FORMATS + rows[i], table(activity, 1, 3));
            assertEquals("Batting" + FORMATS + rows[i], table(activity, 2, 3));
        }
    }
}
