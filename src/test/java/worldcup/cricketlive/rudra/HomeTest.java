/*
 * Drives the home screen's Matches tab against the answers served for currentmatches.json. The
 * first test checks a match card's text and which screen each of its two tap targets starts. The
 * second checks what an empty list, an HTTP 500 and an unreachable server each leave on screen.
 * The third hands a fully set-up screen to the shared foreground-polling check. Each test serves
 * its answers before launching, because the tab asks for the list as it opens.
 */
package worldcup.cricketlive.rudra;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import worldcup.cricketlive.rudra.app.activities.Main_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.MatchDetails_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.SeriesDetail_Activity_Rudra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {
    /**
     * One in-progress match, written as JSON with single quotes; its datapath and srsid values are
     * what the two taps below must pass on.
     */
    static final String MATCHES = "[{'srs':'Four Nations Cup','srsid':'3001','datapath':'30012/',"
            + "'header':{'mchState':'inprogress','status':'Westport need 68 runs','addnStatus':'','mnum':'2nd Match','mchDesc':'EVL vs WPT'},"
            + "'team1':{'id':'13','sName':'EVL','name':'Eastvale'},'team2':{'id':'14','sName':'WPT','name':'Westport'},"
            + "'miniscore':{'batteamid':'14','batteamscore':'98/3','overs':'12.4','bowlteamscore':'165/5','bowlteamovers':'20.0'}}]";

    @Test
    public void matchesShowAndOpenMatchAndSeries() throws Exception {
        serve("currentmatches.json", MATCHES);
        Main_Activity_Rudra activity = launch(Main_Activity_Rudra.class, new Intent());
        // Waits for at least one row before reading texts, since the rows appear only once the
        // answer has been read.
        RecyclerView list = waitForRows(activity.getWindow().getDecorView(), R.id.rvMiniScore, 1);
        String shown = texts(list);
        assertTrue(shown, shown.contains("EVL") && shown.contains("98/3") && shown.contains("Westport need 68 runs"));

        // Tapping the card body opens match details with the match's datapath, 30012/, as the
        // dataPath extra; tapping llSchedule below opens the series with srsid 3001.
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent match = nextStarted(activity);
        assertEquals(MatchDetails_Activity_Rudra.class.getName(), match.getComponent().getClassName());
        assertEquals("30012/", match.getStringExtra("dataPath"));

        list.getChildAt(0).findViewById(R.id.llSchedule).performClick();
        Intent series = nextStarted(activity);
        assertEquals(SeriesDetail_Activity_Rudra.class.getName(), series.getComponent().getClassName());
        assertEquals("3001", series.getStringExtra("seriesId"));
    }

    @Test
    public void matchesErrorsAndEmptyAnswer() throws Exception {
        serve("currentmatches.json", "[]");
        final View empty = matches();
        // The progress bar going away marks the end of the load; checking for rows before that
        // could pass just because nothing had arrived yet.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.findViewById(R.id.progressBar).getVisibility() == View.GONE;
            }
        });
        // the Matches screen has no no-data text of its own: an empty answer shows no rows and no message
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rvMiniScore)).getChildCount());
        assertEquals(View.GONE, empty.findViewById(R.id.tvMessage).getVisibility());

        serveError("currentmatches.json", 500);
        // Each call to matches() launches a fresh screen, so each served answer is read on that
        // screen's first load.
        waitForText(matches(), "Something went wrong! \nPlease try after some time");
        serverDown();
        waitForText(matches(), "No internet connection");
    }

    /** In the background the match cards poll nothing, and poll again once back. */
    @Test
    public void pollingStopsInTheBackground() throws Exception {
        serve("currentmatches.json", MATCHES);
        // An ActivityController is kept rather than a bare activity, so the screen's lifecycle can
        // be paused and resumed during the polling check.
        ActivityController<Main_Activity_Rudra> home = Robolectric.buildActivity(Main_Activity_Rudra.class, new Intent()).setup();
        waitForRows(home.get().getWindow().getDecorView(), R.id.rvMiniScore, 1);
        pollsOnlyInForeground(home, "currentmatches.json");
    }

    /** The Matches tab's own view (the other Home tabs show their own messages). */
    private View matches() {
        // The tab's view is taken as the grandparent of rvMiniScore, so tvMessage and progressBar
        // are looked up within the Matches tab and not in other tabs that use the same ids.
        return (View) launch(Main_Activity_Rudra.class, new Intent()).findViewById(R.id.rvMiniScore).getParent().getParent();
    }
}
