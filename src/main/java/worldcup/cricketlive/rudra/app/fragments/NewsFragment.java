/*
 * Shows a scrollable list of news stories loaded over the network, using team news when a team id
 * argument is given, else series news when a series id is given, else general news. After the view
 * is built, a fetch starts, and each pull-to-refresh repeats it against the same URL. The fragment
 * and its adapter share one story list, which the response listener clears and refills before
 * notifying the adapter. Each time the view is created, an interstitial ad is loaded and shown as
 * soon as it arrives, and it is destroyed with the fragment.
 */
package worldcup.cricketlive.rudra.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.NewsDetails_Activity_Rudra;
import worldcup.cricketlive.rudra.helper.DateConverter;
import worldcup.cricketlive.rudra.model.Story;
import worldcup.cricketlive.rudra.utils.Connect;
import worldcup.cricketlive.rudra.utils.RudraConst;

public class NewsFragment extends Fragment {

    /**
     * Read from the fragment arguments in onCreateView; stays null when there are no arguments or
     * the key is absent.
     */
    String seriesId;
    String teamId;

    RecyclerView rvNews;
    SwipeRefreshLayout swNews;
    NewsAdapter newsAdapter;
    TextView tvMessage;
    String url;
    /**
     * The same list object is passed to the adapter, so the listener's clear and addAll show on
     * screen once notifyDataSetChanged is called.
     */
    List<Story> stories = new ArrayList<>();
    InterstitialAd interstitialAd;

    /**
     * Arguments are read here, before onViewCreated uses them to pick the URL.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            seriesId = getArguments().getString("seriesId");
            teamId = getArguments().getString("teamId");
        }
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter(stories, getActivity());
        rvNews.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rvNews.setAdapter(newsAdapter);

        // When both ids are present, the team id wins and series news is never requested.
        if (teamId != null) {
            url = Connect.getTeamNews(getContext(), teamId);
        } else if (seriesId != null) {
            url = Connect.getSeriesNews(getContext(), seriesId);
        } else {
            url = Connect.getNewsLink(getContext());
        }
        fetchStories();
        swNews.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Turns on the spinner; both listener callbacks turn it off again. The body is parsed only as
     * a generic Object, and the listener converts it to JSON itself.
     */
    private void fetchStories() {

        swNews.setRefreshing(true);
        AndroidNetworking.get(url).build().
                getAsObject(Object.class, new StoriesResponseListener());
    }

    private void initViews(View view) {
        // A view made again for the same fragment replaces the ad of the view before.
        if (interstitialAd != null)
            interstitialAd.destroy();
        // onAdLoaded below calls show at once, so every successful load displays the ad.
        interstitialAd = new InterstitialAd(getActivity(), RudraConst.FB_INTERSTITIAL_AD_PUB_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
        rvNews = (RecyclerView) view.findViewById(R.id.rvNews);
        swNews = (SwipeRefreshLayout) view.findViewById(R.id.swNews);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        // Stays hidden until a fetch fails or returns no stories.
        tvMessage.setVisibility(View.GONE);
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            fetchStories();
        }
    }

    /**
     * Frees the ad held by the latest view.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Reads the fragment's list directly, so its size and contents follow every change the
     * listener makes.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

        List<Story> stories = new ArrayList<>();
        Activity activity;

        public NewsAdapter(List<Story> stories, Activity activity) {
            this.stories = stories;
            this.activity = activity;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.item_news_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            Story story = stories.get(i);
            myViewHolder.tvIntro.setText(story.getIntro());
            myViewHolder.tvHeadLine.setText(story.getHline());
            // The header date must be a whole number in text form, or parsing throws while the row
            // is bound.
            myViewHolder.tvDate.setText(DateConverter.getTimeAgo(Long.parseLong(story.getHeader().getDate())));
            if (story.getXimg() != null) {
                // Request the image at twice the size given in its path
                String imagePath = story.getXimg().getIpath();
                // For example, a width of 300 and a height of 200 give size "300x200" and
                // doubledSize "600x400". If the path does not contain "300x200", replace leaves it
                // as it is and the original image is loaded.
                int height = Integer.parseInt(story.getXimg().getIht());
                int width = Integer.parseInt(story.getXimg().getIwth());
                String size = width + "x" + height;
                String doubledSize = width * 2 + "x" + height * 2;
                Picasso.get().load(imagePath.replace(size, doubledSize)).placeholder(R.color.grey_500).error(R.color.grey_500).into(myViewHolder.ivCover);
            } else {
                // Used when there is no ximg; this path is loaded without resizing, with the same
                // grey placeholder and error colour.
                Picasso.get().load(story.getImg().getIpath()).placeholder(R.color.grey_500)
                        .error(R.color.grey_500).into(myViewHolder.ivCover);
            }
        }

        @Override
        public int getItemCount() {
            return stories.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvDate;
            TextView tvIntro;
            ImageView ivCover;
            TextView tvHeadLine;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                tvIntro = (TextView) itemView.findViewById(R.id.tvIntro);
                tvHeadLine = (TextView) itemView.findViewById(R.id.tvHeadLine);
                ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is NO_POSITION when the row is not bound to adapter data,
                        // such as just after the list is cleared, so the click is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;

                        // The whole story is passed to the details screen as a Gson JSON string
                        // under the key "story".
                        startActivity(new Intent(getActivity(), NewsDetails_Activity_Rudra.class)
                                .putExtra("story", new Gson().toJson(stories.get(getAdapterPosition()))));
                    }
                });
            }
        }
    }

    class StoriesResponseListener implements ParsedRequestListener {

        /**
         * The message always ends up visible. Its final text depends on the cause of the error's
         * cause: any IOException, of which the other three named types are subclasses, gives "No
         * internet connection", while a null or other cause gives the generic message.
         */
        @Override
        public void onError(ANError anError) {
            tvMessage.setVisibility(View.VISIBLE);
            if (stories.size() == 0)
                tvMessage.setText("No news found");
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            if (!(cause instanceof IOException || cause instanceof ConnectException || cause instanceof SocketTimeoutException || cause instanceof UnknownHostException)) {
                tvMessage.setText("Something went wrong!. \nPlease try after some time");
                swNews.setRefreshing(false);
                return;
            }
            tvMessage.setText("No internet connection");
            swNews.setRefreshing(false);
        }

        @Override
        public void onResponse(Object response) {
            // Clearing comes first, so old stories are gone even when the new body has none or
            // fails to parse.
            stories.clear();
            newsAdapter.notifyDataSetChanged();
            swNews.setRefreshing(false);
            try {
                // Going through Gson and back gives a JSONObject for the key checks below,
                // whatever type the generic parse produced.
                JSONObject json = new JSONObject(new Gson().toJson(response));

                // A missing "stories" key or an empty array both show "No news found!" and leave
                // the list empty.
                if (json.has("stories") && json.getJSONArray("stories").length() > 0) {
                    // getString returns the array as JSON text, which Gson parses again into Story
                    // objects through the type token.
                    stories.addAll(new Gson().fromJson(json.getString("stories"), new StoryListTypeToken().getType()));
                    newsAdapter.notifyDataSetChanged();
                    tvMessage.setVisibility(View.GONE);

                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("No news found!");
                }

            } catch (Exception e) {
                // Any parsing or conversion failure leaves the list empty and shows the generic
                // message.
                e.printStackTrace();
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Something went wrong!. \nPlease try after some time");
            }
        }

        /**
         * A subclass keeps the generic type List<Story> at runtime, so Gson can build Story items
         * and not plain maps.
         */
        class StoryListTypeToken extends TypeToken<List<Story>> {
        }
    }
}
