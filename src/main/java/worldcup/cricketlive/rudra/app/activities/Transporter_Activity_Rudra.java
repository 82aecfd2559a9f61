/*
 * Hosts a SearchPlayerFragment in the content frame and passes it every intent extra. The
 * "keyword" extra is shown in quotes as the title, and the Up button goes back.
 */
package worldcup.cricketlive.rudra.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.fragments.SearchPlayerFragment;

public class Transporter_Activity_Rudra extends AppCompatActivity {
    SearchPlayerFragment searchPlayerFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_transporter);

        // The keyword is wrapped in single quotes, so abc shows as 'abc'. A missing extra is
        // concatenated as the text null.
        setTitle("'"+getIntent().getStringExtra("keyword")+"'");

        searchPlayerFragment = new SearchPlayerFragment();
        searchPlayerFragment.setArguments(getIntent().getExtras());
        // replace keeps exactly one search fragment in flSquad's counterpart flContent, even after
        // the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, searchPlayerFragment).commit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
