/*
 * Shows a scrollable list of cricket match cards fetched from a home endpoint and reloads it on a
 * timer and on swipe-to-refresh, with a banner ad and an interstitial ad shown before leaving the
 * list. onCreateView binds the views and ads in initViews, starts the first load in currentMatch,
 * and schedules AutoRefreshRunnable, which reposts itself on the shared Handler; onStart and
 * onStop start and stop that loop. Each response goes to MatchListListener, which replaces
 * matchesLists, the list MiniScoreCardAdapter reads for its count and rows. Tapping a card or its
 * schedule row shows the interstitial when one is loaded and opens the detail screen when it
 * closes, and otherwise opens the screen at once.
 */
package worldcup.cricketlive.rudra.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.MatchDetails_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.SeriesDetail_Activity_Rudra;
import worldcup.cricketlive.rudra.model.Match;
import worldcup.cricketlive.rudra.utils.Connect;
import worldcup.cricketlive.rudra.utils.Constants;
import worldcup.cricketlive.rudra.utils.RudraConst;

public class MiniScoreCardFragment extends Fragment {

    View view;
    TextView tvMessage;
    RecyclerView recyclerView;
    /**
     * Becomes true on the first successful response, and nothing shown resets it; after that, load
     * errors appear as a toast over the old list instead of replacing it with tvMessage.
     */
    boolean contentLoaded = false;
    Activity activity;
    /**
     * Backing list for the adapter and the click handlers, which index it by adapter position;
     * MatchListListener clears and refills it in place, so the adapter keeps the same reference.
     */
    ArrayList<Match> matchesLists = new ArrayList<>();
    MiniScoreCardAdapter miniScoreCardAdapter;
    /**
     * Created in onCreateView; it holds the self-reposting auto refresh runnable, so the lifecycle
     * methods remove that runnable from it.
     */
    Handler handler;
    Runnable runnable;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    InterstitialAd interstitialAd;
    /**
     * Used first by the banner, then replaced in initAd; reloadAd reuses whatever instance was
     * stored last.
     */
    AdRequest adRequest;
    RelativeLayout layout;

    public MiniScoreCardFragment() {
        // Required empty public constructor
    }

