/*
 * Shows one team's matches within one series as a scrolling list of cards. The data is fetched as
 * JSON from a network endpoint and parsed with Gson into a list that the adapter shares.
 * onViewCreated finds the views, wires the adapter and starts the first fetch, and a
 * pull-to-refresh clears the list and fetches again. Each card shows flags, names, date, status
 * and scores chosen by the match state, and tapping an openable card starts the match-details
 * activity with that match's data path and description. An interstitial ad is requested during
 * view setup, shown as soon as it loads and destroyed with the fragment.
 */
package worldcup.cricketlive.rudra.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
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
import worldcup.cricketlive.rudra.app.activities.MatchDetails_Activity_Rudra;
import worldcup.cricketlive.rudra.helper.DateConverter;
import worldcup.cricketlive.rudra.model.series.MatchDetail;
import worldcup.cricketlive.rudra.utils.Connect;
import worldcup.cricketlive.rudra.utils.Constants;
import worldcup.cricketlive.rudra.utils.RudraConst;

public class TeamMatchesFragment extends Fragment {

    /**
     * Both ids come from the fragment arguments and are passed unchanged to Connect to build the
     * request URL for this series and team.
     */
    String seriesId;
    String teamId;
    ProgressBar pbLoading;
    boolean mIsLoading = true;
    LinearLayoutManager mLayoutManager;
    MatchesAdapter matchesAdapter;

