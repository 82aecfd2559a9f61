/*
 * Shows one match as Info, Live and Scorecard tabs that all receive the same launch extras, so
 * each fragment reads what it needs, such as "dataPath", from its own arguments. The title and
 * subtitle come straight from the intent. The toolbar's up arrow behaves like the back key.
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
import worldcup.cricketlive.rudra.app.fragments.AboutFragment;
import worldcup.cricketlive.rudra.app.fragments.LiveFragment;
import worldcup.cricketlive.rudra.app.fragments.ScorecardFragment;
import worldcup.cricketlive.rudra.helper.TabsPagerAdapter;

/**
 * One match: Info, Live and Scorecard tabs, each given the "dataPath" extra. The "title" and
 * "subTitle" extras become the title and subtitle.
 */
public class MatchDetails_Activity_Rudra extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_tabs);
        initViews();
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so the
        // title, subtitle and up-arrow lines must follow it.
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("subTitle"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The whole extras Bundle goes to all three tabs, and TabsPagerAdapter hands each fragment
        // its own copy, so one tab changing its arguments leaves the others unchanged.
        Bundle bundle = getIntent().getExtras();
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager())
                .add(new AboutFragment(), "Info", bundle)
                .add(new LiveFragment(), "Live", bundle)
                .add(new ScorecardFragment(), "Scorecard", bundle);
        viewPager.setAdapter(adapter);
        // A limit of three keeps every tab in memory, so a page's state survives moving between
        // tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home and is treated as back, so it returns to
        // whichever screen opened this one instead of going to a fixed parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
