/*
 * Shows the two squads of one match, one SquadFragment per team, built from a MatchDetail passed
 * in as JSON. The MatchDetail is parsed first, because the title, both tab names and both argument
 * Bundles are taken from it. squad builds each Bundle from the shared series id and one team's id.
 * Once the tabs exist, the pager moves to the team that was asked for.
 */
package worldcup.cricketlive.rudra.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.fragments.SquadFragment;
import worldcup.cricketlive.rudra.helper.TabsPagerAdapter;
import worldcup.cricketlive.rudra.model.MatchDetail;
import worldcup.cricketlive.rudra.model.MatchTeam;

/**
 * Both squads of one match, one tab per team, opening on the team at the "position" extra (0 or
 * 1). The "matchDetails" extra holds the MatchDetail as JSON; its series name is the title.
 */
public class MatchSquads_Activity_Rudra extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    MatchDetail matchDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_tabs);
        initViews();
        // The "matchDetails" extra must be present and must contain both teams, because every
        // later step reads this object.
        matchDetail = new Gson().fromJson(getIntent().getStringExtra("matchDetails"), MatchDetail.class);
        setSupportActionBar(toolbar);
        setTitle(matchDetail.getSrs());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager())
                .add(new SquadFragment(), matchDetail.getTeam1().getName(), squad(matchDetail.getTeam1()))
                .add(new SquadFragment(), matchDetail.getTeam2().getName(), squad(matchDetail.getTeam2()));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // This must run after setAdapter, since before that the pager has no pages to move to;
        // with no "position" extra it opens team1 at 0, and 1 opens team2.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /**
     * squad reads the matchDetail field, so it works only after the parse in onCreate; each call
     * returns a new Bundle holding the series id, which both teams share, and that team's own id.
     */
    private Bundle squad(MatchTeam team) {
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", matchDetail.getSrsid());
        bundle.putString("teamId", team.getId());
        return bundle;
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
