/*
 * Checks the home screen's Players tab (tab 6) and the search results screen. It covers popular
 * players from profiles/popular/json, a search that starts the results screen with the typed
 * keyword, a results list built from the search answer, and the messages for no result and no
 * connection. Each tapped player row must open the profile with that player's id and full name.
 */
package worldcup.cricketlive.rudra;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Test;

import worldcup.cricketlive.rudra.app.activities.Main_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.Transporter_Activity_Rudra;

import static org.junit.Assert.assertEquals;

public class PlayersTest extends AppTest {
    /**
     * Player row JSON; fullName and teamName are the two texts a row shows.
     */
    static String player(String id, String name) {
        return "{'id':'" + id + "','fullName':'" + name + "','teamName':'Northland','teamId':'11'}";
    }

    /**
     * Shared check for a row tap that opens a profile.
     */
    static void opensProfile(Intent intent, String id, String name) {
        assertEquals(PlayerProfile_Activity_Rudra.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("playerId"));
        assertEquals(name, intent.getStringExtra("title"));
    }

    @Test
    public void popularPlayersAndSearchOpenProfiles() throws Exception {
        serve("profiles/popular/json", "{'popular':[" + player("1101", "Arjun Mehta") + "]}");
        // The served key is the search query as it appears in the request, with the space in "tom
        // h" written as +.
        serve("ipstrng=tom+h", "{'status':true,'responseResults':[" + player("1102", "Tom Hadley") + "]}");
        Main_Activity_Rudra main = launch(Main_Activity_Rudra.class, new Intent());
        View players = tab(main, 6);
        RecyclerView popular = waitForRows(players, R.id.rvPopularPlayers, 1);
        assertEquals("Arjun Mehta\nNorthland\n", texts(popular));
        assertEquals(View.VISIBLE, players.findViewById(R.id.llIntro).getVisibility());
        popular.getChildAt(0).performClick();
        opensProfile(nextStarted(main), "1101", "Arjun Mehta");

        ((SearchView) players.findViewById(R.id.svPlayer)).setQuery("tom h", true);
        // Submitting the search starts the results screen with the keyword, and that screen is
        // then launched by hand to run the search.
        Intent search = nextStarted(main);
        assertEquals(Transporter_Activity_Rudra.class.getName(), search.getComponent().getClassName());
        assertEquals("tom h", search.getStringExtra("keyword"));
        Transporter_Activity_Rudra results = launch(Transporter_Activity_Rudra.class, search);
        // The results screen's title quotes the keyword.
        assertEquals("'tom h'", results.getTitle().toString());
        RecyclerView found = waitForRows(results.getWindow().getDecorView(), R.id.rvPopularPlayers, 1);
        assertEquals("Tom Hadley\nNorthland\n", texts(found));
        found.getChildAt(0).performClick();
        opensProfile(nextStarted(results), "1102", "Tom Hadley");
    }

    @Test
    public void searchSaysWhenNothingCameBack() throws Exception {
        // status false means no results; the message quotes the keyword.
        serve("ipstrng=zz", "{'status':false}");
        View screen = launch(Transporter_Activity_Rudra.class, new Intent().putExtra("keyword", "zz")).getWindow().getDecorView();
        waitForText(screen, "No result found for 'zz'");
        serverDown();
        screen = launch(Transporter_Activity_Rudra.class, new Intent().putExtra("keyword", "zz")).getWindow().getDecorView();
        waitForText(screen, "No internet connection");
    }
}
