/*
 * Tests the four pages of the series detail screen (matches, teams, points table and stats) and
 * the stats screen, each against canned JSON for series 3001. Helpers build match JSON, launch the
 * screen on a given pager page, find the page view that holds a list, and tap a row while
 * asserting which activity it starts. SeriesTeamTest reuses match, text and page. The tests cover
 * card states, paging of matches on scroll, group handling in the points table, one tab per format
 * in stats, and the error texts each page shows for HTTP 500 and for an unreachable server.
 */
package worldcup.cricketlive.rudra;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import worldcup.cricketlive.rudra.app.activities.MatchDetails_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.SeriesDetail_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.SeriesTeam_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.Stats_Activity_Rudra;
import worldcup.cricketlive.rudra.helper.DateConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A 2000dp tall screen lets short lists lay out each row as a child that can be read by index.
 */
@Config(qualifiers = "h2000dp")
public class SeriesTest extends AppTest {
    /** One series match; extra adds keys such as bat_team. */
    static String match(String path, String state, String status, String extra) {
        // Every match has the same start_time in seconds and the same teams, Northland (11, NTH)
        // and Southshire (12, STH). match_desc is "M" plus the path, so path "15/" gives "M15/",
        // which the paging test looks for.
        return "{'data_path':'" + path + "','header':{'start_time':'1560000000','match_desc':'M" + path + "','state':'"
                + state + "','status':'" + status + "'},'team1':{'id':'11','name':'Northland','s_name':'NTH'},"
                + "'team2':{'id':'12','name':'Southshire','s_name':'STH'},'venue':{'name':'Oval'}" + extra + "}";
    }

