package worldcup.cricketlive.rudra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.time.Duration;

import worldcup.cricketlive.rudra.app.activities.Main_Activity_Rudra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (stubs/start.sh), not a test of its own: the pom leaves it out of the default
 * run and `-Dtest=StartMain` runs it. It launches the home screen in Robolectric against the score
 * server named by the environment variable SCORE_SERVER, waits until the Matches tab has its
 * cards, prints the text the screen shows (also to target/start-screen.txt) and saves
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartMain {

    private static final int WAIT_MILLIS = 20000;
    private static final int STEP_MILLIS = 100;

    @Test
    public void start() throws Exception {
        String server = System.getenv("SCORE_SERVER");
        if (server != null && !server.isEmpty())
            System.setProperty("score.server", server);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(Main_Activity_Rudra.class).setup().get();

        RecyclerView matches = activity.findViewById(R.id.rvMiniScore);
        // The requests run on their own threads in real time, while the main looper only moves
        // when told: each pass waits a little, then moves the looper's clock on by as much and
        // runs what is due (the networking callbacks, layout passes, the 15 s refresh).
        for (int waited = 0; matches.getChildCount() == 0 && waited < WAIT_MILLIS; waited += STEP_MILLIS) {
            Thread.sleep(STEP_MILLIS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
        }

        View decor = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectTexts(decor, text);
        text.append("(").append(matches.getChildCount()).append(" match cards)\n");
        System.out.print(text);
        new File("target").mkdirs();
        Writer writer = new OutputStreamWriter(new FileOutputStream(new File("target", "start-screen.txt")), "UTF-8");
        try {
            writer.write(text.toString());
        } finally {
            writer.close();
        }
        saveScreenshot(decor, new File("target", "start-screen.png"));
        assertTrue("the Matches tab did not load from " + server, matches.getChildCount() > 0);
    }

    /**
     * Collects the text of every TextView that is shown, not transparent and at least partly on
     * screen, one a line, in layout order.
     */
    private void collectTexts(View view, StringBuilder text) {
        // The pager keeps its other pages laid out; the hidden ones are transparent or off screen.
        if (!view.isShown() || view.getAlpha() == 0f || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown != null && shown.toString().trim().length() > 0)
                text.append(shown.toString().trim().replace("\n", " / ")).append("\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collectTexts(group.getChildAt(i), text);
        }
    }

    private void saveScreenshot(View decor, File file) throws Exception {
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
