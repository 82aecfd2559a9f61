/*
 * Tests the team page of a series, which is launched with series and team extras against canned
 * answers for the team's matches, squad and news. The first test checks that the position extra
 * picks the opening pager page and that all three pages fill. It also checks that a match card
 * opens match details with its data path. The second test checks where each team's score is
 * placed, which cards are clickable, and how the matches page reports an HTTP error and a body
 * that lacks the matches list. Match JSON comes from SeriesTest.match, so team ids 11 and 12 are
 * Northland and Southshire.
 */
package worldcup.cricketlive.rudra;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import worldcup.cricketlive.rudra.app.activities.MatchDetails_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.SeriesTeam_Activity_Rudra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static worldcup.cricketlive.rudra.SeriesTest.match;
import static worldcup.cricketlive.rudra.SeriesTest.text;

/**
 * A 2000dp tall screen lets every row of these short lists be laid out as a child, so rows can be
 * read by index.
 */
@Config(qualifiers = "h2000dp")
public class SeriesTeamTest extends AppTest {
    /**
     * position selects the starting page. The other extras name the series and team used in the
     * request paths and in the header.
     */
    private Activity team(int position) {
        return launch(SeriesTeam_Activity_Rudra.class, new Intent().putExtra("position", position).putExtra("seriesId", "3001")
                .putExtra("seriesName", "Four Nations Cup").putExtra("teamName", "Eastvale").putExtra("teamId", "13"));
    }

    @Test
    public void opensOnAskedTabWithMatchesSquadAndNews() throws Exception {
        // All three pages of the team screen load at launch, so each path is served before
        // launching.
        serve("series/3001/teams/13/matches", "{'matches':[" + match("7/", "inprogress", "EVL need 40", "") + "]}");
        serve("series/3001/teams/13/squads", "[{'id':'1301','f_name':'Mateo Silva (c)','role':'Batsman'}]");
        serve("news/index/team/13", "{'stories':[{'hline':'Eastvale name squad','header':{'date':'1560000000000'},'img':{'ipath':'i.jpg'}}]}");
        Activity activity = team(1);
        View root = activity.getWindow().getDecorView();
        // Position 1 opens the second page, not the first.
        assertEquals(1, ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem());
        waitForText(root, "Mateo Silva (c)");
        waitForText(root, "Eastvale name squad");
        RecyclerView list = waitForRows(root, R.id.rvMatches, 1);
        String shown = texts(root);
        // The header shows the team name directly above the series name.
        assertTrue(shown, shown.contains("Eastvale\nFour Nations Cup") && shown.contains("EVL need 40"));
        list.getChildAt(0).performClick();
        Intent match = nextStarted(activity);
        assertEquals(MatchDetails_Activity_Rudra.class.getName(), match.getComponent().getClassName());
        // The card's data_path travels as the dataPath extra.
        assertEquals("7/", match.getStringExtra("dataPath"));
    }

    @Test
    public void matchCardsScoreEachTeamInItsRowAndOpenAllButUpcoming() throws Exception {
        // Card 1 has team 11 (team1) batting and card 2 has team 12 (team2) batting, so both ways
        // of mapping bat_team and bow_team onto the two rows are covered.
        serve("series/3001/teams/13/matches", "{'matches':["
                + match("1/", "inprogress", "", ",'bat_team':{'id':'11','score':['98/3']},'bow_team':{'id':'12','score':['120/4','85/2']}") + ","
                + match("2/", "preview", "", ",'bat_team':{'id':'12','score':['10/0']},'bow_team':{'id':'11','score':['200/9']}") + ","
                + match("3/", "complete", "NTH won", "") + "," + match("4/", "upcomming", "", "") + "]}");
        RecyclerView list = waitForRows(team(0).getWindow().getDecorView(), R.id.rvMatches, 4);
        // Each team's score sits in its own row, in both the live and the preview layout.
        assertEquals("98/3", text(list, 0, R.id.tvTeam1Run));
        // Several innings of one team are joined with " & ".
        assertEquals("120/4 & 85/2", text(list, 0, R.id.tvTeam2Run));
        // In the preview card team1 is the bowling side, so its row shows the bow_team score 200/9
        // and team2's row shows the batting score 10/0.
        assertEquals("200/9", text(list, 1, R.id.tvTeam1Run));
        assertEquals("10/0", text(list, 1, R.id.tvTeam2Run));
        // Live, preview and finished matches open; upcoming ones don't.
        assertTrue(list.getChildAt(0).isClickable() && list.getChildAt(1).isClickable() && list.getChildAt(2).isClickable());
        assertFalse(list.getChildAt(3).isClickable());

        // Each team(0) call launches a fresh activity, so the new answer is fetched again.
        serveError("series/3001/teams/13/matches", 500);
        waitForText(team(0).getWindow().getDecorView(), "Something went wrong! \nPlease try after some time");
        // An answer without the matches stops the spinner and says so.
        serve("series/3001/teams/13/matches", "{}");
        // Narrowing the search to the matches page keeps the message search from matching another
        // page's text.
        View matches = SeriesTest.page(team(0).getWindow().getDecorView(), R.id.rvMatches);
        waitForText(matches, "Something went wrong! \nPlease try after some time");
        assertFalse(((SwipeRefreshLayout) matches.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }
}