    /**
     * Needs the fragment to be attached, since it reaches the connectivity service through
     * getActivity(); a null active network counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_miniscorecard, container, false);
        activity = getActivity();
        // initViews must run first because currentMatch reads swipeRefreshLayout and progressBar,
        // and autoRefreshMatch must run before the post below so that runnable holds the loop task
        // and not null.
        initViews();
        currentMatch();
        handler = new Handler();
        autoRefreshMatch();
        handler.postDelayed(runnable, Constants.REFRESH_RATE);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        return view;
    }

    private void initViews() {
        tvMessage = view.findViewById(R.id.tvMessage);
        recyclerView = view.findViewById(R.id.rvMiniScore);
        progressBar = view.findViewById(R.id.progressBar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The adapter starts empty because matchesLists is empty until the first response arrives.
        miniScoreCardAdapter = new MiniScoreCardAdapter();
        recyclerView.setAdapter(miniScoreCardAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adRequest = new AdRequest.Builder().build();
        layout = (RelativeLayout) view.findViewById(R.id.adView);

        // The banner is built only when the device is online and RudraConst.isActive_adMob is set;
        // offline, the ad container is hidden. Any exception while building the banner is
        // swallowed, which leaves the container empty.
        if (!isOnline()) {
            layout.setVisibility(View.GONE);
        } else {
            if(RudraConst.isActive_adMob){
                try{
                    AdView adView = new AdView(getActivity());
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(RudraConst.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    adView.loadAd(adRequest);

                }catch (Exception e){}
            }
        }

        // The interstitial is set up even when offline, so interstitialAd is never null when the
        // card click handlers read it.
        initAd();
    }

    /**
     * Loads one interstitial whose unit id comes from a string resource; the click handlers show
     * it only once isLoaded() is true.
     */
    private void initAd() {
        interstitialAd = new InterstitialAd(activity);
        adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Called after an ad closes so the next tap can show a fresh interstitial.
     */
    private void reloadAd() {
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Only creates the task; onCreateView and onStart do the scheduling.
     */
    private void autoRefreshMatch() {
        runnable = new AutoRefreshRunnable();
    }

    private void currentMatch() {

        // When a swipe or the timer already shows the refresh spinner, the center progress bar
        // stays hidden so the two indicators do not appear together. The response or error goes to
        // MatchListListener.
        if (swipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The header carries the current time in millis with the last four digits cut off
        AndroidNetworking.get(Connect.getHomeLink(getContext()))

                .addHeaders("Authentication", String.valueOf(System.currentTimeMillis()).substring(0, String.valueOf(System.currentTimeMillis()).length() - 4))
                .build()
                .getAsObjectList(Match.class, new MatchListListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView posted the first run; this reposts it once, also after onStop.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, Constants.REFRESH_RATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // In the background, or with the view about to go, the loop stops; onStart starts it again.
        handler.removeCallbacks(runnable);
    }

    /**
     * handler and runnable are set only in onCreateView, so they are null if no view was ever
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }

    }

    /**
     * Handles both outcomes of the home request. Each path hides the progress bar and ends any
     * swipe refresh.
     */
    class MatchListListener implements ParsedRequestListener<List<Match>> {

        @Override
        public void onResponse(List<Match> response) {
            // Clearing before addAll makes each response replace the list, so repeated refreshes
            // do not stack duplicate cards. An empty response leaves an empty list with tvMessage
            // hidden.
            matchesLists.clear();
            contentLoaded = true;
            tvMessage.setVisibility(View.GONE);
            matchesLists.addAll(response);
            miniScoreCardAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            if(swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(ANError anError) {

            anError.printStackTrace();
            progressBar.setVisibility(View.GONE);

            if(swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // The cause's cause is checked against I/O exception types, and a match is reported as
            // no connection. ConnectException, SocketTimeoutException and UnknownHostException all
            // extend IOException, so any IOException cause reaches this branch. Any other error,
            // or a null cause, gets the generic message.
            if (anError.getCause() != null && (anError.getCause().getCause() instanceof IOException ||
                    anError.getCause().getCause() instanceof ConnectException ||
                    anError.getCause().getCause() instanceof SocketTimeoutException ||
                    anError.getCause().getCause() instanceof UnknownHostException)) {
                // Once cards have been shown they stay on screen and only a toast appears; before
                // that, the empty list is covered by the message text.
                if (contentLoaded) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("No internet connection");
                }
            } else {
                if (contentLoaded) {
                    Toast.makeText(activity, "Something went wrong! \nPlease try after some time", Toast.LENGTH_SHORT).show();
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Something went wrong! \nPlease try after some time");
                }
            }
        }
    }

    /**
     * Reads matchesLists directly and does not copy it, so it shows what the list holds at the
     * last notifyDataSetChanged call.
     */
    class MiniScoreCardAdapter extends RecyclerView.Adapter<MiniScoreCardAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_miniscard, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Match match = matchesLists.get(position);
            // Flags load by team id through Picasso into the two flag views of this holder.
            Picasso.get().load(Connect.getTeamFlag(getContext(), match.getTeam1().getId()))
                    .into(holder.ivTeam1Flag);
            Picasso.get().load(Connect.getTeamFlag(getContext(), match.getTeam2().getId()))
                    .into(holder.ivTeam2Flag);

            holder.tvSeries.setText(match.getSrs());
            holder.tvDesc.setText(match.getHeader().getMnum());

            holder.tvStatus.setText(String.format("%s %s", match.getHeader().getAddnStatus(), match.getHeader().getStatus()));

            // Holders are recycled, and an earlier bind with no miniscore may have hidden these
            // rows, so they are shown again before the checks below.
            holder.llTeam1Runs.setVisibility(View.VISIBLE);
            holder.llTeam2Runs.setVisibility(View.VISIBLE);

            // States are compared without regard to case. PREVIEW is brown, COMPLETE is blue,
            // ABANDON is black, and any other state, including live play, is red.
            if (match.getHeader().getMchState().equalsIgnoreCase(Constants.PREVIEW)) {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.brown_500));
            } else if (match.getHeader().getMchState().equalsIgnoreCase(Constants.COMPLETE)) {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.blue_500));
            } else if (match.getHeader().getMchState().equalsIgnoreCase(Constants.ABANDON)) {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.black));
            } else {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.red_500));
            }

            // With a miniscore the card shows short team names and scores. Without one it shows
            // full names and hides both score rows.
            if (match.getMiniscore() != null) {

                holder.tvTeam1Name.setText(match.getTeam1().getsName());
                holder.tvTeam2Name.setText(match.getTeam2().getsName());

                // The batting team's score goes on whichever side has the matching team id, and
                // the other side gets the bowling team's score. For example, when batTeamId equals
                // team2's id with score "120/3" and overs "15.2", tvTeam2Run reads "120/3 (15.2)".
                String batTeamId = match.getMiniscore().getBatteamid();
                if (batTeamId.equals(match.getTeam1().getId())) {
                    holder.tvTeam1Run.setText(String.format("%s (%s)", match.getMiniscore().getBatteamscore(), match.getMiniscore().getOvers()));
                    holder.tvTeam2Run.setText(String.format("%s (%s)", match.getMiniscore().getBowlteamscore(), match.getMiniscore().getBowlteamovers()));
                    holder.tvTeam1Run.setVisibility(View.VISIBLE);
                    // The bowling side's score is hidden when its overs are null or empty or its
                    // score is empty. The batting side's score stays visible.
                    if (match.getMiniscore().getBowlteamovers() == null || match.getMiniscore().getBowlteamovers().equals("") || match.getMiniscore().getBowlteamscore().equals("")) {
                        holder.tvTeam2Run.setVisibility(View.GONE);
                    } else {
                        holder.tvTeam2Run.setVisibility(View.VISIBLE);
                    }

                } else if (batTeamId.equals(match.getTeam2().getId())) {
                    holder.tvTeam2Run.setText(String.format("%s (%s)", match.getMiniscore().getBatteamscore(), match.getMiniscore().getOvers()));
                    holder.tvTeam1Run.setText(String.format("%s (%s)", match.getMiniscore().getBowlteamscore(), match.getMiniscore().getBowlteamovers()));
                    holder.tvTeam2Run.setVisibility(View.VISIBLE);
                    // Mirror of the team1 case, with the bowling score shown on the team1 side.
                    if (match.getMiniscore().getBowlteamovers() == null || match.getMiniscore().getBowlteamovers().equals("") || match.getMiniscore().getBowlteamscore().equals("")) {
                        holder.tvTeam1Run.setVisibility(View.GONE);
                    } else {
                        holder.tvTeam1Run.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                holder.llTeam1Runs.setVisibility(View.GONE);
                holder.llTeam2Runs.setVisibility(View.GONE);
                holder.tvTeam1Name.setText(match.getTeam1().getName());
                holder.tvTeam2Name.setText(match.getTeam2().getName());

            }
        }

        @Override
        public int getItemCount() {
            return matchesLists.size();
        }

        /**
         * Binds every row view once, when the holder is created, and attaches the two click
         * listeners that navigate from a card.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvTeam1Name, tvTeam2Name, tvTeam1Run, tvTeam2Run, tvSchedule, tvSeries, tvPointsTable, tvStatus, tvDesc;
            ImageView ivTeam1Flag, ivTeam2Flag;
            LinearLayout llSchedule, llTeam1Runs, llTeam2Runs;
            CardView cardView;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvTeam1Name = itemView.findViewById(R.id.tvTeam1Name);
                tvTeam2Name = itemView.findViewById(R.id.tvTeam2Name);
                tvTeam1Run = itemView.findViewById(R.id.tvTeam1Run);
                tvTeam2Run = itemView.findViewById(R.id.tvTeam2Run);
                tvSchedule = itemView.findViewById(R.id.tvSchedule);
                tvPointsTable = itemView.findViewById(R.id.tvPointsTable);
                llSchedule = itemView.findViewById(R.id.llSchedule);
                llTeam1Runs = itemView.findViewById(R.id.llTeam1Runs);
                llTeam2Runs = itemView.findViewById(R.id.llTeam2Runs);
                tvSeries = itemView.findViewById(R.id.tvSeries);
                tvStatus = itemView.findViewById(R.id.tvStatus);
                tvDesc = itemView.findViewById(R.id.tvMatchDesc);
                ivTeam1Flag = itemView.findViewById(R.id.ivTeam1Flag);
                ivTeam2Flag = itemView.findViewById(R.id.ivTeam2Flag);
                cardView = itemView.findViewById(R.id.card_view);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A holder that is being removed or rebound reports NO_POSITION, and this
                        // guard keeps the code from indexing the list with it.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // The listener is attached right after show() and navigates only when the
                        // user closes the ad. Without a loaded ad, the details screen opens at
                        // once.
                        if (interstitialAd.isLoaded()) {

                            interstitialAd.show();

                            interstitialAd.setAdListener(new MatchAdListener(matchesLists.get(getAdapterPosition())));

                        } else {
                            // Passes the match data path, series id, description and match number
                            // under the keys dataPath, seriesId, title and subTitle.
                            startActivity(new Intent(getActivity(), MatchDetails_Activity_Rudra.class)
                                    .putExtra("dataPath", matchesLists.get(getAdapterPosition()).getDatapath())
                                    .putExtra("seriesId", matchesLists.get(getAdapterPosition()).getSrsid())
                                    .putExtra("title", matchesLists.get(getAdapterPosition()).getHeader().getMchDesc())
                                    .putExtra("subTitle", matchesLists.get(getAdapterPosition()).getHeader().getMnum())
                            );
                        }
                    }

                    // Holds its own Match because an auto refresh can clear and refill
                    // matchesLists while the ad is open, and the adapter position could then point
                    // at a different match.
                    class MatchAdListener extends AdListener {
                        Match match;

                        MatchAdListener(Match match) {
                            this.match = match;
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // A new interstitial starts loading before navigation, so one may be
                            // ready by the time the user returns to the list.
                            reloadAd();
                            // The match is the one the card showed when it was clicked.
                            startActivity(new Intent(getActivity(), MatchDetails_Activity_Rudra.class)
                                    .putExtra("dataPath", match.getDatapath())
                                    .putExtra("seriesId", match.getSrsid())
                                    .putExtra("title", match.getHeader().getMchDesc())
                                    .putExtra("subTitle", match.getHeader().getMnum())
                            );
                        }
                    }
                });

                // Same ad-then-navigate pattern as the card, but this one opens the series detail
                // screen with only the series id and name.
                llSchedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;

                        if (interstitialAd.isLoaded()) {

                            interstitialAd.show();
                            interstitialAd.setAdListener(new SeriesAdListener(matchesLists.get(getAdapterPosition())));

                        } else {
                            startActivity(new Intent(getActivity(), SeriesDetail_Activity_Rudra.class)
                                    .putExtra("seriesId", matchesLists.get(getAdapterPosition()).getSrsid())
                                    .putExtra("seriesName", matchesLists.get(getAdapterPosition()).getSrs())
                            );
                        }
                    }

                    // Keeps the Match taken at click time for the same reason as MatchAdListener.
                    class SeriesAdListener extends AdListener {
                        Match match;

                        SeriesAdListener(Match match) {
                            this.match = match;
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            reloadAd();
                            startActivity(new Intent(getActivity(), SeriesDetail_Activity_Rudra.class)
                                    .putExtra("seriesId", match.getSrsid())
                                    .putExtra("seriesName", match.getSrs())
                            );
                        }
                    }
                });
            }
        }
    }

    /**
     * A swipe shows the refresh spinner itself, so currentMatch keeps the center progress bar
     * hidden. MatchListListener turns the spinner off when the request ends.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            currentMatch();

        }
    }

    class AutoRefreshRunnable implements Runnable {
        @Override
        public void run() {
            // Setting the refreshing state first makes the timed load show the swipe spinner
            // instead of the center progress bar, the same way a manual swipe does.
            swipeRefreshLayout.setRefreshing(true);
            currentMatch();
            // Each run schedules the next, so loading repeats every REFRESH_RATE until
            // onStop removes the callback.
            handler.postDelayed(runnable, Constants.REFRESH_RATE);
        }
    }

}
