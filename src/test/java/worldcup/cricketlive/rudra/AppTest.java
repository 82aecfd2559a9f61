package worldcup.cricketlive.rudra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against a local HTTP server that answers what each test serves. The
 * networking replacement sends every request there through the score.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final Map<String, String> answers = new LinkedHashMap<>();
    protected final List<String> asked = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String uri = exchange.getRequestURI().toString();
                asked.add(uri);
                String answer = "404 ";
                for (Map.Entry<String, String> entry : answers.entrySet())
                    if (uri.endsWith(entry.getKey()) || uri.contains(entry.getKey() + "?"))
                        answer = entry.getValue();
                int code = answer.matches("\\d{3} .*") ? Integer.parseInt(answer.substring(0, 3)) : 200;
                byte[] body = (code == 200 ? answer : answer.substring(4)).getBytes("UTF-8");
                exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("score.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("score.server");
    }

    /** Answers requests whose path ends with pathEnd; single quotes stand for double ones. */
    protected void serve(String pathEnd, String json) {
        answers.put(pathEnd, json.replace('\'', '"'));
    }

    /** Answers requests whose path ends with pathEnd with an HTTP error status. */
    protected void serveError(String pathEnd, int code) {
        answers.put(pathEnd, code + " ");
    }

    /** Points the app at a port where nothing listens, so each request fails to connect. */
    protected void serverDown() {
        server.stop(0);
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper, where the answers arrive, until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + 15_000_000_000L;
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the text shows somewhere in the view. */
    protected void waitForText(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        });
    }

    /** Waits until the list has at least n rows on screen, and returns it. */
    protected RecyclerView waitForRows(View root, int id, final int n) throws Exception {
        final RecyclerView list = root.findViewById(id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() >= n;
            }
        });
        return list;
    }

    /** The text of every shown TextView under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), text);
    }

    /** Selects tab i of the activity's pager and gives its fragment's view, null until it has one. */
    protected static View tab(Activity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Pulls to refresh, as a swipe down on the layout does. */
    protected static void pull(View swipeRefreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    /** Keeps the screen in the background past a poll, where it must ask for none of the paths, then brings it back until it asks for them all. */
    protected void pollsOnlyInForeground(ActivityController<?> screen, final String... paths) throws Exception {
        screen.pause().stop();
        asked.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Thread.sleep(300);
        for (String path : paths)
            assertFalse(asked.toString(), asked.toString().contains(path));
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String path : paths)
                    if (!asked.toString().contains(path))
                        return false;
                return true;
            }
        });
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
