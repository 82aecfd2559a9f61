/*
 * Shows one category of player statistics for a series, split into one page per match format that
 * has data. onCreate reads the series and stats type from the intent, shows an interstitial ad as
 * soon as it loads, sets up the toolbar and calls fetchStats. A successful response is parsed into
 * typeStats, and tabsTitle gets the formats that have entries. setupTabs then builds the pager
 * from tabsTitle, and each page receives the whole parsed typeStats plus its format name. The
 * loading panel, the message text, the pager and the tabs are switched between loading, content,
 * empty and error states.
 */
package worldcup.cricketlive.rudra.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONObject;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.fragments.BestBowlingStatsFragment;
import worldcup.cricketlive.rudra.app.fragments.PlayerStatsFragment;
import worldcup.cricketlive.rudra.model.stats.StatsType;
import worldcup.cricketlive.rudra.model.stats.TypeStats;
import worldcup.cricketlive.rudra.utils.Connect;

public class Stats_Activity_Rudra extends AppCompatActivity {
    ViewPager viewPager;
    /**
     * Parsed from the "statsType" extra as JSON. Its type picks both the request URL and the
     * fragment class for each page, and its header becomes the activity title.
     */
    StatsType statsType;
    TabLayout tabLayout;
    Toolbar toolbar;
    ProgressBar pbLoading;
    TextView tvMessage;
    /**
     * Holds the formats that have data, always in the order T20, Odi, Test. The adapter's page
     * count and titles are read straight from this list, so it must be filled before setupTabs
     * runs.
     */
    ArrayList<String> tabsTitle = new ArrayList<>();
    LinearLayout llLoading;
    String seriesId,seriesName;
    /**
     * The parsed "series-stats" object. It is serialised again for every page, so each fragment
     * gets the full data set and filters it by its "format" argument.
     */
    TypeStats typeStats;
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_stats);

        seriesId = getIntent().getStringExtra("seriesId");
        seriesName = getIntent().getStringExtra("seriesName");

        statsType = new Gson().fromJson(getIntent().getStringExtra("statsType"),StatsType.class);

        initViews();

        // The listener shows the ad the moment it finishes loading, so it can appear at any point
        // after the screen opens, including on top of loaded stats.
        interstitialAd = new InterstitialAd(Stats_Activity_Rudra.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(adRequest);

        // The toolbar must be installed as the action bar before getSupportActionBar is used
        // below. It is only found by initViews, so initViews has to run first.
        setSupportActionBar(toolbar);
        setTitle(statsType.getHeader());
        getSupportActionBar().setSubtitle(seriesName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fetchStats();
    }


    /**
     * Resets the screen to the loading state: pager and tabs hidden, spinner shown, message
     * hidden. It then requests the stats; the callbacks decide which state comes next.
     */
    private void fetchStats() {
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        AndroidNetworking.get(Connect.getSeriesStatsByType(getApplicationContext(),seriesId,statsType.getType()
        )).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                try {
                    // A missing "series-stats" key throws a JSONException, and a failure while
                    // reading typeStats also lands in the catch below. Both show the generic
                    // message.
                    typeStats = new Gson().fromJson(String.valueOf(response.getJSONObject("series-stats")),TypeStats.class);
                    // A format is listed only when its list is non-null and non-empty. For
                    // example, no T20 entries and some ODI and Test entries gives tabsTitle =
                    // ["Odi", "Test"].
                    if (typeStats.getT20()!= null && typeStats.getT20().size() > 0)
                        tabsTitle.add("T20");
                    if (typeStats.getOdi()!= null && typeStats.getOdi().size() > 0)
                        tabsTitle.add("Odi");
                    if (typeStats.getTest()!= null && typeStats.getTest().size() > 0)
                        tabsTitle.add("Test");
                    // The loading panel is hidden before setupTabs, because setupTabs brings it
                    // back itself when no format had data.
                    llLoading.setVisibility(View.GONE);
                    setupTabs();
                } catch (Exception e) {
                    e.printStackTrace();
                    pbLoading.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Something went wrong! \nPlease try after some time");
                }
            }
            @Override
            public void onError(ANError anError) {
                llLoading.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
                tvMessage.setText("Something went wrong! \nPlease try after sometime.");
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                // The message depends on the cause's cause. Any IOException there, which includes
                // the three subclasses listed, shows "No internet connection". Anything else,
                // including a missing cause, shows the generic retry text.
                if (anError.getCause() != null && (anError.getCause().getCause() instanceof IOException || anError.getCause().getCause() instanceof ConnectException
                        || anError.getCause().getCause() instanceof SocketTimeoutException
                        || anError.getCause().getCause() instanceof UnknownHostException)) {
                    tvMessage.setText("No internet connection");
                } else
                    tvMessage.setText("Something went wrong! \nPlease try after some time");
            }
        });
    }

    /**
     * Attaches the adapter and then sets the tab strip's visibility from the number of formats
     * found.
     */
    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        PagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps every format page alive, so swiping never rebuilds a fragment. With zero pages,
        // ViewPager falls back to its default limit of 1.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // One format shows a single page with no tab strip. Zero formats replace the pager with
        // "No data found.". Two or three formats show the tabs.
        if (tabsTitle.size() == 1)
            tabLayout.setVisibility(View.GONE);
        else if (tabsTitle.size() == 0) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            llLoading.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("No data found.");
        } else
            tabLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        llLoading = (LinearLayout) findViewById(R.id.llLoading);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one fragment per entry of tabsTitle. Position i maps to tabsTitle.get(i).
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            // The class depends only on the stats type, compared case-insensitively with
            // "bestbowling". Every page of one screen therefore uses the same fragment class and
            // differs only in its "format" argument.
            if (statsType.getType().equalsIgnoreCase("bestbowling")) {
                fragment = new BestBowlingStatsFragment();
            } else {
                fragment = new PlayerStatsFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("format", tabsTitle.get(i));
            bundle.putString("seriesId", seriesId);
            bundle.putString("typeStats", new Gson().toJson(typeStats));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabsTitle.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels are upper-cased, so "Odi" shows as "ODI". The "format" argument keeps the
            // original spelling.
            return tabsTitle.get(position).toUpperCase();
        }

    }
}
