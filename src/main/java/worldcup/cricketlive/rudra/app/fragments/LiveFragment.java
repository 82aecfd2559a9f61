/*
 * Shows the live page for one cricket match. It fetches match details for the path given in its
 * arguments, fills a header with the status and either a countdown, a score or a result, and lists
 * partnership, batsmen, bowlers and commentary in a RecyclerView. fetchLiveScore runs when the
 * view is created, on each swipe, and from a Handler loop. On success it stores the parsed
 * MatchDetail, clears objectList and calls updateUI, which rebuilds objectList and notifies
 * MatchDetailAdapter. The adapter picks each row's layout from the runtime class of the object at
 * that position.
 */
package worldcup.cricketlive.rudra.app.fragments;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;
import worldcup.cricketlive.rudra.helper.DateConverter;
import worldcup.cricketlive.rudra.model.Commentary;
import worldcup.cricketlive.rudra.model.MatchDetail;
import worldcup.cricketlive.rudra.model.MoreLayout;
import worldcup.cricketlive.rudra.model.OverSummary;
import worldcup.cricketlive.rudra.model.header.Batsman;
import worldcup.cricketlive.rudra.model.header.Bowler;
import worldcup.cricketlive.rudra.utils.Connect;
import worldcup.cricketlive.rudra.utils.Constants;
import worldcup.cricketlive.rudra.utils.RudraConst;

/**
 * State lives in fields shared by the network callback, updateUI and the adapter. matchDetail and
 * objectList are replaced on each successful response, so after a response the list reflects only
 * that response.
 */
public class LiveFragment extends Fragment {

    /**
     * Created in onCreateView, which runs on the main thread, so a no-argument Handler binds to
     * the main Looper and the polling runnable it posts may touch views. onStart, onStop and
     * onDestroy all post or remove the runnable through it.
     */
    Handler handler;
    /**
     * Polling task built by autoRefreshMatch and null until then, so it must be built before any
     * call that posts it.
     */
    Runnable runnable;

    /**
     * Adapter over objectList, created and attached in initViews before any data arrives.
     */
    MatchDetailAdapter matchDetailAdapter;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvMessage;
    LinearLayout llContent;

    /**
     * Taken from the "dataPath" argument. It stays null when the fragment has no arguments and is
     * handed to Connect.getMatchDetails as it is.
     */
    String dataPath;
    /**
     * Copy of the latest response's commentary lines, replaced wholesale on each success.
     * CommentaryAdapter reads its size and row types from it.
     */
    List<Commentary> commlines = new ArrayList<>();
    /**
     * Becomes true on the first successful response and is never reset in this class. It decides
     * whether later failures replace the content with a message or only show a toast.
     */
    boolean contentLoaded = false;

    View viewDivider;

    /**
     * Header views whose text and visibility updateUI sets according to the match state.
     */
    TextView tvBatTeam, tvBatScore, tvBatOver, tvCrr, tvReq, tvStatus;
    TextView tvStarts, tvRemainingTime;
    LinearLayout llCounter;
    LinearLayout llCrr, llReq;
    LinearLayout llScoreCard;
    LinearLayout llMatchWon;
    LinearLayout llMom;

    LinearLayout llStrikerBowler, llNonStrikerBowler, llStrikerBatsman, llNonStrikerBatsman;

    /**
     * Result block rows: team short names and "score (overs)" lines, filled when the state is
     * complete.
     */
    TextView tvTeam1, tvTeam1Run, tvTeam1Over;
    TextView tvTeam2, tvTeam2Run, tvTeam2Over;
    TextView tvMom;

    /**
     * Latest parsed response. updateUI and the adapter's partnership-row bind read this field
     * directly, so it must be set before updateUI runs.
     */
    MatchDetail matchDetail;
    /**
     * Rows of mixed types for MatchDetailAdapter, in this order, each group optional: one
     * MoreLayout, a header Batsman followed by model Batsman rows, a header Bowler followed by
     * model Bowler rows, then the Commentary lines.
     */
    List<Object> objectList = new ArrayList<>();
    /**
     * Ad container. It is hidden when the device is offline at view creation.
     */
    RelativeLayout layout;
    /**
     * One AdRequest, built in initViews and used for the banner load.
     */
    AdRequest adRequest;

