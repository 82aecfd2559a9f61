package worldcup.cricketlive.rudra;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

/** For screens with tabs: selects a tab and gives its fragment's view. */
public abstract class PagedTest extends AppTest {
    protected static View tab(Activity activity, int i) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }
}
