/*
 * Shows one series as Matches, Teams, Points Table, Stats and News tabs that all receive the same
 * launch extras. The "seriesName" extra also becomes the title. The pager keeps all five fragments
 * alive, and the tab strip scrolls so every title fits.
 */
package worldcup.cricketlive.rudra.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.fragments.NewsFragment;
import worldcup.cricketlive.rudra.app.fragments.PointsTableFragment;
import worldcup.cricketlive.rudra.app.fragments.SeriesMatchesFragment;
import worldcup.cricketlive.rudra.app.fragments.SeriesStatsFragment;
import worldcup.cricketlive.rudra.app.fragments.SeriesTeamsFragment;
import worldcup.cricketlive.rudra.helper.TabsPagerAdapter;

/**
 * One series: Matches, Teams, Points Table, Stats and News tabs, each given the "seriesId" and
 * "seriesName" extras. The series name is the title.
 */
public class SeriesDetail_Activity_Rudra extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_tabs);
        initViews();
        setSupportActionBar(toolbar);
        // The title can be set only after setSupportActionBar, because before that the toolbar is
        // not the action bar.
        setTitle(getIntent().getStringExtra("seriesName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every tab gets a copy of the full extras; NewsFragment is also used on the launcher with
        // null arguments, so only here and on the team screen does it receive series values.
        Bundle bundle = getIntent().getExtras();
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager())
                .add(new SeriesMatchesFragment(), "Matches", bundle)
                .add(new SeriesTeamsFragment(), "Teams", bundle)
                .add(new PointsTableFragment(), "Points Table", bundle)
                .add(new SeriesStatsFragment(), "Stats", bundle)
                .add(new NewsFragment(), "News", bundle);
        viewPager.setAdapter(adapter);
        // A limit of five keeps every tab's fragment in memory after it first loads; a lower limit
        // would let the pager destroy pages more than that many steps away from the current one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // Five titles, "Points Table" among them, scroll instead of being squeezed into fixed
        // equal widths.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow (android.R.id.home) acts as back, returning to whichever screen opened this
        // series.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
