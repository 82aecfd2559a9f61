/*
 * Exercises the match details screen, whose Info, Live and Scorecard tabs load commentary.json and
 * scorecard.json under the dataPath extra. Each test serves answers under its own path prefix,
 * opens the screen, and waits in loaded() until the wanted tab has finished its first load before
 * reading its text or following its taps. The tests cover each match state, commentary marks,
 * innings order and the message each failure leaves, including toasts for refreshes that fail
 * after a good load. The last two tests keep an ActivityController so they can close the screen or
 * send it to the background while its tabs refresh.
 */
package worldcup.cricketlive.rudra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import worldcup.cricketlive.rudra.app.activities.MatchDetails_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.MatchSquads_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;
import worldcup.cricketlive.rudra.model.MatchDetail;
import worldcup.cricketlive.rudra.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Match details: the Info, Live and Scorecard tabs. */
public class MatchDetailsTest extends AppTest {
    static final String SOMETHING_WRONG = "Something went wrong! \nPlease try after some time";
    /**
     * Miniscore of a finished 20-over match; the %s batting-team id decides which team's run line
     * gets 172/4 and which gets 158/9.
     */
    static final String WON = ",'miniscore':{'batteamid':'%s','batteamscore':'172/4','overs':'20','bowlteamscore':'158/9','bowlteamovers':'20'}";

    /** A match answer (commentary.json) with the keys the Info and Live tabs read; starts 2h30m from now. */
    static String match(String state, String header, String rest) {
        // start_time is in seconds: now/1000 plus 9030 s, which is 2 h 30 m 30 s ahead. header is
        // spliced inside the header object and rest after it, so callers start both with a comma.
        // The status reads the state plus " now", e.g. "inprogress now".
        return "{'srs':'Four Nations Cup','srsid':'3001','team1':{'id':'13','sName':'EVL','name':'Eastvale'},"
                + "'team2':{'id':'14','sName':'WPT','name':'Westport'},'header':{'mchState':'" + state + "','status':'"
                + state + " now','addnStatus':'','mnum':'2nd Match','TW':'Eastvale','decisn':'bat','grnd':'Oval',"
                + "'vcity':'Eastvale','start_time':'" + (System.currentTimeMillis() / 1000 + 9030) + "'" + header + "}" + rest + "}";
    }

    @Test
    public void infoShowsMatchAndTeamsOpenSquads() throws Exception {
        // The Info tab is tab 0; a preview answer needs no extra header or body keys.
        Activity activity = open("i/", match("preview", "", ""));
        View info = loaded(activity, 0);
        // Recomputes the same start instant so the expected date and time text follow the formats
        // the tab shows, in English.
        Date start = new Date((System.currentTimeMillis() / 1000 + 9030) * 1000);
        String shown = texts(info);
        assertTrue(shown, shown.contains("Match\n2nd Match\nSeries\nFour Nations Cup\nDate\n"
                + new SimpleDateFormat("EEE, MMM dd", Locale.ENGLISH).format(start) + "\nTime\n"
                + new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(start)
                + "\nToss\nEastvale-bat\nVenue\nOval,Eastvale\nSquads\nEastvale\nWestport\n"));

        // Team 0 taps llTeam1 and team 1 taps llTeam2; each tap must start the squads screen with
        // that index as position and the whole match as JSON in matchDetails.
        for (int team = 0; team < 2; team++) {
            info.findViewById(team == 0 ? R.id.llTeam1 : R.id.llTeam2).performClick();
            Intent squads = nextStarted(activity);
            assertEquals(MatchSquads_Activity_Rudra.class.getName(), squads.getComponent().getClassName());
            assertEquals(team, squads.getIntExtra("position", -1));
            // Parsing the extra back with Gson shows the match is passed on whole, series id and
            // second team included.
            MatchDetail sent = new Gson().fromJson(squads.getStringExtra("matchDetails"), MatchDetail.class);
            assertEquals("3001", sent.getSrsid());
            assertEquals("14", sent.getTeam2().getId());
        }
    }