    static String text(RecyclerView list, int row, int id) {
        // Expects the row to be laid out and the id to name a TextView inside it.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The tab page (fragment view) holding the view with this id. */
    static View page(View root, int id) {
        // Walks up from the view to the direct child of the ViewPager, which is its page. The id
        // must lie inside a pager page, or the walk runs past the root and fails.
        View view = root.findViewById(id);
        while (!(view.getParent() instanceof ViewPager))
            view = (View) view.getParent();
        return view;
    }

    /**
     * Pages as the tests use them: 0 matches, 1 teams, 2 points table, 3 stats.
     */
    private View series(int tab) {
        SeriesDetail_Activity_Rudra activity = launch(SeriesDetail_Activity_Rudra.class, new Intent()
                .putExtra("seriesId", "3001").putExtra("seriesName", "Four Nations Cup"));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        return activity.getWindow().getDecorView();
    }

    private Intent tap(View row, Class<?> activity) {
        row.performClick();
        // The started intent is read from the activity that owns the row, so the row's context
        // must be that activity.
        Intent intent = nextStarted((Activity) row.getContext());
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void matchCardsShowStateAndOpenMatch() throws Exception {
        serve("series/matches/3001", "{'matches':[" + match("1/", "complete", "NTH won by 5 runs", "") + ","
                + match("2/", "inprogress", "", "") + "," + match("3/", "preview", "", "") + ","
                + match("4/", "upcomming", "", "") + "]}");
        RecyclerView list = waitForRows(series(0), R.id.rvMatches, 4);
        // start_time is served in seconds, and the expected date is formatted from the same value
        // with three zeros appended, so the card must convert seconds to milliseconds.
        String start = DateConverter.FormatDate("EEE, dd MMM, hh:mm a", "1560000000000");
        // Complete and live cards show their result, not the start date.
        assertEquals("NTH won by 5 runs", text(list, 0, R.id.tvStatus));
        // An inprogress card with an empty status still shows "Live".
        assertEquals("Live", text(list, 1, R.id.tvStatus));
        // The preview and upcoming cards show the start date instead.
        assertEquals(start, text(list, 2, R.id.tvStatus));
        assertEquals(start, text(list, 3, R.id.tvStatus));
        // Of the matches not started, only the preview card can be opened.
        assertTrue(list.getChildAt(0).isClickable() && list.getChildAt(1).isClickable() && list.getChildAt(2).isClickable());
        assertFalse(list.getChildAt(3).isClickable());
        // Row 1 is the live match "2/", whose path arrives as the dataPath extra.
        assertEquals("2/", tap(list.getChildAt(1), MatchDetails_Activity_Rudra.class).getStringExtra("dataPath"));
    }

    @Test
    public void matchesLoadNextPageOnScrollUntilEmpty() throws Exception {
        // Sixteen complete matches, with paths "0/" to "15/", make the first page long enough to
        // scroll.
        StringBuilder page = new StringBuilder("{'matches':[" + match("0/", "complete", "Done", ""));
        for (int i = 1; i < 16; i++)
            page.append(',').append(match(i + "/", "complete", "Done", ""));
        serve("series/matches/3001", page + "]}");
        // The paging request is matched by its tail "3001?page=1" and answered with an empty list.
        serve("3001?page=1", "{'matches':[]}");
        RecyclerView list = waitForRows(series(0), R.id.rvMatches, 1);
        // Scrolling far past the end brings the last rows on screen and triggers the next-page
        // load.
        list.scrollBy(0, 100000);
        // Reaching the end asks for page 1; its empty answer ends the paging.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // asked accumulates the requested addresses, so the wait ends once page 1 has been
                // requested.
                return asked.toString().contains("3001?page=1");
            }
        });
        // Scrolling up and back down fires the scroll listener again after the empty page, and
        // that must not ask for page 2.
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        // The last card is still shown, so the empty page 1 did not clear the cards of the first
        // page.
        waitForText(list, "M15/");
        assertFalse(asked.toString(), asked.toString().contains("page=2"));
    }

    @Test
    public void teamsListOpensTeamOnSquadTab() throws Exception {
        serve("series/3001/teams", "{'teams':[{'id':'13','name':'Eastvale','captain':'Mateo Silva'}]}");
        View root = series(1);
        RecyclerView list = waitForRows(root, R.id.rvTeams, 1);
        // A team row also shows its captain's name.
        assertTrue(texts(list).contains("Mateo Silva"));
        // No message over the teams, and "no data" when none came.
        assertEquals(View.GONE, page(root, R.id.rvTeams).findViewById(R.id.tvMessage).getVisibility());
        Intent team = tap(list.getChildAt(0), SeriesTeam_Activity_Rudra.class);
        // The teams list opens the team page at position 1, while the points table opens it at 0.
        assertEquals(1, team.getIntExtra("position", -1));
        assertEquals("13", team.getStringExtra("teamId"));
        assertEquals("Eastvale", team.getStringExtra("teamName"));

        // An empty teams list shows "No data found!" on a fresh launch.
        serve("series/3001/teams", "{'teams':[]}");
        waitForText(page(series(1), R.id.rvTeams), "No data found!");
    }

    private RecyclerView pointsTable(String considerGroup, String group) throws Exception {
        serve("pointstable/series/3001", "{'seriesName':'Four Nations Cup','considerGroup':" + considerGroup + ",'group':{" + group + "}}");
        // The points table is page 2, and at least two rows are awaited before anything is read.
        return waitForRows(series(2), R.id.recyclerView, 2);
    }

    private static String team(String id, String name) {
        // Each group holds one team with fixed figures, and only the id and name vary.
        return "[{'teamId':'" + id + "','teamName':'" + name + "','played':'3','won':'2','lost':'1','pointsscored':'4','runrate':'+0.5'}]";
    }

    @Test
    public void pointsTableGroupsAndTeamTap() throws Exception {
        // The groups are served in the order Group B, Teams, Group A.
        String shown = texts(pointsTable("true", "'Group B':" + team("12", "Southshire") + ",'Teams':" + team("9", "Other")
                + ",'Group A':" + team("11", "Northland")));
        // With considerGroup true the 'Teams' entry is dropped, and each group gets a heading and
        // a column row, Group A before Group B although it was served after it.
        assertEquals("Group A\nTeam\nP\nW\nL\nPts\nNRR\nNorthland\n3\n2\n1\n4\n+0.5\nGroup B\nTeam\nP\nW\nL\nPts\nNRR\nSouthshire\n3\n2\n1\n4\n+0.5\n", shown);

        // With considerGroup false only the group named after the series is shown, with no
        // heading, and 'Teams' is left out.
        shown = texts(pointsTable("false", "'Teams':" + team("9", "Other") + ",'Four Nations Cup':" + team("13", "Eastvale")));
        assertTrue(shown, shown.contains("Eastvale") && !shown.contains("Other") && !shown.contains("Group"));

        // When only 'Teams' exists and considerGroup is false, its teams are shown.
        RecyclerView list = pointsTable("false", "'Teams':" + team("14", "Westport"));
        assertTrue(texts(list).contains("Westport"));
        // Row 1 is the team, because row 0 is the column header.
        Intent team = tap(list.getChildAt(1), SeriesTeam_Activity_Rudra.class);
        assertEquals(0, team.getIntExtra("position", -1));
        assertEquals("14", team.getStringExtra("teamId"));
    }

    private View stats(Intent intent, String type, String body) throws Exception {
        // Stats are requested by type and series, and the body is wrapped in a 'series-stats'
        // object.
        serve("statistics/" + type + "/3001", "{'series-stats':{" + body + "}}");
        return launch(Stats_Activity_Rudra.class, intent).getWindow().getDecorView();
    }

    @Test
    public void statsCategoryOpensATabPerFormat() throws Exception {
        // The category list comes from the series-stats path, and a tapped category leads to the
        // stats screen for its type.
        serve("series-stats", "{'series-stats':{'statsType':[{'header':'Most Runs','type':'mostruns'}]}}");
        RecyclerView list = waitForRows(series(3), R.id.rvStats, 1);
        Intent intent = tap(list.getChildAt(0), Stats_Activity_Rudra.class);
        // header gives the column titles and feedHeader gives the keys read from each player, in
        // the same order.
        String head = "'header':'Player,M,Inns,Runs,HS,Avg','feedHeader':'name,matches,innings,runs,highest,average'";
        View root = stats(intent, "mostruns", head + ",'Test':[{'Id':'1102','name':'Tom Hadley','matches':'2','innings':'4','runs':'212','highest':'119','average':'53.00'}],"
                + "'Odi':[],'T20':[{'Id':'1101','name':'Arjun Mehta','matches':'1','innings':'1','runs':'78','highest':'78','average':'78.00'}]");
        waitForText(root, "Tom Hadley");
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        // Odi is empty, so only T20 and Test get tabs.
        assertEquals(2, tabs.getTabCount());
        // T20 comes before Test although it was served after it, and the tab title is upper-cased.
        assertEquals("T20", tabs.getTabAt(0).getText());
        assertEquals("TEST", tabs.getTabAt(1).getText());
        String shown = texts(root);
        // Row text follows the feedHeader order: name, matches, innings, runs, highest, average.
        assertTrue(shown, shown.contains("Most Runs") && shown.contains("Arjun Mehta\n1\n1\n78\n78\n78.00") && shown.contains("212"));
        // The message stays hidden once tabs exist, and shows when every format is empty.
        assertFalse(shown.contains("No data found."));
        // Here T20 and Odi are empty and Test is absent, so no format has rows.
        waitForText(stats(intent, "mostruns", head + ",'T20':[],'Odi':[]"), "No data found.");
    }

    @Test
    public void bestBowlingStatsUseTheirOwnRows() throws Exception {
        Intent intent = new Intent().putExtra("seriesId", "3001").putExtra("statsType", "{\"header\":\"Best\",\"type\":\"bestbowling\"}");
        View root = stats(intent, "bestbowling", "'header':'Player,Vs,Ov,Runs,Wkts,Econ','feedHeader':'name,against,overs,runs,wkts,economy',"
                + "'Odi':[{'Id':'1205','name':'Noah Finch','against':'WPT','overs':'10','runs':'41','wkts':'4','economy':'4.10'}]");
        // Best bowling rows show the opponent as "vs:" followed by the served against value.
        waitForText(root, "vs:WPT");
        // Here only Odi has rows, and the tab strip is GONE.
        assertEquals(View.GONE, root.findViewById(R.id.tabLayout).getVisibility());

        // An HTTP error carries no cause and shows the message.
        serveError("statistics/bestbowling/3001", 500);
        waitForText(launch(Stats_Activity_Rudra.class, intent).getWindow().getDecorView(), "Something went wrong! \nPlease try after some time");
    }

    @Test
    public void seriesTabsShowErrors() throws Exception {
        serveError("series/matches/3001", 500);
        serveError("series/3001/teams", 500);
        serveError("pointstable/series/3001", 500);
        serveError("series-stats", 500);
        View root = series(0);
        // The matches page's error text has a period after the exclamation mark, unlike the other
        // pages.
        waitForText(page(root, R.id.rvMatches), "Something went wrong!. \nPlease try after some time");
        waitForText(page(root, R.id.rvTeams), "Something went wrong! \nPlease try after some time");
        // On an HTTP error the points table shows its own "No points table found" rather than the
        // generic text.
        waitForText(page(root, R.id.recyclerView), "No points table found");
        waitForText(page(root, R.id.rvStats), "Something went wrong! \nPlease try after some time");
        // Once the server is down, each of the four pages shows the no-connection text on a fresh
        // launch.
        serverDown();
        root = series(0);
        for (int id : new int[]{R.id.rvMatches, R.id.rvTeams, R.id.recyclerView, R.id.rvStats})
            waitForText(page(root, id), "No internet connection");
    }
}
