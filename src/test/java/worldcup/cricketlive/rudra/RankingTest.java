/*
 * Checks the ranking tabs of the main screen against canned JSON answers. The batting test reads
 * player rows and their trend arrows for the Test format, switches to ODI with the radio button,
 * then taps a player and inspects the profile intent it starts. The team test shows the empty-list
 * message for Test and real rows for ODI, and it checks the generic error on tab 3 when the player
 * ranks path answers HTTP 500. Tabs are picked by index, so both tests depend on the pager order
 * of the main screen.
 */
package worldcup.cricketlive.rudra;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.util.concurrent.Callable;

import worldcup.cricketlive.rudra.app.activities.Main_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RankingTest extends AppTest {
    /**
     * Builds one player rank as single-quoted JSON. The rank equals the id and the rating is "8"
     * followed by the id, so id "1" gives rank 1 and rating 81, which the row text assertions
     * expect.
     */
    static String rank(String id, String name, String trend) {
        return "{'id':'" + id + "','name':'" + name + "','country':'Northland','currentRating':'8" + id + "','currentRank':'"
                + id + "','trend':'" + trend + "'}";
    }

    /**
     * The row index counts the list's current children, so it is only valid for rows that are laid
     * out.
     */
    static ImageView trend(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.ivTrend);
    }

    @Test
    public void battingRanksSwitchFormatAndOpenAPlayer() throws Exception {
        serve("player/ranks/current/json/", "{'TEST':{'batting':{'playerCurrentRanks':[" + rank("1", "Tom Hadley", "up") + ","
                + rank("2", "Ali Raza", "DOWN") + "]},'bowling':{},'allrounder':{}},'ODI':{'batting':{'playerCurrentRanks':["
                + rank("3", "Arjun Mehta", "flat") + "]}}}");
        Main_Activity_Rudra main = launch(Main_Activity_Rudra.class, new Intent());
        View batting = tab(main, 2);
        // Three rows are awaited for two players, so the first child is not a player and player
        // rows are read from index 1.
        final RecyclerView list = waitForRows(batting, R.id.recyclerView, 3);
        // Row text is rank, name, country and rating, each followed by a newline.
        assertEquals("1\nTom Hadley\nNorthland\n81\n", texts(list.getChildAt(1)));
        assertEquals(R.drawable.ic_keyboard_arrow_up_green_24dp, shadowOf(trend(list, 1).getDrawable()).getCreatedFromResId());
        // The trend is served as "DOWN" in capitals, so the arrow choice must not depend on case.
        assertEquals(R.drawable.ic_keyboard_arrow_down_red_24dp, shadowOf(trend(list, 2).getDrawable()).getCreatedFromResId());

        batting.findViewById(R.id.rbOdi).performClick();
        // Switching format refills the same list, and two children means one row before the single
        // ODI player.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        assertEquals("3\nArjun Mehta\nNorthland\n83\n", texts(list.getChildAt(1)));
        // A trend that is neither up nor down ("flat") hides the arrow but keeps its space,
        // because it is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, trend(list, 1).getVisibility());
        list.getChildAt(1).performClick();
        Intent profile = nextStarted(main);
        assertEquals(PlayerProfile_Activity_Rudra.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("playerId"));
        assertEquals("Arjun Mehta", profile.getStringExtra("title"));
    }

    @Test
    public void teamRanksShowTheirMessageWhenEmptyAndErrorsTheirs() throws Exception {
        // Test has an empty rank list and ODI has one team, so one format covers the empty message
        // and the other covers the rows.
        serve("team/ranks/current/json/", "{'TEST':{'teamCurrentRanks':[]},'ODI':{'teamCurrentRanks':[{'id':'11','name':'Northland',"
                + "'matches':'42','currentRating':'118','currentPoints':'4956','currentRank':'1'}]}}");
        // Player ranks fail with HTTP 500, so a tab loaded from that path shows its error text.
        serveError("player/ranks/current/json/", 500);
        Main_Activity_Rudra main = launch(Main_Activity_Rudra.class, new Intent());
        View teams = tab(main, 5);
        waitForText(teams, "No ranking found at this moment");
        RecyclerView list = teams.findViewById(R.id.recyclerView);
        // An empty answer adds no children, not even the row before the teams.
        assertEquals(0, list.getChildCount());

        teams.findViewById(R.id.rbOdi).performClick();
        waitForRows(teams, R.id.recyclerView, 2);
        // Team row order is rank, name, labelled matches, points, then rating, so 4956 comes
        // before 118.
        assertEquals("1\nNorthland\nMatches: 42\n4956\n118\n", texts(list.getChildAt(1)));
        // Once rows arrive, the message view is GONE, not just empty.
        assertEquals(View.GONE, teams.findViewById(R.id.tvMessage).getVisibility());
        waitForText(tab(main, 3), "Something went wrong! \nPlease try after some time");
    }
}
