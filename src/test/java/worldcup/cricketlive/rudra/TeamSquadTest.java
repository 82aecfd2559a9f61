/*
 * Launches the squad screen for one team of a series, then checks the action bar titles, the rows
 * read from the squad path, and that tapping a player starts the profile with that player's id.
 */
package worldcup.cricketlive.rudra;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.TeamSquad_Activity_Rudra;

import static org.junit.Assert.assertEquals;

public class TeamSquadTest extends AppTest {
    @Test
    public void squadIsTitledWithTeamAndSeriesAndOpensPlayers() throws Exception {
        serve("series/3001/teams/12/squads", "[{'id':'1201','f_name':'Jack Whitmore','role':'Batsman'},"
                + "{'id':'1205','f_name':'Noah Finch','role':'Bowler'}]");
        TeamSquad_Activity_Rudra activity = launch(TeamSquad_Activity_Rudra.class, new Intent().putExtra("teamName", "Southshire")
                .putExtra("seriesName", "Four Nations Cup").putExtra("seriesId", "3001").putExtra("teamId", "12"));
        // The team name becomes the title and the series name becomes the subtitle.
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Southshire", bar.getTitle().toString());
        assertEquals("Four Nations Cup", bar.getSubtitle().toString());
        RecyclerView list = waitForRows(activity.getWindow().getDecorView(), R.id.rvSquad, 2);
        // There are no header rows: two players give two rows, each showing the name and then the
        // role.
        assertEquals("Jack Whitmore\nBatsman\nNoah Finch\nBowler\n", texts(list));

        list.getChildAt(1).performClick();
        Intent profile = nextStarted(activity);
        assertEquals(PlayerProfile_Activity_Rudra.class.getName(), profile.getComponent().getClassName());
        // Row 1 is the second player, Noah Finch, whose id is 1205.
        assertEquals("1205", profile.getStringExtra("playerId"));
    }
}
