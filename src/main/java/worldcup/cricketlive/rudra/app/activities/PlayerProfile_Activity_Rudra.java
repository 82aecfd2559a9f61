/*
 * Shows a player's profile as Info, Batting and Bowling tabs built from the launch extras. Batting
 * and Bowling use the same fragment class and are told apart by a "position" value. The extras are
 * copied into two new Bundles so each copy can carry its own position without changing the
 * original.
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
import worldcup.cricketlive.rudra.app.fragments.PlayerInfoFragment;
import worldcup.cricketlive.rudra.app.fragments.PlayerPerformanceFragment;
import worldcup.cricketlive.rudra.helper.TabsPagerAdapter;

/**
 * One player's profile: Info, Batting and Bowling tabs for the "playerId" extra, titled with the
 * "title" extra. PlayerPerformanceFragment shows batting for "position" 1 and bowling for 0.
 */
public class PlayerProfile_Activity_Rudra extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_tabs);
        initViews();
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        // new Bundle(bundle) makes a separate copy, so batting gets position 1 and bowling gets 0
        // while bundle itself, passed to Info, keeps whatever "position" the intent had.
        Bundle batting = new Bundle(bundle);
        batting.putInt("position", 1);
        Bundle bowling = new Bundle(bundle);
        bowling.putInt("position", 0);
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager())
                .add(new PlayerInfoFragment(), "Info", bundle)
                .add(new PlayerPerformanceFragment(), "Batting", batting)
                .add(new PlayerPerformanceFragment(), "Bowling", bowling);
        viewPager.setAdapter(adapter);
        // A limit of three keeps all three tabs alive once created.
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
        // The up arrow (android.R.id.home) acts as back, returning to the screen that opened this
        // profile.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
