/*
 * Shows one team within one series as Matches, Squad and News tabs that all get the same launch
 * extras. The team name is the title and the series name is the subtitle. Once the tabs are set
 * up, the pager moves to the tab named by the "position" extra.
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
import worldcup.cricketlive.rudra.app.fragments.SquadFragment;
import worldcup.cricketlive.rudra.app.fragments.TeamMatchesFragment;
import worldcup.cricketlive.rudra.helper.TabsPagerAdapter;

/**
 * One team in one series: Matches, Squad and News tabs, each given the "seriesId" and "teamId"
 * extras. "teamName" and "seriesName" become the title and subtitle; "position" picks the tab
 * it opens on.
 */
public class SeriesTeam_Activity_Rudra extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_tabs);
        initViews();
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("teamName"));
        // getSupportActionBar returns the toolbar only because setSupportActionBar has already run
        // above.
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("seriesName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All three tabs get a copy of the same extras, including "position", which on this screen
        // only chooses the opening tab.
        Bundle bundle = getIntent().getExtras();
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager())
                .add(new TeamMatchesFragment(), "Matches", bundle)
                .add(new SquadFragment(), "Squad", bundle)
                .add(new NewsFragment(), "News", bundle);
        viewPager.setAdapter(adapter);
        // A limit of three keeps every tab alive, so moving between them does not rebuild pages.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // This must follow setAdapter; the default 0 opens Matches, 1 opens Squad and 2 opens
        // News, and larger values stop at the last tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