    @Test
    public void liveShowsScoreRatesPlayersCommentary() throws Exception {
        // Live tab data: WPT (id 14) batting at 98/3, with one batsman, one bowler and one
        // commentary line.
        Activity activity = open("l/", match("inprogress", "", ",'miniscore':{'batteamid':'14','batteamscore':'98/3','overs':'12.4',"
                + "'bowlteamscore':'165/5','bowlteamovers':'20','crr':'7.74','rrr':'9.12','cprtshp':'41(30)','oversleft':'7.2'},"
                + "'batsmen':[{'batsmanId':'1401','sName':'Rao*','runs':'45','ballsFaced':'33','fours':'4','sixes':'1'}],"
                + "'bowlers':[{'bowlerId':'1301','sName':'Finch','overs':'3','maiden':'0','runs':'24','wkts':'1'}],"
                + "'commlines':[{'ballno':'12.4','event':'four','commtxt':'Finch to Rao, FOUR'}]"));
        View live = loaded(activity, 1);
        String shown = texts(live);
        // Each part is a run of consecutive texts, so each label must be followed directly by its
        // value, e.g. "CRR: " and then 7.74.
        for (String part : new String[]{"WPT\n98/3\n(12.4)\n", "CRR: \n7.74\nRRR: \n9.12\n", "inprogress now\n",
                "P'SHIP\n41(30)\nO'LEFT\n7.2\n", "Batsman\nR\nB\n4s\n6s\nRao*\n45\n33\n4\n1\n",
                "Bowler\nO\nM\nR\nW\nFinch\n3\n0\n24\n1\n", "12.4\nFinch to Rao, FOUR\n"})
            assertTrue(shown, shown.contains(part));

        // The batsman row is found by its leading text. The profile title comes out as Rao,
        // without the asterisk the row shows, while playerId is 1401 from batsmanId.
        row(live, R.id.rvComments, "Rao*").performClick();
        Intent profile = nextStarted(activity);
        assertEquals(PlayerProfile_Activity_Rudra.class.getName(), profile.getComponent().getClassName());
        assertEquals("1401", profile.getStringExtra("playerId"));
        assertEquals("Rao", profile.getStringExtra("title"));
    }

    /** Which panels each match state shows. */
    @Test
    public void liveMatchStates() throws Exception {
        // Preview: 9030 s until the start shows as 02h 30m, with the leftover 30 s dropped, plus a
        // "Starts on" line and no status.
        View live = loaded(open("s1/", match("preview", "", "")), 1);
        assertEquals("02h 30m", shown(live, R.id.tvRemainingTime));
        assertTrue(shown(live, R.id.tvStarts).startsWith("Starts on "));
        assertEquals(View.GONE, live.findViewById(R.id.tvStatus).getVisibility());

        // complete: result panel with player of the match and the other team's score
        live = loaded(open("s2/", match("complete", ",'MOM':'Jo Root'", String.format(WON, "13"))), 1);
        assertEquals("Jo Root", shown(live, R.id.tvMom));
        assertEquals("172/4 (20)", shown(live, R.id.tvTeam1Run));
        assertEquals("158/9 (20)", shown(live, R.id.tvTeam2Run));
        assertEquals(View.GONE, live.findViewById(R.id.llScore).getVisibility());
        assertEquals(colour(R.color.blue_500), ((TextView) live.findViewById(R.id.tvStatus)).getCurrentTextColor());
        // With Westport (14) as the batting team the scores swap, so team1 shows 158/9 (20).
        live = loaded(open("s3/", match("complete", ",'MOM':'Jo Root'", String.format(WON, "14"))), 1);
        assertEquals("158/9 (20)", shown(live, R.id.tvTeam1Run));
        // complete without a player of the match
        live = loaded(open("s4/", match("complete", "", String.format(WON, "13"))), 1);
        // Without MOM the whole llMom row is hidden, while the score lines still follow batteamid.
        assertEquals(View.GONE, live.findViewById(R.id.llMom).getVisibility());
        assertEquals("158/9 (20)", shown(live, R.id.tvTeam2Run));
        live = loaded(open("s5/", match("complete", "", String.format(WON, "14"))), 1);
        assertEquals("158/9 (20)", shown(live, R.id.tvTeam1Run));

        // abandoned: neither the result panel nor the live score, status in black
        live = loaded(open("s6/", match("abandon", "", String.format(WON, "13"))), 1);
        // assertNotEquals VISIBLE accepts both GONE and INVISIBLE, since only whether the panel
        // shows matters here.
        assertNotEquals(View.VISIBLE, live.findViewById(R.id.llMatchWon).getVisibility());
        assertNotEquals(View.VISIBLE, live.findViewById(R.id.llScore).getVisibility());
        assertEquals(colour(R.color.black), ((TextView) live.findViewById(R.id.tvStatus)).getCurrentTextColor());

        // live without a required rate: CRR shows, RRR does not
        live = loaded(open("s7/", match("inprogress", "", ",'miniscore':{'batteamid':'13','batteamscore':'40/1','overs':'5','crr':'8.00'}")), 1);
        assertEquals("8.00", shown(live, R.id.tvCrr));
        assertNotEquals(View.VISIBLE, live.findViewById(R.id.llReq).getVisibility());
        assertNotEquals(View.VISIBLE, live.findViewById(R.id.llMatchWon).getVisibility());
        assertEquals(colour(R.color.red_500), ((TextView) live.findViewById(R.id.tvStatus)).getCurrentTextColor());
    }

