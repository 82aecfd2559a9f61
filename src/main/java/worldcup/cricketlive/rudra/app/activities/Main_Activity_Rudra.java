/*
 * Builds the launcher screen, which is a toolbar over a scrollable strip of tabs, each tab backed
 * by a fragment held in a TabsPagerAdapter. onCreate has to call initViews before it touches the
 * toolbar, tab layout or pager, because those fields stay null until the views are looked up. The
 * tabs run in this order: Matches, News, the four ranking tabs, then Players.
 */
package worldcup.cricketlive.rudra.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.fragments.BrowsePlayerFragment;
import worldcup.cricketlive.rudra.app.fragments.MiniScoreCardFragment;
import worldcup.cricketlive.rudra.app.fragments.NewsFragment;
import worldcup.cricketlive.rudra.app.fragments.RankingFragment;
import worldcup.cricketlive.rudra.helper.DepthPageTransformer;
import worldcup.cricketlive.rudra.helper.TabsPagerAdapter;

/**
 * The launcher. One tab each for the current matches, all news, the batting, bowling,
 * all-rounder and team rankings (RankingFragment "selection" 0 to 3) and the players.
 */
public class Main_Activity_Rudra extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_main);
        // initViews only finds the views once setContentView has inflated the layout, so this call
        // must come after it.
        initViews();
        setSupportActionBar(toolbar);

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager())
                .add(new MiniScoreCardFragment(), "Matches", null)
                .add(new NewsFragment(), "News", null);
        String[] rankings = {"Batting", "Bowling", "All-Rounder", "Teams"};
        // Each ranking tab gets a fresh Bundle whose "selection" is its array index, so Batting
        // gets 0, Bowling 1, All-Rounder 2 and Teams 3.
        for (int i = 0; i < rankings.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("selection", i);
            adapter.add(new RankingFragment(), rankings[i], bundle);
        }
        adapter.add(new BrowsePlayerFragment(), "Players", null);

        viewPager.setAdapter(adapter);
        // Setting the limit to the page count (seven here) keeps every tab's fragment alive, so
        // switching tabs never destroys and rebuilds a page's view.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Passing true reverses the drawing order of pages, so the transformer's effect draws
        // earlier pages over later ones while swiping.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        tabLayout.setupWithViewPager(viewPager);
        // In scrollable mode the seven titles keep their natural width, where fixed mode would
        // squeeze them into equal shares of the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }
}
