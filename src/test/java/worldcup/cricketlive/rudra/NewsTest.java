/*
 * Checks the news lists and the story screen. It covers the home News tab (tab 1) and its rows,
 * the story screen a row opens, the per-series and per-team news paths, relative times, an empty
 * refresh, and the messages for HTTP and connection failures. The tall-screen qualifier on the
 * class lets the lists lay out rows beyond a default screen's height. asked, the record of
 * requested paths, shows which news each screen asked for.
 */
package worldcup.cricketlive.rudra;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import worldcup.cricketlive.rudra.app.activities.Main_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.NewsDetails_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.SeriesDetail_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.SeriesTeam_Activity_Rudra;
import worldcup.cricketlive.rudra.helper.BuildConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class NewsTest extends AppTest {
    /**
     * Full request path of the news index, built with the sub folder that the app's BuildConfig
     * gives, as it appears in asked.
     */
    static final String NEWS = "/" + BuildConfig.getSubFolder() + "news/index/";

    /**
     * Builds one story; date goes into header.date as given, so callers choose its unit.
     */
    static String story(String id, String hline, long date) {
        return "{'id':'" + id + "','hline':'" + hline + "','intro':'In short.','header':{'date':'" + date
                + "'},'img':{'ipath':'http://127.0.0.1:9/a.jpg'}}";
    }

    @Test
    public void homeNewsOpensTheFullStory() throws Exception {
        // 330000 ms is 5 min 30 s ago, which is shown as 5 minutes ago.
        serve("news/index/", "{'stories':[" + story("7", "Mehta powers Northland", System.currentTimeMillis() - 330000) + "]}");
        serve("news/details-html/7", "{'id':'7','hline':'Mehta powers Northland','content':'<p>Mehta struck 78.</p>'}");
        Main_Activity_Rudra main = launch(Main_Activity_Rudra.class, new Intent());
        RecyclerView list = waitForRows(tab(main, 1), R.id.rvNews, 1);
        assertEquals("Mehta powers Northland\nIn short.\n5 minutes ago\n", texts(list));
        assertTrue(asked.contains(NEWS));

        list.getChildAt(0).performClick();
        Intent details = nextStarted(main);
        assertEquals(NewsDetails_Activity_Rudra.class.getName(), details.getComponent().getClassName());
        // The recorded intent is launched by hand to check that the story screen loads
        // details-html/7 and shows the headline and intro above the content.
        View screen = launch(NewsDetails_Activity_Rudra.class, details).getWindow().getDecorView();
        waitForText(screen, "Mehta struck 78.");
        assertTrue(texts(screen).startsWith("Mehta powers Northland\nIn short.\n"));
    }

    @Test
    public void seriesAndTeamPagesAskTheirOwnNews() throws Exception {
        // Two screens with different series ids: the series screen asks for news of series 3001,
        // while the team screen asks by team 12 and never by its series 3002.
        launch(SeriesDetail_Activity_Rudra.class, new Intent().putExtra("seriesId", "3001").putExtra("seriesName", "Cup"));
        launch(SeriesTeam_Activity_Rudra.class, new Intent().putExtra("seriesId", "3002").putExtra("teamId", "12")
                .putExtra("teamName", "Southshire").putExtra("seriesName", "Cup"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return asked.contains(NEWS + "series/3001")
                        && asked.contains(NEWS + "team/12");
            }
        });
        assertFalse(asked.contains(NEWS + "series/3002"));
    }

    @Test
    public void rowsTellTimeAgoAndAnEmptyRefreshClearsThem() throws Exception {
        long now = System.currentTimeMillis();
        // 90000 ms is 1.5 min, shown as a minute ago. 12600000 ms is 3.5 h, and dividing by 1000
        // makes this date one in seconds, which still reads 3 hours ago. 30 h ago reads yesterday.
        serve("news/index/", "{'stories':[" + story("1", "A", now - 90000) + "," + story("2", "B", (now - 12600000) / 1000)
                + "," + story("3", "C", now - 30 * 3600000L) + "]}");
        Main_Activity_Rudra main = launch(Main_Activity_Rudra.class, new Intent());
        View news = tab(main, 1);
        RecyclerView list = waitForRows(news, R.id.rvNews, 3);
        assertEquals("A\nIn short.\na minute ago\nB\nIn short.\n3 hours ago\nC\nIn short.\nyesterday\n", texts(list));

        // A one-element array lets the anonymous observer set a flag, which it could not do by
        // reassigning a captured local variable.
        final boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // The refreshed answer is empty, so the old rows must go, the adapter must be told, and
        // "No news found!" must show.
        serve("news/index/", "{'stories':[]}");
        pull(news.findViewById(R.id.swNews));
        waitForText(news, "No news found!");
        assertTrue("adapter not told", told[0]);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void failuresShowTheirMessages() throws Exception {
        // The story extra is real JSON with double quotes and id 9, which selects the
        // details-html/9 path.
        Intent intent = new Intent().putExtra("story", "{\"id\":\"9\",\"hline\":\"H\"}");
        serveError("news/details-html/9", 500);
        waitForText(launch(NewsDetails_Activity_Rudra.class, intent).getWindow().getDecorView(),
                "Something went wrong! \nPlease try after some time");
        // After the server goes down, both a story screen and the home News tab report no
        // connection.
        serverDown();
        waitForText(launch(NewsDetails_Activity_Rudra.class, intent).getWindow().getDecorView(), "No internet connection");
        waitForText(tab(launch(Main_Activity_Rudra.class, new Intent()), 1), "No internet connection");
    }
}