    /** Marks of lines without a ball number; a later HTTP error toasts its own text. */
    @Test
    public void commentaryMarksAndErrorAfterLoad() throws Exception {
        // Four lines, one for each mark case: a ball with a four event, a fifty without ballno, an
        // empty event, and an over-break line carrying o_no, score and wkts.
        View live = loaded(open("c/", match("inprogress", "", ",'commlines':[{'ballno':'19.6','event':'four','commtxt':'FOUR'},"
                + "{'event':'fifty','commtxt':'Fifty for Rao'},{'event':'','commtxt':'Drinks'},"
                + "{'event':'over-break','commtxt':'','o_no':'19','score':'158','wkts':'9'}]")), 1);
        ViewGroup lines = live.findViewById(R.id.rvComments);
        // mark() returns the drawable's resource id: the four gets ic_shortcut_4, the fifty gets
        // ic_shortcut_50 even without a ball number, and the empty event gives 0, meaning no mark.
        assertEquals(R.drawable.ic_shortcut_4, mark(lines.getChildAt(0)));
        assertEquals(R.drawable.ic_shortcut_50, mark(lines.getChildAt(1)));
        assertEquals(0, mark(lines.getChildAt(2)));
        assertTrue(texts(lines.getChildAt(3)).contains("OVER 19"));

        // The next answer fails; idling the main looper for Constants.REFRESH_RATE lets the
        // screen's periodic reload run against it.
        serveError("c/commentary.json", 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.REFRESH_RATE));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // The failure is toasted, yet the lines already shown stay on screen.
        assertEquals(SOMETHING_WRONG, ShadowToast.getTextOfLatestToast());
        assertTrue(texts(live).contains("Fifty for Rao"));
    }

    /**
     * The h2000dp qualifier gives a 2000dp-tall screen, so the RecyclerView lays out rows far down
     * the scorecard that a default height would leave off-screen.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void scorecardListsInningsNewestFirst() throws Exception {
        // Innings 2 (Westport) is in progress and innings 1 (Eastvale) is finished; players maps
        // the ids used by the batsman, bowler and fall-of-wicket rows to names.
        serve("k/scorecard.json", "{'header':{'mchState':'inprogress','status':'WPT need 68','addnStatus':'','noOfIngs':'2'},"
                + "'players':[{'id':'1401','fName':'Ravi Rao'},{'id':'1402','fName':'Sam Pike'},{'id':'1301','fName':'Tom Finch'}],"
                + "'innings':{'1':{'battingteam':'Eastvale','innDesc':'Innings','runs':'165','wickets':'5','overs':'20'},"
                + "'2':{'battingteam':'Westport','innDesc':'Innings','runs':'98','wickets':'3','overs':'12.4','nextbatsman':'Das, Khan',"
                + "'batsmen':[{'batsmanId':'1401','run':'45','ball':'33','four':'4','six':'1','sr':'136.36','outdescription':'not out'}],"
                + "'extras':{'total':'6','byes':'1','legByes':'2','wideBalls':'3','noBalls':'0','penalty':'0'},"
                + "'total':{'runs':'98','wickets':'3','overs':'12.4','rurrate':'7.74'},"
                + "'bowlers':[{'bowlerId':'1301','over':'3','maiden':'0','run':'24','wicket':'1','sr':'8.00'}],"
                + "'fow':[{'outBatsmanId':'1402','overnbr':'4.2','run':'30','wicketnbr':'1'}]}}}");
        Activity activity = open("k/");
        View card = loaded(activity, 2);
        String shown = texts(card);
        // The header status comes first, then the newest innings as "Westport Innings" and runs -
        // wickets (overs).
        assertTrue(shown, shown.startsWith("WPT need 68\nWestport Innings\n98 - 3 (12.4)\n"));
        // Ids resolve to full names: batsman 1401 as Ravi Rao, bowler 1301 as Tom Finch, out
        // batsman 1402 as Sam Pike. The fall of wicket reads run-wicketnbr as 30-1, then overnbr
        // 4.2, and the older Eastvale innings follows it.
        for (String part : new String[]{"Ravi Rao\nnot out\n45\n33\n4\n1\n136.36\n", "Extras\nb 1, lb 2, w 3, nb 0, p 0\n6\n",
                "Total\n98-3 (12.4)\nCRR 7.74\n", "Next Batsman\nDas, Khan\n", "Tom Finch\n3\n0\n24\n1\n8.00\n",
                "Fall of Wickets\n", "Sam Pike\n30-1\n4.2\nEastvale Innings\n165 - 5 (20)\n"})
            assertTrue(shown, shown.contains(part));

        // The batsman row is looked up in rvScoreCard by name, and tapping it passes 1401 as
        // playerId.
        row(card, R.id.rvScoreCard, "Ravi Rao").performClick();
        assertEquals("1401", nextStarted(activity).getStringExtra("playerId"));
    }

    @Test
    public void scorecardNotStartedAndError() throws Exception {
        // A preview header with no innings: the content is hidden and the message is shown
        // instead.
        serve("n/scorecard.json", "{'header':{'mchState':'preview','status':'Starts soon','addnStatus':''}}");
        View card = loaded(open("n/"), 2);
        assertEquals(View.GONE, card.findViewById(R.id.llContent).getVisibility());
        assertEquals("Scorecard not available yet", shown(card, R.id.tvMessage));
        // The e/ paths answer 500 for both files, so each tab's failure message can be compared on
        // one screen.
        serveError("e/scorecard.json", 500);
        serveError("e/commentary.json", 500);
        Activity activity = open("e/");
        assertEquals("Scorecard not found", shown(loaded(activity, 2), R.id.tvMessage));
        // An HTTP error carries no cause: Info and Live show their messages.
        assertEquals("No internet connection", shown(loaded(activity, 0), R.id.tvMessage));
        assertEquals(SOMETHING_WRONG, shown(loaded(activity, 1), R.id.tvMessage));
    }

    /** A refresh that fails after the match screen was closed toasts nothing. */
    @Test
    public void failureAfterClosingShowsNoToast() throws Exception {
        serve("x/scorecard.json", "{'header':{'mchState':'inprogress','status':'On','addnStatus':''}}");
        serve("x/commentary.json", match("inprogress", "", ""));
        ActivityController<MatchDetails_Activity_Rudra> screen = Robolectric.buildActivity(MatchDetails_Activity_Rudra.class,
                new Intent().putExtra("dataPath", "x/")).setup();
        // Scorecard (tab 2) and Live (tab 1) each finish loading first; their SwipeRefreshLayouts
        // are final so the callable below can read them.
        final SwipeRefreshLayout card = loaded(screen.get(), 2).findViewById(R.id.swipeRefreshLayout);
        final SwipeRefreshLayout live = loaded(screen.get(), 1).findViewById(R.id.swipeRefreshLayout);
        // With the server down, both refreshes fail, and the screen is destroyed while they may
        // still be running.
        serverDown();
        pull(card);
        pull(live);
        screen.pause().stop().destroy();
        // Waiting for both spinners to stop lets the failures be handled before checking that
        // neither of them toasted.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !card.isRefreshing() && !live.isRefreshing();
            }
        });
        assertNull(ShadowToast.getLatestToast());
    }

    /** A match screen in the background polls nothing, and polls again once it is back. */
    @Test
    public void pollingStopsInTheBackground() throws Exception {
        serve("b/scorecard.json", "{'header':{'mchState':'inprogress','status':'On','addnStatus':''}}");
        serve("b/commentary.json", match("inprogress", "", ""));
        // A controller is kept so pollsOnlyInForeground can pause and resume the screen; both tabs
        // load first so that both paths are being polled.
        ActivityController<MatchDetails_Activity_Rudra> screen = Robolectric.buildActivity(MatchDetails_Activity_Rudra.class,
                new Intent().putExtra("dataPath", "b/")).setup();
        loaded(screen.get(), 2);
        loaded(screen.get(), 1);
        pollsOnlyInForeground(screen, "b/scorecard.json", "b/commentary.json");
    }

    /**
     * The title and subTitle extras go with every launch; only dataPath selects the served
     * answers.
     */
    private Activity open(String dataPath) {
        return launch(MatchDetails_Activity_Rudra.class, new Intent().putExtra("dataPath", dataPath)
                .putExtra("title", "EVL vs WPT").putExtra("subTitle", "2nd Match"));
    }

    /**
     * Serves the answer under this path before launching, since the screen loads as it opens.
     */
    private Activity open(String dataPath, String json) {
        serve(dataPath + "commentary.json", json);
        return open(dataPath);
    }

    /** Waits until the tab's first load has ended, and returns its view. */
    private View loaded(final Activity activity, final int i) throws Exception {
        // The tab view may not exist yet, so null counts as not loaded; after that, a spinner that
        // is not refreshing marks the end of the first load.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = tab(activity, i);
                return view != null && !((SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout)).isRefreshing();
            }
        });
        // The view is looked up again after the wait rather than kept from the callable.
        return tab(activity, i);
    }

    /**
     * Returns the first row of the list whose texts start with the given text; if no row matches,
     * the AssertionError lists every row's text to show what was there.
     */
    static View row(View root, int list, String text) {
        ViewGroup rows = root.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).startsWith(text))
                return rows.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    /** The text of a view that must be shown. */
    private static String shown(View root, int id) {
        // Walks from the view up to, but not including, root, asserting each level is VISIBLE,
        // since a visible view under a hidden parent is still not shown; the failure message names
        // the id's resource entry.
        View view = root.findViewById(id);
        for (View v = view; v != root; v = (View) v.getParent())
            assertEquals(root.getResources().getResourceEntryName(id) + " shown", View.VISIBLE, v.getVisibility());
        return ((TextView) view).getText().toString();
    }

    /**
     * 0 stands for no mark, meaning ivEvent is hidden; otherwise the result is the resource id the
     * drawable was created from.
     */
    private static int mark(View row) {
        ImageView event = row.findViewById(R.id.ivEvent);
        return event.getVisibility() != View.VISIBLE ? 0 : shadowOf(event.getDrawable()).getCreatedFromResId();
    }

    /**
     * Resolves a colour resource to the int value getCurrentTextColor returns, so tvStatus colours
     * can be compared.
     */
    private int colour(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
