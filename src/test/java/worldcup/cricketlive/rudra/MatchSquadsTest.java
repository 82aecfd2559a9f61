/*
 * Opens the squads screen as a tap on the second team does, with position 1 and the match JSON. It
 * checks the title, the selected page and tab, and each team's squad page: team 14's answered list
 * and team 13's HTTP error message.
 */
package worldcup.cricketlive.rudra;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

import worldcup.cricketlive.rudra.app.activities.MatchSquads_Activity_Rudra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MatchSquadsTest extends AppTest {
    @Test
    public void opensOnTappedTeamWithItsSquad() throws Exception {
        serveError("/series/3001/teams/13/squads", 500);
        serve("/series/3001/teams/14/squads", "[{'id':'1401','f_name':'Ravi Rao','role':'Batsman'}]");
        // The single quotes are turned into double quotes before the JSON goes into the extra.
        MatchSquads_Activity_Rudra activity = launch(MatchSquads_Activity_Rudra.class, new Intent().putExtra("position", 1)
                .putExtra("matchDetails", "{'srs':'Four Nations Cup','srsid':'3001','team1':{'id':'13','name':'Eastvale'},'team2':{'id':'14','name':'Westport'}}".replace('\'', '"')));
        assertEquals("Four Nations Cup", activity.getTitle().toString());
        // position 1 selects page 1 and the Westport tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Westport", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // Page 1 holds Westport's squad, read from the series 3001, team 14 path.
        View squad = tab(activity, 1);
        waitForText(squad, "Ravi Rao");
        assertTrue(texts(squad).contains("Ravi Rao\nBatsman\n"));
        // The other team's squad answered with an HTTP error.
        waitForText(tab(activity, 0), "Something went wrong! \nPlease try after some time");
    }
}
