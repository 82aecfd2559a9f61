/*
 * Shows one news story: the headline and intro appear at once from the Story passed as JSON, and
 * the full body is then fetched over the network with AndroidNetworking. fetchStory puts the
 * screen into a loading state. The callbacks then either fill in the body and hide the loading
 * area, or call showMessage, which swaps the spinner for text inside that same area. initViews
 * must bind the views before the Story fields are shown or the request starts.
 */
package worldcup.cricketlive.rudra.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.model.Story;
import worldcup.cricketlive.rudra.utils.Connect;

/**
 * Shows one story: the headline, the intro and the full text read from Connect.getNewsDetail, whose
 * "content" is HTML. The "story" extra holds the Story as JSON.
 */
public class NewsDetails_Activity_Rudra extends AppCompatActivity {
    Story story;
    TextView tvHeadLine, tvIntro, tvContent, tvMessage;
    ProgressBar pbLoading;
    LinearLayout llLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rudra_activity_newsdetails);
        initViews();

        // The "story" extra must hold a Story whose id is set, because fetchStory builds the
        // request URL from that id.
        story = new Gson().fromJson(getIntent().getStringExtra("story"), Story.class);
        setTitle(story.getHline());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvHeadLine.setText(story.getHline());
        tvIntro.setText(story.getIntro());

        fetchStory();
    }

    private void fetchStory() {
        // Each call resets to the loading state, showing the area and spinner and hiding any
        // earlier message, so a repeat call starts clean.
        llLoading.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        AndroidNetworking.get(Connect.getNewsDetail(getApplicationContext(), story.getId()))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Html.fromHtml turns the returned markup into styled text, and a response
                    // without a "content" key throws JSONException, which is caught below.
                    tvContent.setText(Html.fromHtml(response.getString("content")));
                    // The loading area is hidden only after the text is set, so when parsing fails
                    // it stays visible to hold the error message.
                    llLoading.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("Something went wrong! \nPlease try after some time");
                }
            }

            @Override
            public void onError(ANError anError) {
                // An IOException two causes deep is read as a lost connection, and everything else
                // gets the generic message; the null check covers errors that carry no cause at
                // all.
                if (anError.getCause() != null && anError.getCause().getCause() instanceof IOException)
                    showMessage("No internet connection");
                else
                    showMessage("Something went wrong! \nPlease try after some time");
            }
        });
    }

    /**
     * llLoading stays visible here, and only the spinner is replaced by the message, so the text
     * appears where the spinner was.
     */
    private void showMessage(String message) {
        pbLoading.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }

    private void initViews() {
        tvHeadLine = (TextView) findViewById(R.id.tvHeadLine);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        llLoading = (LinearLayout) findViewById(R.id.llLoading);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
