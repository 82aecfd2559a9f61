/*
 * Hosts a SquadFragment for one team. All intent extras are handed on unchanged as the fragment's
 * arguments, and the "teamName" and "seriesName" extras become the action bar's title and
 * subtitle. The Up button goes back.
 */
package worldcup.cricketlive.rudra.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.fragments.SquadFragment;

public class TeamSquad_Activity_Rudra extends AppCompatActivity {
    String teamName;
    private String seriesName;
    SquadFragment squadFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_teamsquad);

        squadFragment = new SquadFragment();
        squadFragment.setArguments(getIntent().getExtras());
        // replace swaps in this new fragment instead of adding a second copy when the activity is
        // recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.flSquad,squadFragment).commit();
        teamName = getIntent().getStringExtra("teamName");
        seriesName = getIntent().getStringExtra("seriesName");


        getSupportActionBar().setTitle(teamName);
        getSupportActionBar().setSubtitle(seriesName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like the back key, returning to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