    /**
     * Reads the data path and creates the Handler before inflating. The view lookups wait for
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null)
            dataPath = getArguments().getString("dataPath");

        handler = new Handler();
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    /**
     * Order matters here. initViews fills every view field that the refresh listener and the fetch
     * callbacks use, and fetchLiveScore then starts the first load at once. autoRefreshMatch must
     * assign runnable before it is posted; onStart follows and removes and reposts it, leaving one
     * pending run.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // A pull to refresh triggers the same fetch as the timer. A swipe while a timed fetch is
        // in flight starts a second request, and each one that succeeds rebuilds the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchLiveScore();
            }
        });
        fetchLiveScore();
        autoRefreshMatch();
        handler.postDelayed(runnable, Constants.REFRESH_RATE);
        // Passes each fling to the nested scrolling parent with consumed set to false, and returns
        // false so the RecyclerView still performs its own fling.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                recyclerView.dispatchNestedFling(velocityX, velocityY,false);
                return false;
            }
        });
    }

    /**
     * Builds the polling task. It reposts itself after each fetch, so one post starts a loop at
     * Constants.REFRESH_RATE that ends when onStop or onDestroy removes it.
     */
    private void autoRefreshMatch() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Shows the spinner before the request starts. fetchLiveScore sets it again, and
                // both callbacks clear it.
                swipeRefreshLayout.setRefreshing(true);
                fetchLiveScore();
                // Posted right after the fetch is started, not after it completes, so on a slow
                // network the next request can begin before the previous one answers.
                handler.postDelayed(runnable, Constants.REFRESH_RATE);
            }
        };
    }

    /**
     * Issues one GET for the match details URL and parses the body into MatchDetail. Success
     * rebuilds the shared state and the screen. Failure only changes what the user sees and leaves
     * the last good data and list in place.
     */
    private void fetchLiveScore() {
        swipeRefreshLayout.setRefreshing(true);
        AndroidNetworking.get(Connect.getMatchDetails(getContext(),dataPath))
                .build()
                .getAsObject(MatchDetail.class, new ParsedRequestListener<MatchDetail>() {
                    @Override
                    public void onResponse(final MatchDetail matchDetail) {

                        // Stores into the field rather than using the parameter, because updateUI
                        // and the adapter read the field. objectList is cleared here and refilled
                        // by updateUI, which notifies the adapter at its end.
                        LiveFragment.this.matchDetail = matchDetail;
                        objectList.clear();
                        // Marks that content exists, so later errors become toasts instead of the
                        // full-screen message. It also reveals the content in case an earlier
                        // error had hidden it.
                        contentLoaded = true;
                        llContent.setVisibility(View.VISIBLE);
                        tvMessage.setVisibility(View.GONE);
                        commlines.clear();
                        // commlines is replaced rather than appended to, so it mirrors only this
                        // response.
                        commlines.addAll(matchDetail.getCommlines());

                        updateUI();

                        // Clears the spinner for both swipe and timer refreshes once the screen is
                        // rebuilt.
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        // Every error clears the spinner first, then chooses a message.
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                        // The network case is detected two causes deep in the error.
                        // ConnectException, SocketTimeoutException and UnknownHostException are
                        // all IOException subclasses, so any IOException at that depth counts as
                        // no connection. Anything else, including a null cause, takes the generic
                        // branch.
                        if (anError.getCause() != null && (anError.getCause().getCause() instanceof IOException ||
                                anError.getCause().getCause() instanceof ConnectException ||
                                anError.getCause().getCause() instanceof SocketTimeoutException ||
                                anError.getCause().getCause() instanceof UnknownHostException)) {
                            // Before anything has loaded, the content area is swapped for the
                            // message text; after that, only a toast appears while attached.
                            if (contentLoaded) {
                                // getContext() returns null once the fragment is detached, which
                                // can happen before a late response arrives; the toast is skipped
                                // then.
                                if (getContext() != null)
                                    Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                            } else {
                                llContent.setVisibility(View.GONE);
                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText("No internet connection");
                            }
                        } else {
                            // Same rule as above for the generic message: a toast once content
                            // exists, otherwise the message replaces the content area.
                            if (contentLoaded) {
                                if (getContext() != null)
                                    Toast.makeText(getContext(), "Something went wrong! \nPlease try after some time", Toast.LENGTH_SHORT).show();
                            } else {
                                llContent.setVisibility(View.GONE);
                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText("Something went wrong! \nPlease try after some time");
                            }
                        }
                    }
                });
    }

    /**
     * Returns true when there is an active network that is connected or connecting, and false when
     * there is no active network. It calls getActivity(), so the fragment must be attached, as it
     * is during initViews.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Sets up the banner and looks up every view field. It must run before the first fetch,
     * because the fetch callbacks and updateUI use these fields without null checks.
     */
    private void initViews(View view) {
        adRequest = new AdRequest.Builder().build();
        layout = view.findViewById(R.id.adView);
        // Connectivity is checked only here, so the banner decision is made once per view
        // creation. Offline hides the ad container; online with ads enabled adds a smart banner to
        // it.
        if (isOnline()) {
            if (RudraConst.isActive_adMob) {
                // Any exception while building or loading the banner is caught, so the view
                // lookups below still run.
                try {
                    AdView adView = new AdView(getActivity());
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(RudraConst.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    adView.loadAd(adRequest);
                } catch (Exception e) {
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        tvMessage = view.findViewById(R.id.tvMessage);
        llContent = view.findViewById(R.id.llContent);
        // The divider found under the id "view" is made visible by updateUI on each successful
        // response.
        viewDivider = view.findViewById(R.id.view);
        tvBatTeam = view.findViewById(R.id.tvBatTeam);
        tvBatScore = view.findViewById(R.id.tvBatScore);
        tvBatOver = view.findViewById(R.id.tvBatOver);
        tvCrr = view.findViewById(R.id.tvCrr);
        tvReq = view.findViewById(R.id.tvReq);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvStarts = view.findViewById(R.id.tvStarts);
        tvRemainingTime = view.findViewById(R.id.tvRemainingTime);
        llCrr = view.findViewById(R.id.llCrr);
        llReq = view.findViewById(R.id.llReq);
        llCounter = view.findViewById(R.id.llCounter);
        llScoreCard = view.findViewById(R.id.llScore);
        llMatchWon = view.findViewById(R.id.llMatchWon);
        llMom = view.findViewById(R.id.llMom);
        llStrikerBowler = view.findViewById(R.id.llStrikerBowler);
        llNonStrikerBowler = view.findViewById(R.id.llNonStrikerBowler);
        llStrikerBatsman = view.findViewById(R.id.llStrikerBatsman);
        llNonStrikerBatsman = view.findViewById(R.id.llNonStrikerBatsman);
        tvTeam1 = view.findViewById(R.id.tvTeam1);
        tvTeam1Run = view.findViewById(R.id.tvTeam1Run);
        tvTeam1Over = view.findViewById(R.id.tvTeam1Over);
        tvTeam2 = view.findViewById(R.id.tvTeam2);
        tvTeam2Run = view.findViewById(R.id.tvTeam2Run);
        tvTeam2Over = view.findViewById(R.id.tvTeam2Over);
        tvMom = view.findViewById(R.id.tvMom);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.rvComments);

        // getItemCount reads objectList, which is empty until the first response, so the list
        // starts blank.
        matchDetailAdapter = new MatchDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(matchDetailAdapter);
    }

    /**
     * Called only after matchDetail is set and objectList is cleared. It sets the status text,
     * then branches on the header's match state: preview shows the countdown, states outside the
     * in-play set get result or abandon styling, and in-play states fill the live score card.
     * Every state except preview then appends partnership, batsmen and bowlers rows. All states
     * end with the commentary lines and a full adapter refresh.
     */
    private void updateUI() {
        viewDivider.setVisibility(View.VISIBLE);
        // The status reads "addn - status" when the additional status is non-empty, otherwise just
        // the status. For example, "Day 2" and "Stumps" give "Day 2 - Stumps".
        if (matchDetail.getHeader().getAddnStatus().isEmpty())
            tvStatus.setText(String.format("%s", matchDetail.getHeader().getStatus()));
        else
            tvStatus.setText(String.format("%s - %s", matchDetail.getHeader().getAddnStatus(), matchDetail.getHeader().getStatus()));
        // The countdown is hidden on every pass, and only setupCounter shows it again, so it
        // disappears once the state leaves preview.
        llCounter.setVisibility(View.GONE);

        // Preview hides the status line. setupCounter can show it again once the start is under
        // ten seconds away or already past.
        if (matchDetail.getHeader().getMchState().equalsIgnoreCase(Constants.PREVIEW)) {
            tvStatus.setVisibility(View.GONE);
            if (getActivity() != null)
                tvStatus.setTextColor(getResources().getColor(R.color.brown_500));
            setupCounter();

        } else {
            tvStatus.setVisibility(View.VISIBLE);
            // The in-play set is in progress, stumps, tea, lunch, rain and innings break. Only the
            // in-progress check compares with spaces removed, so a state that differs from
            // Constants.INPROGRESS only by spaces also matches. Any other state lands in this
            // branch, where only complete and abandon get special handling.
            if (!(matchDetail.getHeader().getMchState().replace(" ", "").equalsIgnoreCase(Constants.INPROGRESS)
                    || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constants.STUMP)
                    || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constants.TEA)
                    || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constants.LUNCH)
                    || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constants.RAIN)
                    || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constants.INNINGSBREAK))) {

                // A complete match swaps the live score card for the result block and colours the
                // status blue.
                if (matchDetail.getHeader().getMchState().equalsIgnoreCase(Constants.COMPLETE)) {
                    llMatchWon.setVisibility(View.VISIBLE);
                    llScoreCard.setVisibility(View.GONE);
                    if (getActivity() != null)
                        tvStatus.setTextColor(getResources().getColor(R.color.blue_500));

                    // With a non-empty getMOM() value, llMom shows it. The team score lines are
                    // filled both here and in the else branch; the two differ only in the
                    // condition for the second team's line.
                    if (matchDetail.getHeader().getMOM() != null && !(matchDetail.getHeader().getMOM().isEmpty())) {
                        llMom.setVisibility(View.VISIBLE);
                        tvMom.setText(matchDetail.getHeader().getMOM());

                        tvTeam1.setText(matchDetail.getTeam1().getsName());
                        tvTeam2.setText(matchDetail.getTeam2().getsName());

                        // Scores are placed by team id. The batting team's line gets batteamscore
                        // with overs and the other line gets bowlteamscore with bowlteamovers,
                        // each as "score (overs)", for example "250/6 (50)". If batteamid matches
                        // neither team id, neither line is updated.
                        String batteamid = matchDetail.getMiniscore().getBatteamid();
                        if (batteamid.equals(matchDetail.getTeam1().getId())) {
                            tvTeam1Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBatteamscore(), matchDetail.getMiniscore().getOvers()));
                            tvTeam2Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBowlteamscore(), matchDetail.getMiniscore().getBowlteamovers()));

                            tvTeam1Run.setVisibility(View.VISIBLE);

                            // Here the other team's line shows only when bowlteamovers is non-null
                            // and non-empty and bowlteamscore is non-empty; otherwise it is
                            // hidden.
                            if (matchDetail.getMiniscore().getBowlteamovers() != null && !matchDetail.getMiniscore().getBowlteamovers().equals("") && !matchDetail.getMiniscore().getBowlteamscore().equals(""))
                                tvTeam2Run.setVisibility(View.VISIBLE);
                            else
                            tvTeam2Run.setVisibility(View.GONE);

                        } else if (batteamid.equals(matchDetail.getTeam2().getId())) {
                            tvTeam2Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBatteamscore(), matchDetail.getMiniscore().getOvers()));
                            tvTeam1Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBowlteamscore(), matchDetail.getMiniscore().getBowlteamovers()));

                            tvTeam2Run.setVisibility(View.VISIBLE);

                            if (matchDetail.getMiniscore().getBowlteamovers() != null && !matchDetail.getMiniscore().getBowlteamovers().equals("") && !matchDetail.getMiniscore().getBowlteamscore().equals(""))
                                tvTeam1Run.setVisibility(View.VISIBLE);
                            else
                            tvTeam1Run.setVisibility(View.GONE);
                        }
                    } else {
                    // Without that value llMom is hidden, and the other team's line depends only
                    // on bowlteamscore being non-empty.
                    llMom.setVisibility(View.GONE);

                    tvTeam1.setText(matchDetail.getTeam1().getsName());
                    tvTeam2.setText(matchDetail.getTeam2().getsName());

                    String batteamid = matchDetail.getMiniscore().getBatteamid();
                    if (batteamid.equals(matchDetail.getTeam1().getId())) {
                        tvTeam1Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBatteamscore(), matchDetail.getMiniscore().getOvers()));
                        tvTeam2Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBowlteamscore(), matchDetail.getMiniscore().getBowlteamovers()));

                        tvTeam1Run.setVisibility(View.VISIBLE);

                        if (!matchDetail.getMiniscore().getBowlteamscore().equals(""))
                            tvTeam2Run.setVisibility(View.VISIBLE);
                        else
                            tvTeam2Run.setVisibility(View.GONE);

                    } else if (batteamid.equals(matchDetail.getTeam2().getId())) {
                        tvTeam2Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBatteamscore(), matchDetail.getMiniscore().getOvers()));
                        tvTeam1Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBowlteamscore(), matchDetail.getMiniscore().getBowlteamovers()));

                        tvTeam2Run.setVisibility(View.VISIBLE);

                        if (!matchDetail.getMiniscore().getBowlteamscore().equals(""))
                            tvTeam1Run.setVisibility(View.VISIBLE);
                        else
                            tvTeam1Run.setVisibility(View.GONE);
                    }
                    }

                } else if (matchDetail.getHeader().getMchState().equalsIgnoreCase(Constants.ABANDON)) {
                    if (getActivity() != null)
                        tvStatus.setTextColor(getResources().getColor(R.color.black));
                }
            } else {

            // In-play states colour the status red and hide the result block.
            if (getActivity() != null)
                tvStatus.setTextColor(getResources().getColor(R.color.red_500));
            llMatchWon.setVisibility(View.GONE);

            // The live card is filled only when a miniscore is present. tvBatTeam shows team1's
            // short name when its id matches batteamid, and team2's otherwise.
            if (matchDetail.getMiniscore() != null) {
                llScoreCard.setVisibility(View.VISIBLE);

                if (matchDetail.getMiniscore().getBatteamid().equals(matchDetail.getTeam1().getId())) {
                    tvBatTeam.setText(matchDetail.getTeam1().getsName());
                } else {
                    tvBatTeam.setText(matchDetail.getTeam2().getsName());
                }

                tvBatScore.setText(matchDetail.getMiniscore().getBatteamscore());

                // Overs are wrapped in brackets, so "23.4" shows as "(23.4)".
                tvBatOver.setText(String.format("(%s)", matchDetail.getMiniscore().getOvers()));

                // A run rate counts as absent when it is null, "0.0" or "0". Absent rates are made
                // INVISIBLE rather than GONE, so the row keeps its place. The required rate is
                // checked the same way whether or not the current rate shows: crr "0" with rrr
                // "6.5" hides llCrr and shows llReq with 6.5.
                if (matchDetail.getMiniscore().getCrr() != null && !(matchDetail.getMiniscore().getCrr().equals("0.0") || matchDetail.getMiniscore().getCrr().equals("0"))) {
                    llCrr.setVisibility(View.VISIBLE);
                    tvCrr.setText(matchDetail.getMiniscore().getCrr());
                    if (matchDetail.getMiniscore().getRrr() != null && !(matchDetail.getMiniscore().getRrr().equals("0.0") || matchDetail.getMiniscore().getRrr().equals("0"))) {
                        tvReq.setText(matchDetail.getMiniscore().getRrr());
                        llReq.setVisibility(View.VISIBLE);
                    } else
                    llReq.setVisibility(View.INVISIBLE);
                } else {
                llCrr.setVisibility(View.INVISIBLE);

                if (matchDetail.getMiniscore().getRrr() != null && !(matchDetail.getMiniscore().getRrr().equals("0.0") || matchDetail.getMiniscore().getRrr().equals("0"))) {
                    tvReq.setText(matchDetail.getMiniscore().getRrr());
                    llReq.setVisibility(View.VISIBLE);
                } else
                    llReq.setVisibility(View.INVISIBLE);
                }
            }
            }

            // A partnership row is added only when the partnership value is non-empty. It carries
            // fixed titles and the overs-left value, which the adapter may hide.
            if (matchDetail.getMiniscore() != null && matchDetail.getMiniscore().getCprtshp() != null && !matchDetail.getMiniscore().getCprtshp().isEmpty()) {
                MoreLayout moreLayout = new MoreLayout();
                moreLayout.setPartnerShipTitle("P'SHIP");
                moreLayout.setPartnerShipData(matchDetail.getMiniscore().getCprtshp());
                moreLayout.setOversLeftTitle("O'LEFT");
                moreLayout.setOversLeftData(matchDetail.getMiniscore().getOversleft());
                objectList.add(moreLayout);
            }

            // When there are batsmen, a header row built from the header Batsman class, with the
            // column titles R, B, 4s and 6s, comes before the data rows. getItemViewType tells the
            // two apart by class.
            if (matchDetail.getBatsmen() != null && matchDetail.getBatsmen().size() != 0) {
                Batsman batsman = new Batsman();
                batsman.setTitle("Batsman");
                batsman.setRun("R");
                batsman.setBall("B");
                batsman.setFours("4s");
                batsman.setSixes("6s");
                objectList.add(batsman);
                objectList.addAll(matchDetail.getBatsmen());
            }

            // Same pattern for bowlers, with the titles O, M, W and R. The adapter places runs
            // before wickets, so the columns read O M R W.
            if (matchDetail.getBowlers() != null && matchDetail.getBowlers().size() != 0) {
                Bowler bowler = new Bowler();
                bowler.setTitle("Bowler");
                bowler.setOver("O");
                bowler.setMaiden("M");
                bowler.setWicket("W");
                bowler.setRun("R");
                objectList.add(bowler);
                objectList.addAll(matchDetail.getBowlers());
            }
        }

        // Commentary is appended in every state, preview included. notifyDataSetChanged redraws
        // the whole list because it was rebuilt from scratch.
        objectList.addAll(matchDetail.getCommlines());
        matchDetailAdapter.notifyDataSetChanged();
    }

    /**
     * start_time is read as seconds and turned into milliseconds by appending three zeros to the
     * string, so "1500000000" becomes 1500000000000. Long.parseLong throws on a value that is not
     * numeric. The difference from the current time drives both the countdown text and whether it
     * shows.
     */
    private void setupCounter() {
        llCounter.setVisibility(View.VISIBLE);
        long startMillis = Long.parseLong(matchDetail.getHeader().getStart_time() + "000");
        long millis = startMillis - System.currentTimeMillis();
        // Dividing by 1000 and casting to int truncates toward zero. A start in the past gives
        // negative values, but the check below hides the countdown in that case.
        int seconds = (int) (millis / 1000);
        int hours = seconds / 3600;
        // After this line seconds holds only the remainder past whole hours, 0 to 3599 while the
        // start is still ahead. Example: 9,000,000 ms gives 9000 s, hours = 2, seconds = 1800,
        // minutes = 30, shown as "02h 30m". Hours are not wrapped at 24, so 50 hours reads "50h".
        seconds = seconds - (hours * 3600);
        // Partial minutes are dropped: 119 seconds past the whole hours give 1 minute, shown as
        // "01m".
        int minutes = seconds / 60;
        // Values under ten get a leading zero; larger values print as they are.
        String remaining = ((hours < 10 ? "0" + hours : "" + hours)
                + "h " + (minutes < 10 ? "0" + minutes : "" + minutes) + "m");

        // When the start is under ten seconds away or already past, the countdown and start line
        // are hidden, and the status line that updateUI hid for preview is shown instead.
        if (millis < 10000) {
            tvRemainingTime.setVisibility(View.GONE);
            tvStarts.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvRemainingTime.setText(remaining);
            tvStarts.setVisibility(View.VISIBLE);
        }

        // The start line text is set on every call, even when the line is hidden above.
        // DateConverter gets the same millisecond string and a pattern of weekday, month, day and
        // 12-hour time.
        tvStarts.setText(String.format("Starts on %s", DateConverter.FormatDate("EEE, MMM dd - hh:mm a",
                String.format("%s000", matchDetail.getHeader().getStart_time()))));
    }

    /**
     * onStop also cancels polling, and onStart posts it again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler and runnable are checked for null in case onCreateView or autoRefreshMatch never
        // ran. Removing the runnable drops any pending poll.
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                Log.e("DEBUG","Live destroyed");
            }
        }
    }

    /**
     * Renders objectList with one row per element and seven row types. The type comes from the
     * element's class and, for commentary, from its content; onBindViewHolder casts the element
     * back according to that type.
     */
    class MatchDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These type ids serve as switch labels in both create and bind, so each must stay unique.
         */
        final int ITEM_MORE = 0;
        final int ITEM_HEADER_BATSMEN = 1;
        final int ITEM_VIEW_BATSMEN = 2;
        final int ITEM_HEADER_BOWLER = 3;
        final int ITEM_VIEW_BOWLER = 4;
        final int ITEM_SUMMARY = 5;
        final int ITEM_COMMENTARY = 6;

        @Override
        public int getItemViewType(int position) {
            // Header and data rows share simple class names but are different classes. The
            // header.Batsman and header.Bowler instances created in updateUI are tested before the
            // model classes.
            if (objectList.get(position) instanceof MoreLayout)
                return ITEM_MORE;
            else if (objectList.get(position) instanceof Batsman)
                return ITEM_HEADER_BATSMEN;
            else if (objectList.get(position) instanceof worldcup.cricketlive.rudra.model.Batsman)
                return ITEM_VIEW_BATSMEN;
            else if (objectList.get(position) instanceof Bowler)
                return ITEM_HEADER_BOWLER;
            else if (objectList.get(position) instanceof worldcup.cricketlive.rudra.model.Bowler)
                return ITEM_VIEW_BOWLER;
            else if (objectList.get(position) instanceof OverSummary)
                return ITEM_SUMMARY;
            else if (objectList.get(position) instanceof Commentary) {
                // Commentary with empty text or an "over-break" event is drawn with the over
                // summary layout, reading the same Commentary fields.
                Commentary commentary = (Commentary) objectList.get(position);
                if (commentary.getCommtxt().isEmpty() || commentary.getEvent().equalsIgnoreCase("over-break"))
                    return ITEM_SUMMARY;
                return ITEM_COMMENTARY;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each type inflates its own layout. Batsmen and bowlers share the header layout and
            // the player-row layout and differ only in holder class.
            switch (viewType) {
                case ITEM_MORE:
                    return new MoreHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_more, parent, false));
                case ITEM_HEADER_BATSMEN:
                    return new BatsmenHeader(LayoutInflater.from(getContext()).inflate(R.layout.item_header_inaction_player, parent, false));
                case ITEM_VIEW_BATSMEN:
                    return new BatsmenHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_inaction_player, parent, false));
                case ITEM_HEADER_BOWLER:
                    return new BowlerHeader(LayoutInflater.from(getContext()).inflate(R.layout.item_header_inaction_player, parent, false));
                case ITEM_VIEW_BOWLER:
                    return new BowlerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_inaction_player, parent, false));
                case ITEM_COMMENTARY:
                    return new CommentaryHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_commentary, parent, false));
                case ITEM_SUMMARY:
                    return new SummaryHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_over_summary, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding switches on the holder's type, which matches the element at this position
            // because both come from getItemViewType.
            switch (holder.getItemViewType()) {
                case ITEM_MORE:
                    MoreHolder moreHolder = (MoreHolder) holder;
                    MoreLayout moreLayout = (MoreLayout) objectList.get(position);
                    moreHolder.tvPartnerShipTitle.setText(moreLayout.getPartnerShipTitle());
                    moreHolder.tvPartnerShipData.setText(moreLayout.getPartnerShipData());
                    moreHolder.tvOversLeftTitle.setText(moreLayout.getOversLeftTitle());
                    moreHolder.tvOversLeftData.setText(moreLayout.getOversLeftData());

                    // Overs-left is hidden when it reads "0" or "0.0", in both branches. The value
                    // is read from matchDetail rather than from moreLayout, which holds the same
                    // value copied in updateUI.
                    if (!moreLayout.getPartnerShipData().isEmpty()) {
                        moreHolder.llPartnerShip.setVisibility(View.VISIBLE);
                        if (matchDetail.getMiniscore().getOversleft().equals("0") || matchDetail.getMiniscore().getOversleft().equals("0.0")) {
                            moreHolder.llOversLeft.setVisibility(View.GONE);
                        } else
                            moreHolder.llOversLeft.setVisibility(View.VISIBLE);
                    } else {
                        moreHolder.llPartnerShip.setVisibility(View.GONE);
                        if (matchDetail.getMiniscore().getOversleft().equals("0") || matchDetail.getMiniscore().getOversleft().equals("0.0"))
                            moreHolder.llOversLeft.setVisibility(View.GONE);
                        else
                            moreHolder.llOversLeft.setVisibility(View.VISIBLE);
                    }

                    break;
                case ITEM_HEADER_BATSMEN:
                    BatsmenHeader batsmenHeader = (BatsmenHeader) holder;

                    // This header row's fields hold the column titles set in updateUI, not player
                    // data.
                    Batsman batsman = (Batsman) objectList.get(position);
                    batsmenHeader.tvCol1.setText(batsman.getTitle());
                    batsmenHeader.tvCol2.setText(batsman.getRun());
                    batsmenHeader.tvCol3.setText(batsman.getBall());
                    batsmenHeader.tvCol4.setText(batsman.getFours());
                    batsmenHeader.tvCol5.setText(batsman.getSixes());
                    break;
                case ITEM_VIEW_BATSMEN:
                    BatsmenHolder batsmenHolder = (BatsmenHolder) holder;
                    final worldcup.cricketlive.rudra.model.Batsman playerBatsman = (worldcup.cricketlive.rudra.model.Batsman) objectList.get(position);
                    batsmenHolder.tvCol1.setText(playerBatsman.getsName());
                    batsmenHolder.tvCol2.setText(playerBatsman.getRuns());
                    batsmenHolder.tvCol3.setText(playerBatsman.getBallsFaced());
                    batsmenHolder.tvCol4.setText(playerBatsman.getFours());
                    batsmenHolder.tvCol5.setText(playerBatsman.getSixes());
                    // A new click listener set on every bind replaces the old one, so a recycled
                    // row opens the player it is now bound to.
                    batsmenHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PlayerProfile_Activity_Rudra.class);
                            // Asterisks are removed from the short name before it is passed as the
                            // "title" extra. The id is passed as "playerId".
                            intent.putExtra("title", playerBatsman.getsName().replace("*", ""));
                            intent.putExtra("playerId", playerBatsman.getBatsmanId());
                            startActivity(intent);
                        }
                    });
                    break;
                case ITEM_HEADER_BOWLER:
                    BowlerHeader bowlerHeader = (BowlerHeader) holder;

                    Bowler bowler = (Bowler) objectList.get(position);
                    bowlerHeader.tvCol1.setText(bowler.getTitle());
                    bowlerHeader.tvCol2.setText(bowler.getOver());
                    bowlerHeader.tvCol3.setText(bowler.getMaiden());
                    // Runs go to column four and wickets to column five, matching the data rows
                    // below.
                    bowlerHeader.tvCol4.setText(bowler.getRun());
                    bowlerHeader.tvCol5.setText(bowler.getWicket());
                    break;
                case ITEM_VIEW_BOWLER:
                    BowlerHolder bowlerHolder = (BowlerHolder) holder;
                    final worldcup.cricketlive.rudra.model.Bowler playerBowler = (worldcup.cricketlive.rudra.model.Bowler) objectList.get(position);
                    bowlerHolder.tvCol1.setText(playerBowler.getsName());
                    bowlerHolder.tvCol2.setText(playerBowler.getOvers());
                    bowlerHolder.tvCol3.setText(playerBowler.getMaiden());
                    bowlerHolder.tvCol4.setText(playerBowler.getRuns());
                    bowlerHolder.tvCol5.setText(playerBowler.getWkts());

                    // Same profile launch as for batsmen, using the bowler id.
                    bowlerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PlayerProfile_Activity_Rudra.class);
                            intent.putExtra("title", playerBowler.getsName().replace("*", ""));
                            intent.putExtra("playerId", playerBowler.getBowlerId());
                            startActivity(intent);
                        }
                    });
                    break;
                case ITEM_COMMENTARY:
                    CommentaryHolder commentaryHolder = (CommentaryHolder) holder;
                    Commentary commentary = (Commentary) objectList.get(position);
                    // A non-empty ball number shows the ball column; without one that column is
                    // hidden. Both paths render the text as HTML and then pick an event icon:
                    // four, six, wicket and fifty get their images, and any other event hides the
                    // icon. The icon is made visible first, so a recycled row does not keep a
                    // hidden state from an earlier bind.
                    if (commentary.getBallno() != null && !commentary.getBallno().equalsIgnoreCase("")) {
                        commentaryHolder.tvBall.setText(commentary.getBallno());
                        commentaryHolder.llBallLayout.setVisibility(View.VISIBLE);
                        if (commentary.getCommtxt() != null)
                            commentaryHolder.tvComment.setText(Html.fromHtml(commentary.getCommtxt()));
                        commentaryHolder.ivEvent.setVisibility(View.VISIBLE);
                        if (commentary.getEvent().equalsIgnoreCase("four"))
                            commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_4);
                        else if (commentary.getEvent().equalsIgnoreCase("six"))
                            commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_6);
                        else if (commentary.getEvent().equalsIgnoreCase("wicket"))
                            commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_w);
                        else if (commentary.getEvent().equalsIgnoreCase("fifty"))
                            commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_50);
                        else
                            commentaryHolder.ivEvent.setVisibility(View.GONE);
                    } else {
                        commentaryHolder.llBallLayout.setVisibility(View.GONE);
                        if (commentary.getCommtxt() != null)
                            commentaryHolder.tvComment.setText(Html.fromHtml(commentary.getCommtxt()));
                        commentaryHolder.ivEvent.setVisibility(View.VISIBLE);

                        if (commentary.getEvent().equalsIgnoreCase("four"))
                            commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_4);
                        else if (commentary.getEvent().equalsIgnoreCase("six"))
                            commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_6);
                        else if (commentary.getEvent().equalsIgnoreCase("wicket"))
                            commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_w);
                        else if (commentary.getEvent().equalsIgnoreCase("fifty"))
                            commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_50);
                        else
                            commentaryHolder.ivEvent.setVisibility(View.GONE);
                    }

                    break;
                case ITEM_SUMMARY:
                    SummaryHolder summaryHolder = (SummaryHolder) holder;
                    Commentary summary = (Commentary) objectList.get(position);
                    // Formats O_no "12" as "OVER 12" and score with wickets as "85-2". Each batter
                    // shows as "runs(balls)", such as "34(28)". The bowler's figures show as
                    // overs-maidens-runs-wickets, such as "4-0-23-1", and the summary text is
                    // followed by "(n RUNS)".
                    summaryHolder.tvOver.setText(String.format("OVER %s", summary.getO_no()));
                    summaryHolder.tvRun.setText(String.format("%s-%s", summary.getScore(), summary.getWkts()));
                    summaryHolder.tvStrikerBatsman.setText(summary.getBat_s_name());
                    summaryHolder.tvStrikerRun.setText(String.format("%s(%s)", summary.getBat_s_runs(), summary.getBat_s_balls()));
                    summaryHolder.tvNonStrikerBatsman.setText(summary.getBat_ns_name());
                    summaryHolder.tvNonStrikerRun.setText(String.format("%s(%s)", summary.getBat_ns_runs(), summary.getBat_ns_balls()));
                    summaryHolder.tvStrikerBowler.setText(summary.getBowl_name());
                    summaryHolder.tvSummary.setText(String.format("%s (%s RUNS)", summary.getO_summary(), summary.getRuns()));
                    summaryHolder.tvStrikerBowlerRun.setText(String.format("%s-%s-%s-%s", summary.getBowl_overs(), summary.getBowl_maidens(), summary.getBowl_runs(), summary.getBowl_wickets()));
                    break;
            }


        }

        @Override
        public int getItemCount() {
            // The count reads objectList at call time, so it changes only when updateUI rebuilds
            // the list and notifies the adapter.
            return objectList.size();
        }

        /**
         * Holds the partnership and overs-left halves of the partnership row. Each half has a
         * title, a value and a container whose visibility the bind sets.
         */
        class MoreHolder extends RecyclerView.ViewHolder {

            TextView tvPartnerShipTitle;
            TextView tvPartnerShipData;
            TextView tvOversLeftTitle;
            TextView tvOversLeftData;

            LinearLayout llPartnerShip, llOversLeft;

            public MoreHolder(View itemView) {
                super(itemView);

                llPartnerShip = itemView.findViewById(R.id.llPartnerShip);
                llOversLeft = itemView.findViewById(R.id.llOversLeft);
                tvPartnerShipTitle = itemView.findViewById(R.id.tvPartnerShipTitle);
                tvPartnerShipData = itemView.findViewById(R.id.tvPartnerShipData);
                tvOversLeftTitle = itemView.findViewById(R.id.tvOversLeftTitle);
                tvOversLeftData = itemView.findViewById(R.id.tvOversLeftData);
            }
        }

        /**
         * The header and data holders for batsmen and bowlers look up the same five column ids, so
         * one pair of five-column layouts serves both tables.
         */
        class BatsmenHeader extends RecyclerView.ViewHolder {

            TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol5;

            public BatsmenHeader(View itemView) {
                super(itemView);

                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
            }
        }

        class BatsmenHolder extends RecyclerView.ViewHolder {

            TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol5;

            public BatsmenHolder(View itemView) {
                super(itemView);

                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
            }
        }

        class BowlerHeader extends RecyclerView.ViewHolder {

            TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol5;

            public BowlerHeader(View itemView) {
                super(itemView);

                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
            }
        }

        class BowlerHolder extends RecyclerView.ViewHolder {

            TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol5;

            public BowlerHolder(View itemView) {
                super(itemView);

                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
            }
        }

        /**
         * Holds the ball number, HTML text and event icon for one commentary line.
         */
        class CommentaryHolder extends RecyclerView.ViewHolder {

            TextView tvComment, tvBall;
            ImageView ivEvent;
            LinearLayout llBallLayout;

            public CommentaryHolder(View itemView) {
                super(itemView);

                tvComment = itemView.findViewById(R.id.tvComments);
                tvBall = itemView.findViewById(R.id.tvBallNo);
                ivEvent = itemView.findViewById(R.id.ivEvent);
                llBallLayout = itemView.findViewById(R.id.llBallLayout);
            }
        }

        /**
         * Holds the over summary row, filled from a Commentary line's over, score, batter and
         * bowler fields.
         */
        class SummaryHolder extends RecyclerView.ViewHolder {

            TextView tvOver, tvSummary, tvTeam, tvRun, tvStrikerBatsman, tvNonStrikerBatsman, tvStrikerBowler, tvStrikerRun, tvNonStrikerRun, tvStrikerBowlerRun;

            public SummaryHolder(View itemView) {
                super(itemView);

                tvOver = itemView.findViewById(R.id.tvOver);
                tvSummary = itemView.findViewById(R.id.tvSummary);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvStrikerBatsman = itemView.findViewById(R.id.tvStrikerBatsman);
                tvNonStrikerBatsman = itemView.findViewById(R.id.tvNonStrikerBatsman);
                tvStrikerBowler = itemView.findViewById(R.id.tvStrikerBowler);
                tvStrikerRun = itemView.findViewById(R.id.tvStrikerRun);
                tvNonStrikerRun = itemView.findViewById(R.id.tvNonStrikerRun);
                tvStrikerBowlerRun = itemView.findViewById(R.id.tvStrikerBowlerRun);
            }
        }
    }

    /**
     * Renders commlines with two row types: an over summary when the text is empty or the event is
     * "over-break", and a commentary line otherwise. Its nested holders mirror those of
     * MatchDetailAdapter.
     */
    class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row type ids used only within this adapter.
         */
        int SUMMARY = 1;
        int COMMENTARY = 2;

        @Override
        public int getItemViewType(int position) {
            if (commlines.get(position).getCommtxt().isEmpty())
                return SUMMARY;
            else if (commlines.get(position).getEvent().equalsIgnoreCase("over-break"))
                return SUMMARY;
            else
                return COMMENTARY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Summary rows inflate the over summary layout; all other rows inflate the commentary
            // layout.
            if (viewType == SUMMARY) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_over_summary, parent, false);
                return new SummaryHolder(view);
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_commentary, parent, false);
                return new CommentaryHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The bound item comes from matchDetail.getCommlines(), while the count and type come
            // from commlines, which is copied from that same list on each response.
            Commentary commentary = matchDetail.getCommlines().get(position);
            if (holder.getItemViewType() == SUMMARY) {
                SummaryHolder summaryHolder = (SummaryHolder) holder;
                summaryHolder.tvOver.setText(String.format("OVER %s", commentary.getO_no()));
                summaryHolder.tvRun.setText(String.format("%s-%s", commentary.getScore(), commentary.getWkts()));
                summaryHolder.tvStrikerBatsman.setText(commentary.getBat_s_name());
                summaryHolder.tvStrikerRun.setText(String.format("%s(%s)", commentary.getBat_s_runs(), commentary.getBat_s_balls()));
                summaryHolder.tvNonStrikerBatsman.setText(commentary.getBat_ns_name());
                summaryHolder.tvNonStrikerRun.setText(String.format("%s(%s)", commentary.getBat_ns_runs(), commentary.getBat_ns_balls()));
                summaryHolder.tvStrikerBowler.setText(commentary.getBowl_name());
                summaryHolder.tvSummary.setText(String.format("%s (%s RUNS)", commentary.getO_summary(), commentary.getRuns()));
                summaryHolder.tvStrikerBowlerRun.setText(String.format("%s-%s-%s-%s", commentary.getBowl_overs(), commentary.getBowl_maidens(), commentary.getBowl_runs(), commentary.getBowl_wickets()));
            } else {
                CommentaryHolder commentaryHolder = (CommentaryHolder) holder;
                // With a ball number the ball column is shown, and the icon is chosen from four,
                // six, wide, wicket, noball and fifty; any other event hides it.
                if (commentary.getBallno() != null && !commentary.getBallno().equalsIgnoreCase("")) {
                    commentaryHolder.tvBall.setText(commentary.getBallno());
                    commentaryHolder.llBallLayout.setVisibility(View.VISIBLE);
                    if (commentary.getCommtxt() != null)
                        commentaryHolder.tvComment.setText(Html.fromHtml(commentary.getCommtxt()));
                    commentaryHolder.ivEvent.setVisibility(View.VISIBLE);
                    if (commentary.getEvent().equalsIgnoreCase("four"))
                        commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_4);
                    else if (commentary.getEvent().equalsIgnoreCase("six"))
                        commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_6);
                    else if (commentary.getEvent().equalsIgnoreCase("wide"))
                        commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_wd);
                    else if (commentary.getEvent().equalsIgnoreCase("wicket"))
                        commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_w);
                    else if (commentary.getEvent().equalsIgnoreCase("noball"))
                        commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_nb);
                    else if (commentary.getEvent().equalsIgnoreCase("fifty"))
                        commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_50);
                    else
                        commentaryHolder.ivEvent.setVisibility(View.GONE);
                }

                commentaryHolder.llBallLayout.setVisibility(View.GONE);
                if (commentary.getCommtxt() != null)
                    commentaryHolder.tvComment.setText(Html.fromHtml(commentary.getCommtxt()));
                commentaryHolder.ivEvent.setVisibility(View.VISIBLE);

                if (commentary.getEvent().equalsIgnoreCase("four"))
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_4);
                else if (commentary.getEvent().equalsIgnoreCase("six"))
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_6);
                else if (commentary.getEvent().equalsIgnoreCase("wide"))
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_wd);
                else if (commentary.getEvent().equalsIgnoreCase("wicket"))
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_w);
                else if (commentary.getEvent().equalsIgnoreCase("noball"))
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_nb);
                else if (commentary.getEvent().equalsIgnoreCase("fifty"))
                    commentaryHolder.ivEvent.setVisibility(View.GONE);
                else
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_50);
            }
        }

        /**
         * The count comes from commlines, the copy made on each successful response.
         */
        @Override
        public int getItemCount() {
            return commlines.size();
        }

        /**
         * Same view lookups as MatchDetailAdapter's commentary holder.
         */
        class CommentaryHolder extends RecyclerView.ViewHolder {

            TextView tvComment, tvBall;
            ImageView ivEvent;
            LinearLayout llBallLayout;

            public CommentaryHolder(View itemView) {
                super(itemView);

                tvComment = itemView.findViewById(R.id.tvComments);
                tvBall = itemView.findViewById(R.id.tvBallNo);
                ivEvent = itemView.findViewById(R.id.ivEvent);
                llBallLayout = itemView.findViewById(R.id.llBallLayout);
            }
        }

        /**
         * Same view lookups as MatchDetailAdapter's summary holder.
         */
        class SummaryHolder extends RecyclerView.ViewHolder {

            TextView tvOver, tvSummary, tvTeam, tvRun, tvStrikerBatsman, tvNonStrikerBatsman, tvStrikerBowler, tvStrikerRun, tvNonStrikerRun, tvStrikerBowlerRun;

            public SummaryHolder(View itemView) {
                super(itemView);

                tvOver = itemView.findViewById(R.id.tvOver);
                tvSummary = itemView.findViewById(R.id.tvSummary);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvStrikerBatsman = itemView.findViewById(R.id.tvStrikerBatsman);
                tvNonStrikerBatsman = itemView.findViewById(R.id.tvNonStrikerBatsman);
                tvStrikerBowler = itemView.findViewById(R.id.tvStrikerBowler);
                tvStrikerRun = itemView.findViewById(R.id.tvStrikerRun);
                tvNonStrikerRun = itemView.findViewById(R.id.tvNonStrikerRun);
                tvStrikerBowlerRun = itemView.findViewById(R.id.tvStrikerBowlerRun);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onViewCreated posted the first run; this reposts it once, also after onStop.
        handler.removeCallbacks(runnable);
        // The first poll comes one REFRESH_RATE after start, since onViewCreated has already
        // fetched once.
        handler.postDelayed(runnable, Constants.REFRESH_RATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // In the background, or with the view about to go, the loop stops; onStart starts it again.
        handler.removeCallbacks(runnable);
    }
}