    /**
     * The adapter's only backing list. Responses append to it, refresh clears it, and the bind and
     * click code index into it by adapter position, so every change must be followed by a notify
     * call.
     */
    List<MatchDetail> matches = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvMessage;
    RecyclerView rvMatches;
    InterstitialAd interstitialAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The creator must supply a Bundle holding "seriesId" and "teamId". Without a Bundle this
        // line throws, and an absent key leaves the id null when the request URL is built.
        seriesId = getArguments().getString("seriesId");
        teamId = getArguments().getString("teamId");
        // This reuses the series-matches layout, and initViews expects it to contain tvMessage,
        // swipeRefreshLayout, pbLoading and rvMatches.
        return inflater.inflate(R.layout.fragment_series_matches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because fetchMatches and setListener dereference the view
        // fields it assigns.
        initViews(view);

        matchesAdapter = new MatchesAdapter();
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvMatches.setLayoutManager(mLayoutManager);
        rvMatches.setAdapter(matchesAdapter);
        // This is the first load. Later loads come only from the refresh listener attached just
        // below.
        fetchMatches();

        setListener();

    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first keeps the appended response from duplicating cards, and notifying
                // at once empties the screen while the new request runs.
                matches.clear();
                matchesAdapter.notifyDataSetChanged();
                fetchMatches();
            }
        });
    }


    private void fetchMatches() {

        // The spinner starts and any earlier error text is hidden before the request, so an old
        // message does not sit over fresh results.
        mIsLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        tvMessage.setVisibility(View.GONE);


        AndroidNetworking.get(Connect.getSeriesTeamMatches(getContext(), seriesId, teamId))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            Gson gson = new Gson();
                            // The results are appended, not replaced, so the list must be empty
                            // beforehand. The refresh listener clears it before fetching. A
                            // missing "matches" key throws a JSONException, which the catch below
                            // reports.
                            matches.addAll(gson.fromJson(response.getString("matches"), new TypeToken<List<MatchDetail>>() {
                            }.getType()));

                            if (pbLoading.getVisibility() == View.VISIBLE)
                                pbLoading.setVisibility(View.GONE);

                            mIsLoading = true;
                            // The spinner is stopped only after addAll succeeds. A parse failure
                            // jumps to the catch, which stops it there instead.
                            swipeRefreshLayout.setRefreshing(false);
                            matchesAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            // Any failure while reading or parsing the body lands here, including
                            // a JSON shape Gson cannot map to MatchDetail. The list is left as it
                            // was, because fromJson throws before addAll runs.
                            e.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                            tvMessage.setVisibility(View.VISIBLE);
                            tvMessage.setText("Something went wrong! \nPlease try after some time");
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (pbLoading.getVisibility() == View.VISIBLE)
                            pbLoading.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        tvMessage.setVisibility(View.VISIBLE);
                        error.printStackTrace();
                        // Server errors carry no underlying cause
                        Throwable rootCause = error.getCause() != null ? error.getCause().getCause() : null;
                        // The cause checked is two levels down, the cause of the ANError's cause.
                        // ConnectException, SocketTimeoutException and UnknownHostException all
                        // extend IOException, so the first test alone decides. Any other cause, or
                        // none, gets the generic text.
                        if (rootCause instanceof IOException || rootCause instanceof ConnectException || rootCause instanceof SocketTimeoutException || rootCause instanceof UnknownHostException) {
                            tvMessage.setText("No internet connection");
                        } else {
                            tvMessage.setText("Something went wrong! \nPlease try after some time");
                        }
                    }
                });
    }


    /**
     * Besides finding the views, this starts the interstitial request. The ad shows itself from
     * onAdLoaded whenever loading finishes, which may be after the list has already appeared.
     */
    private void initViews(View view) {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(getActivity(), RudraConst.FB_INTERSTITIAL_AD_PUB_ID);

        // Set listeners for the Interstitial Ad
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
                // Showing the ad once its loaded
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // load the ad
        interstitialAd.loadAd();
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        pbLoading = view.findViewById(R.id.pbLoading);
        rvMatches = view.findViewById(R.id.rvMatches);
        // It is hidden from the start, so the pbLoading checks in the callbacks find it already
        // gone, and the swipeRefreshLayout indicator is the visible loading sign.
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before onViewCreated, when initViews has not yet
        // created the ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reads the fragment's matches field directly and uses a single view type, MatchViewHolder.
     */
    class MatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MatchViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_series_match, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MatchViewHolder viewHolder = (MatchViewHolder) holder;
            MatchDetail detail = matches.get(position);
            Picasso.get().load(Connect.getTeamFlag(getContext(), detail.getTeam1().getId())).into(viewHolder.ivTeam1Flag);
            Picasso.get().load(Connect.getTeamFlag(getContext(), detail.getTeam2().getId())).into(viewHolder.ivTeam2Flag);
            // Appending three zeros scales the start time by 1000, e.g. "1560" becomes "1560000",
            // before DateConverter formats it as weekday, month and day.
            viewHolder.tvDate.setText(DateConverter.FormatDate("EEE, MMM dd", String.format("%s000", detail.getHeader().getStart_time())));
            viewHolder.tvDesc.setText(detail.getHeader().getMatch_desc());
            // Preview cards show the full team names. Every other state shows the getS_name
            // values.
            if (detail.getHeader().getState().equalsIgnoreCase(Constants.PREVIEW)) {
                viewHolder.tvTeam1Name.setText(detail.getTeam1().getName());
                viewHolder.tvTeam2Name.setText(detail.getTeam2().getName());
            } else {
                viewHolder.tvTeam1Name.setText(detail.getTeam1().getS_name());
                viewHolder.tvTeam2Name.setText(detail.getTeam2().getS_name());
            }
            // Preview and upcoming share brown status text that holds the full start date and time
            // instead of a result.
            if (detail.getHeader().getState().equalsIgnoreCase(Constants.PREVIEW) || detail.getHeader().getState().equalsIgnoreCase(Constants.UPCOMING)) {
                viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.brown_500));
                viewHolder.tvStatus.setText(DateConverter.FormatDate("EEE, dd MMM, hh:mm a", String.format("%s000", detail.getHeader().getStart_time())));
                // The bat_team block sets one team's run text and shows both run rows. The
                // bow_team block runs after it, so when bow_team is null both rows end up hidden
                // even if bat_team had scores.
                if (detail.getBat_team() == null) {
                    viewHolder.llTeam1Runs.setVisibility(View.GONE);
                    viewHolder.llTeam2Runs.setVisibility(View.GONE);
                } else {
                    // The team whose id equals team1's id, ignoring case, gets its score in the
                    // team1 text. Any other id goes to team2.
                    if (detail.getBat_team().getId().equalsIgnoreCase(detail.getTeam1().getId())) {
                        // A one-entry score list is shown as is, and two entries are joined, e.g.
                        // "250/6" and "180" give "250/6 & 180". Other sizes leave the text
                        // unchanged.
                        if (detail.getBat_team().getScore().size() == 1) {
                            viewHolder.tvTeam1Run.setText(detail.getBat_team().getScore().get(0));
                        } else if (detail.getBat_team().getScore().size() == 2) {
                            viewHolder.tvTeam1Run.setText(String.format("%s & %s", detail.getBat_team().getScore().get(0), detail.getBat_team().getScore().get(1)));
                        }
                    } else {
                        if (detail.getBat_team().getScore().size() == 1) {
                            viewHolder.tvTeam2Run.setText(detail.getBat_team().getScore().get(0));
                        } else if (detail.getBat_team().getScore().size() == 2) {
                            viewHolder.tvTeam2Run.setText(String.format("%s & %s", detail.getBat_team().getScore().get(0), detail.getBat_team().getScore().get(1)));
                        }
                    }
                    viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                    viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
                }
                if (detail.getBow_team() == null) {
                    viewHolder.llTeam1Runs.setVisibility(View.GONE);
                    viewHolder.llTeam2Runs.setVisibility(View.GONE);
                } else {
                    // This uses the same team1/team2 mapping and the same one-or-two-entry
                    // formatting as the bat_team block, this time for bow_team.
                    if (detail.getBow_team().getId().equalsIgnoreCase(detail.getTeam1().getId())) {
                        if (detail.getBow_team().getScore().size() == 1) {
                            viewHolder.tvTeam1Run.setText(detail.getBow_team().getScore().get(0));
                        } else if (detail.getBow_team().getScore().size() == 2) {
                            viewHolder.tvTeam1Run.setText(String.format("%s & %s", detail.getBow_team().getScore().get(0), detail.getBow_team().getScore().get(1)));
                        }
                    } else {
                        if (detail.getBow_team().getScore().size() == 1) {
                            viewHolder.tvTeam2Run.setText(detail.getBow_team().getScore().get(0));
                        } else if (detail.getBow_team().getScore().size() == 2) {
                            viewHolder.tvTeam2Run.setText(String.format("%s & %s", detail.getBow_team().getScore().get(0), detail.getBow_team().getScore().get(1)));
                        }
                    }
                    viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                    viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
                }
                // getVenue() must be non-null here, as in the other branch, or binding throws.
                viewHolder.tvVenue.setText(detail.getVenue().getName());
                // Preview matches make the card clickable. Upcoming matches do not.
                if (!detail.getHeader().getState().equalsIgnoreCase(Constants.UPCOMING)) {
                    viewHolder.cardView.setClickable(true);
                } else {
                    viewHolder.cardView.setClickable(false);
                }
            } else {
                // Complete matches show their status in blue and abandoned ones in black. Any
                // other state is treated as live, in red, showing "Live" when the status is null
                // or empty, since TextUtils.isEmpty covers both.
                if (detail.getHeader().getState().equalsIgnoreCase(Constants.COMPLETE)) {
                    viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.blue_500));
                    viewHolder.tvStatus.setText(String.format("%s", detail.getHeader().getStatus()));
                } else if (detail.getHeader().getState().equalsIgnoreCase(Constants.ABANDON)) {
                    viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tvStatus.setText(String.format("%s", detail.getHeader().getStatus()));
                } else {
                    viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.red_500));
                    if (TextUtils.isEmpty(detail.getHeader().getStatus())) {
                        viewHolder.tvStatus.setText("Live");
                    } else {
                        viewHolder.tvStatus.setText(String.format("%s", detail.getHeader().getStatus()));
                    }
                }

                // Each team block hides both rows in its own else. Because bow_team is handled
                // last, its outcome decides the final visibility of the rows.
                if (detail.getBat_team() != null) {
                    if (detail.getBat_team().getId().equalsIgnoreCase(detail.getTeam1().getId())) {
                        if (detail.getBat_team().getScore().size() == 1) {
                            viewHolder.tvTeam1Run.setText(detail.getBat_team().getScore().get(0));
                        } else if (detail.getBat_team().getScore().size() == 2) {
                            viewHolder.tvTeam1Run.setText(String.format("%s & %s", detail.getBat_team().getScore().get(0), detail.getBat_team().getScore().get(1)));
                        }
                    } else {
                        if (detail.getBat_team().getScore().size() == 1) {
                            viewHolder.tvTeam2Run.setText(detail.getBat_team().getScore().get(0));
                        } else if (detail.getBat_team().getScore().size() == 2) {
                            viewHolder.tvTeam2Run.setText(String.format("%s & %s", detail.getBat_team().getScore().get(0), detail.getBat_team().getScore().get(1)));
                        }
                    }
                    viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                    viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llTeam1Runs.setVisibility(View.GONE);
                    viewHolder.llTeam2Runs.setVisibility(View.GONE);
                }

                if (detail.getBow_team() != null) {
                    if (detail.getBow_team().getId().equalsIgnoreCase(detail.getTeam1().getId())) {
                        if (detail.getBow_team().getScore().size() == 1) {
                            viewHolder.tvTeam1Run.setText(detail.getBow_team().getScore().get(0));
                        } else if (detail.getBow_team().getScore().size() == 2) {
                            viewHolder.tvTeam1Run.setText(String.format("%s & %s", detail.getBow_team().getScore().get(0), detail.getBow_team().getScore().get(1)));
                        }
                    } else {
                        if (detail.getBow_team().getScore().size() == 1) {
                            viewHolder.tvTeam2Run.setText(detail.getBow_team().getScore().get(0));
                        } else if (detail.getBow_team().getScore().size() == 2) {
                            viewHolder.tvTeam2Run.setText(String.format("%s & %s", detail.getBow_team().getScore().get(0), detail.getBow_team().getScore().get(1)));
                        }
                    }
                    viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                    viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llTeam1Runs.setVisibility(View.GONE);
                    viewHolder.llTeam2Runs.setVisibility(View.GONE);
                }


                // Once the match state has been shown, the venue name and card clickability follow
                // the same rules as in the preview branch: every state but upcoming can be opened.
                viewHolder.tvVenue.setText(detail.getVenue().getName());
                if (!detail.getHeader().getState().equalsIgnoreCase(Constants.UPCOMING)) {
                    viewHolder.cardView.setClickable(true);
                } else {
                    viewHolder.cardView.setClickable(false);
                }
            }

        }

        @Override
        public int getItemCount() {
            // An empty list shows no cards. tvMessage is only made visible on a failed request or
            // answer.
            return matches.size();
        }

        class MatchViewHolder extends RecyclerView.ViewHolder {
            TextView tvTeam1Name, tvTeam2Name;
            TextView tvSchedule, tvPointsTable;
            TextView tvDate, tvVenue;
            TextView tvStatus, tvDesc;
            TextView tvTeam1Run, tvTeam2Run;
            LinearLayout llTeam1Runs, llTeam2Runs;
            ImageView ivTeam1Flag, ivTeam2Flag;
            CardView cardView;

            /**
             * Each view is looked up once per holder. Every id used must exist in
             * item_series_match, or the later calls on that view throw.
             */
            public MatchViewHolder(View itemView) {
                super(itemView);
                tvTeam1Name = itemView.findViewById(R.id.tvTeam1Name);
                tvTeam2Name = itemView.findViewById(R.id.tvTeam2Name);
                tvTeam1Run = itemView.findViewById(R.id.tvTeam1Run);
                tvTeam2Run = itemView.findViewById(R.id.tvTeam2Run);
                tvSchedule = itemView.findViewById(R.id.tvSchedule);
                tvPointsTable = itemView.findViewById(R.id.tvPointsTable);
                llTeam1Runs = itemView.findViewById(R.id.llTeam1Runs);
                llTeam2Runs = itemView.findViewById(R.id.llTeam2Runs);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvVenue = itemView.findViewById(R.id.tvVenue);
                tvStatus = itemView.findViewById(R.id.tvStatus);
                tvDesc = itemView.findViewById(R.id.tvMatchDesc);
                ivTeam1Flag = itemView.findViewById(R.id.ivTeam1Flag);
                ivTeam2Flag = itemView.findViewById(R.id.ivTeam2Flag);
                cardView = itemView.findViewById(R.id.card_view);
                // Registering a click listener makes the card clickable. onBindViewHolder later
                // sets clickable to false for upcoming matches, which stops this handler from
                // firing for them.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is NO_POSITION while the item is being removed or its
                        // layout is pending, and indexing matches with it would throw.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // The match is read again by its current adapter position at click time,
                        // so the extras follow the card even after the list has changed.
                        // "dataPath" and "title" are the extras MatchDetails_Activity_Rudra
                        // receives.
                        startActivity(new Intent(getActivity(), MatchDetails_Activity_Rudra.class).putExtra("dataPath", matches.get(getAdapterPosition()).getData_path()).putExtra("title", matches.get(getAdapterPosition()).getHeader().getMatch_desc()));
                    }
                });
            }
        }
    }


}
