/*
 * Shows the matches of one series as a paged, pull-to-refresh list. The series id from the
 * fragment arguments and a page number go to Connect to build a GET request, whose reply is parsed
 * into a Match. The match details in each reply are appended to the shared matches list, which the
 * adapter renders as cards. Scrolling to the end raises pageNo and requests the next page, while a
 * swipe refresh resets to page 0 and empties the list. The mIsLoading flag stops a second page
 * request while one is out or after the list has ended, and tapping a card opens the match details
 * screen for that entry.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.MatchDetails_Activity_Rudra;
import worldcup.cricketlive.rudra.helper.DateConverter;
import worldcup.cricketlive.rudra.model.series.Match;
import worldcup.cricketlive.rudra.model.series.MatchDetail;
import worldcup.cricketlive.rudra.utils.Connect;
import worldcup.cricketlive.rudra.utils.Constants;

/**
 * All state sits in package-private fields that the inner listener, adapter and scroll classes
 * read and write directly.
 */
public class SeriesMatchesFragment extends Fragment {

    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar pbLoading;
    RecyclerView rvMatches;
    TextView tvMessage;
    String seriesId;
    MatchesAdapter matchesAdapter;
    /**
     * Starts true so the scroll listener asks for no page before the first reply. It is false only
     * between a reply that added matches and the next request. An empty page or an error leaves it
     * true, so scrolling stops paging until a refresh.
     */
    boolean mIsLoading = true;
    LinearLayoutManager mLayoutManager;

    /**
     * Rows shown by the adapter, in arrival order. Replies append to it, a refresh clears it, and
     * card taps read it by adapter position.
     */
    List<MatchDetail> matches = new ArrayList<>();
    /**
     * Zero-based page sent with the request. Page 0 uses the swipe spinner and may show the empty
     * or error message; later pages use the bottom progress bar instead.
     */
    int pageNo = 0;
    /**
     * The listener of the latest request. Replies to older ones, such as a page pending when the
     * list was refreshed, are dropped.
     */
    MatchesResponseListener pending;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs arguments holding a seriesId string; without arguments getArguments returns null
        // and this line throws.
        seriesId = getArguments().getString("seriesId");
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_series_matches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound first, because fetchMatches and the listeners use
        // swipeRefreshLayout, pbLoading and rvMatches.
        initViews(view);
        matchesAdapter = new MatchesAdapter();
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvMatches.setLayoutManager(mLayoutManager);
        rvMatches.setAdapter(matchesAdapter);
        // The first request goes out before the listeners are attached. mIsLoading is already
        // true, so no scroll event can start a second page meanwhile.
        fetchMatches();
        setListener();
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        rvMatches.addOnScrollListener(new ScrollListener());
    }

    /**
     * Starts the request for the current pageNo. mIsLoading is set before anything else, so scroll
     * events that arrive while the request runs fail the check in ScrollListener and do not
     * advance pageNo again.
     */
    private void fetchMatches() {
        mIsLoading = true;
        if (pageNo == 0) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            pbLoading.setVisibility(View.VISIBLE);
        }
        // Each call creates a fresh listener. Storing it here makes every earlier listener stale,
        // so a later reply or error from an older request is ignored.
        pending = new MatchesResponseListener();
        AndroidNetworking.get(Connect.getSeriesMatches(getContext(), seriesId, pageNo))
                .build()
                .getAsObject(Match.class, pending);
    }

    private void initViews(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        pbLoading = view.findViewById(R.id.pbLoading);
        rvMatches = view.findViewById(R.id.rvMatches);
        tvMessage = view.findViewById(R.id.tvMessage);

        // Both start hidden; the listener shows the message only for an empty or failed first
        // page.
        pbLoading.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
    }

    /**
     * Handles the reply or failure of one request; only the instance held in pending may change
     * the list or the views.
     */
    class MatchesResponseListener implements ParsedRequestListener<Match> {
        @Override
        public void onResponse(Match response) {
            if (this != pending)
                return;
            if (pbLoading.getVisibility() == View.VISIBLE) {
                pbLoading.setVisibility(View.GONE);
            }
            mIsLoading = false;
            // An empty page marks the end of the list: mIsLoading goes back to true so scrolling
            // requests nothing more. The empty message appears only when page 0 itself came back
            // empty.
            if (response.getMatches().size() == 0) {
                mIsLoading = true;
                if (pageNo == 0) {
                    tvMessage.setVisibility(View.VISIBLE);
                } else {
                    tvMessage.setVisibility(View.GONE);
                }
            } else {
                // Appends rather than replaces, so page 2 arrives after the rows of pages 0 and 1;
                // a refresh empties the list before page 0 is fetched again.
                matches.addAll(response.getMatches());
            }
            swipeRefreshLayout.setRefreshing(false);
            // A full data-set change is reported even for an empty page, so the adapter reads
            // getItemCount again.
            matchesAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(ANError anError) {
            if (this != pending)
                return;
            // A failure also stops paging. pageNo was already advanced for the failed page, so
            // that page is not asked for again until a refresh resets pageNo to 0.
            mIsLoading = true;
            if (pbLoading.getVisibility() == View.VISIBLE) {
                pbLoading.setVisibility(View.GONE);
            }
            if (pageNo == 0) {
                tvMessage.setVisibility(View.VISIBLE);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setRefreshing(false);
            anError.printStackTrace();
            // Picks the message by the second-level cause. A failure whose cause wraps an
            // IOException reads as no connection, and anything else, including a missing cause,
            // gets the generic text. The instanceof test also covers a null second-level cause.
            if (anError.getCause() != null && anError.getCause().getCause() instanceof IOException) {
                tvMessage.setText("No internet connection");
            } else {
                tvMessage.setText("Something went wrong!. \nPlease try after some time");
            }
        }
    }

    /**
     * Reads the fragment's matches list directly, so each change to that list in this fragment is
     * followed by a notifyDataSetChanged call.
     */
    class MatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MatchViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_series_match, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Log.d("check_iter-->", String.valueOf(position));
            MatchViewHolder viewHolder = (MatchViewHolder) holder;
            MatchDetail matchDetail = matches.get(position);
            Picasso.get().load(Connect.getTeamFlag(getContext(), matchDetail.getTeam1().getId())).into(viewHolder.ivTeam1Flag);
            Picasso.get().load(Connect.getTeamFlag(getContext(), matchDetail.getTeam2().getId())).into(viewHolder.ivTeam2Flag);
            // Appending "000" to the start time string scales its number by 1000, so "1560000000"
            // becomes "1560000000000" before DateConverter formats it with the short day-and-date
            // pattern.
            viewHolder.tvDate.setText(DateConverter.FormatDate("EEE, MMM dd", String.format("%s000", matchDetail.getHeader().getStart_time())));
            viewHolder.tvDesc.setText(matchDetail.getHeader().getMatch_desc());
            // A recycled card keeps no score of the match it showed before.
            viewHolder.tvTeam1Run.setText("");
            viewHolder.tvTeam2Run.setText("");
            // Preview matches show the full team name; all other states show the name from
            // getS_name.
            if (matchDetail.getHeader().getState().equalsIgnoreCase(Constants.PREVIEW)) {
                viewHolder.tvTeam1Name.setText(matchDetail.getTeam1().getName());
                viewHolder.tvTeam2Name.setText(matchDetail.getTeam2().getName());
            } else {
                viewHolder.tvTeam1Name.setText(matchDetail.getTeam1().getS_name());
                viewHolder.tvTeam2Name.setText(matchDetail.getTeam2().getS_name());
            }
            // Two branches follow. Matches that are neither preview nor upcoming get a status
            // coloured by state. Preview and upcoming matches show their start time in tvStatus
            // instead. Both branches place scores by the same team-id test.
            if (!matchDetail.getHeader().getState().equalsIgnoreCase(Constants.PREVIEW) && !matchDetail.getHeader().getState().equalsIgnoreCase(Constants.UPCOMING)) {
                // Completed matches use blue, abandoned ones black, and any other state red, where
                // an empty status falls back to the text "Live".
                if (matchDetail.getHeader().getState().equalsIgnoreCase(Constants.COMPLETE)) {
                    viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.blue_500));
                    viewHolder.tvStatus.setText(String.format("%s", matchDetail.getHeader().getStatus()));
                } else if (matchDetail.getHeader().getState().equalsIgnoreCase(Constants.ABANDON)) {
                    viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tvStatus.setText(String.format("%s", matchDetail.getHeader().getStatus()));
                } else {
                    viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.red_500));
                    if (TextUtils.isEmpty(matchDetail.getHeader().getStatus())) {
                        viewHolder.tvStatus.setText("Live");
                    } else {
                        viewHolder.tvStatus.setText(String.format("%s", matchDetail.getHeader().getStatus()));
                    }
                }
                // The batting side's scores go to team 1's row when its id matches team 1's id,
                // ignoring case, and to team 2's row otherwise; no id is compared with team 2.
                if (matchDetail.getBat_team() != null) {
                    Log.d("checker", "line 210");
                    if (matchDetail.getBat_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                        viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
                        Log.d("checker", "line 213");
                        // Scores are shown only for one or two innings entries. Two are joined
                        // with " & ", so ["120/4", "85/2"] becomes "120/4 & 85/2". Zero or more
                        // than two entries leave the row empty.
                        if (matchDetail.getBat_team().getScore().size() == 1) {
                            Log.d("checker", "line 216");
                            viewHolder.tvTeam1Run.setText(matchDetail.getBat_team().getScore().get(0));
                        } else if (matchDetail.getBat_team().getScore().size() == 2) {
                            Log.d("checker", "line 221");
                            viewHolder.tvTeam1Run.setText(String.format("%s & %s", matchDetail.getBat_team().getScore().get(0), matchDetail.getBat_team().getScore().get(1)));
                        }
                    } else {
                        if (matchDetail.getBat_team().getScore().size() == 1) {
                            Log.d("checker", "line 226");
                            // Team 2's row is made visible here only when there are one or two
                            // score entries.
                            viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                            viewHolder.tvTeam2Run.setText(matchDetail.getBat_team().getScore().get(0));
                        } else if (matchDetail.getBat_team().getScore().size() == 2) {
                            Log.d("checker", "line 230");
                            viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                            viewHolder.tvTeam2Run.setText(String.format("%s & %s", matchDetail.getBat_team().getScore().get(0), matchDetail.getBat_team().getScore().get(1)));
                        }
                    }
                } else {
                    Log.d("checker", "line 243");
                    viewHolder.llTeam1Runs.setVisibility(View.GONE);
                    viewHolder.llTeam2Runs.setVisibility(View.GONE);
                }
                // The bowling side is handled after the batting side, so its visibility choices
                // win: a null bowling side hides both rows even when the batting side had shown
                // one.
                if (matchDetail.getBow_team() != null) {
                    Log.d("checker", "line 241");
                    if (matchDetail.getBow_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                        viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
                        if (matchDetail.getBow_team().getScore().size() == 1) {
                            Log.d("checker", "line 244");
                            viewHolder.tvTeam1Run.setText(matchDetail.getBow_team().getScore().get(0));
                        } else if (matchDetail.getBow_team().getScore().size() == 2) {
                            Log.d("checker", "line 247");
                            viewHolder.tvTeam1Run.setText(String.format("%s & %s", matchDetail.getBow_team().getScore().get(0), matchDetail.getBow_team().getScore().get(1)));
                        }
                    } else {
                        if (matchDetail.getBow_team().getScore().size() == 1) {
                            Log.d("checker", "line 252");
                            viewHolder.tvTeam2Run.setText(matchDetail.getBow_team().getScore().get(0));
                        } else if (matchDetail.getBow_team().getScore().size() == 2) {
                            Log.d("checker", "line 256");
                            viewHolder.tvTeam2Run.setText(String.format("%s & %s", matchDetail.getBow_team().getScore().get(0), matchDetail.getBow_team().getScore().get(1)));
                        }
                    }
                    // Whenever a bowling side is present, team 2's row ends visible, whichever
                    // team the bowling side matched.
                    viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                } else {
                    Log.d("checker", "line 272");
                    viewHolder.llTeam1Runs.setVisibility(View.GONE);
                    viewHolder.llTeam2Runs.setVisibility(View.GONE);
                }

                viewHolder.tvVenue.setText(matchDetail.getVenue().getName());
                if (matchDetail.getHeader().getState().equalsIgnoreCase(Constants.UPCOMING))
                    viewHolder.cardView.setClickable(false);
                else
                    viewHolder.cardView.setClickable(true);
            } else {
            // Preview and upcoming matches use brown and show the start time, scaled by 1000 as
            // above, with a pattern that adds the time of day.
            viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.brown_500));
            viewHolder.tvStatus.setText(DateConverter.FormatDate("EEE, dd MMM, hh:mm a", String.format("%s000", matchDetail.getHeader().getStart_time())));
            // Unlike the branch above, team 2's row is made visible for any non-null batting side,
            // even one with no score entries.
            if (matchDetail.getBat_team() == null) {
                Log.d("checker", "line 288");
                viewHolder.llTeam1Runs.setVisibility(View.GONE);
                viewHolder.llTeam2Runs.setVisibility(View.GONE);
            } else {
                Log.d("checker", "line 279");
                if (matchDetail.getBat_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                    Log.d("checker", "line 280");
                    viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
                    if (matchDetail.getBat_team().getScore().size() == 1) {
                        Log.d("checker", "line 282");
                        viewHolder.tvTeam1Run.setText(matchDetail.getBat_team().getScore().get(0));
                    } else if (matchDetail.getBat_team().getScore().size() == 2) {
                        Log.d("checker", "line 286");
                        viewHolder.tvTeam1Run.setText(String.format("%s & %s", matchDetail.getBat_team().getScore().get(0), matchDetail.getBat_team().getScore().get(1)));
                    }
                } else {
                    if (matchDetail.getBat_team().getScore().size() == 1) {
                        Log.d("checker", "line 291");
                        if (viewHolder.tvTeam1Run.getText() != null) {
                            viewHolder.tvTeam2Run.setText(matchDetail.getBat_team().getScore().get(0));
                        }
                    } else if (matchDetail.getBat_team().getScore().size() == 2) {
                        Log.d("checker", "line 296");
                        viewHolder.tvTeam2Run.setText(String.format("%s & %s", matchDetail.getBat_team().getScore().get(0), matchDetail.getBat_team().getScore().get(1)));
                    }
                }
                viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
            }
            // Same order rule as above: a null bowling side hides both rows regardless of what the
            // batting side did.
            if (matchDetail.getBow_team() == null) {
                Log.d("checker", "line 315");
                viewHolder.llTeam1Runs.setVisibility(View.GONE);
                viewHolder.llTeam2Runs.setVisibility(View.GONE);
            } else {
                Log.d("checker", "line 306");
                if (matchDetail.getBow_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                    viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
                    if (matchDetail.getBow_team().getScore().size() == 1) {
                        Log.d("checker", "line 308");
                        if (viewHolder.tvTeam1Run.getText() != null) {
                            viewHolder.tvTeam1Run.setText(matchDetail.getBow_team().getScore().get(0));
                        }
                    } else if (matchDetail.getBow_team().getScore().size() == 2) {
                        Log.d("checker", "line 312");
                        viewHolder.tvTeam1Run.setText(String.format("%s & %s", matchDetail.getBow_team().getScore().get(0), matchDetail.getBow_team().getScore().get(1)));
                    }
                } else {
                    if (matchDetail.getBow_team().getScore().size() == 1) {
                        Log.d("checker", "line 316");
                        viewHolder.tvTeam2Run.setText(matchDetail.getBow_team().getScore().get(0));
                    } else if (matchDetail.getBow_team().getScore().size() == 2) {
                        Log.d("checker", "line 320");
                        viewHolder.tvTeam2Run.setText(String.format("%s & %s", matchDetail.getBow_team().getScore().get(0), matchDetail.getBow_team().getScore().get(1)));
                    }
                }
                viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
            }
            viewHolder.tvVenue.setText(matchDetail.getVenue().getName());
            // Only upcoming matches get a non-clickable card here; preview cards stay clickable.
            if (!matchDetail.getHeader().getState().equalsIgnoreCase(Constants.UPCOMING))
                viewHolder.cardView.setClickable(true);
            else
                viewHolder.cardView.setClickable(false);
            }
        }

        @Override
        public int getItemCount() {
            // Tracks the shared list, so it drops to 0 right after a refresh clears it.
            return matches.size();
        }

        /**
         * Looks up the card's views once when the holder is created, so every later bind reuses
         * them.
         */
        class MatchViewHolder extends RecyclerView.ViewHolder {

            TextView tvTeam1Name, tvTeam2Name, tvTeam1Run, tvTeam2Run;
            TextView tvSchedule, tvPointsTable;
            LinearLayout llTeam1Runs, llTeam2Runs;
            TextView tvDate, tvVenue;
            TextView tvStatus;
            TextView tvDesc;
            ImageView ivTeam1Flag, ivTeam2Flag;
            CardView cardView;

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

                // Each holder has one listener, which reads its current adapter position at tap
                // time. A recycled card therefore opens whichever match it is showing now.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("check", "card Clicked");
                        // NO_POSITION (-1) comes back when the holder's item was removed, or the
                        // adapter was reset by notifyDataSetChanged and no layout has run since.
                        // The tap is then ignored rather than indexing matches with -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // The detail screen gets the entry's data path, series id, match
                        // description as title and series name as subtitle.
                        startActivity(new Intent(getActivity(), MatchDetails_Activity_Rudra.class)
                                .putExtra("dataPath", matches.get(getAdapterPosition()).getData_path())
                                .putExtra("seriesId", matches.get(getAdapterPosition()).getSeries_id())
                                .putExtra("title", matches.get(getAdapterPosition()).getHeader().getMatch_desc())
                                .putExtra("subTitle", matches.get(getAdapterPosition()).getSeries_name()));
                    }
                });

            }
        }
    }

    /**
     * Requests the next page when the last item is on screen, and only while mIsLoading is false.
     * For example, if the first visible index is 15, 5 children are visible and there are 20
     * items, then 15 + 5 >= 20 and a new page is asked for. Each call that passes the check
     * advances pageNo by one.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!mIsLoading && (mLayoutManager.findFirstVisibleItemPosition() + mLayoutManager.getChildCount()) >= mLayoutManager.getItemCount()) {
                // pageNo moves up before fetchMatches reads it. fetchMatches then sets mIsLoading,
                // so this check fails until the reply arrives.
                pageNo++;
                fetchMatches();
            }
        }
    }

    /**
     * Restarts the list from page 0 when the user pulls to refresh.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            pageNo = 0;
            // The list is cleared and the adapter told at once, before the request, so no stale
            // rows stay bound while page 0 loads.
            matches.clear();
            matchesAdapter.notifyDataSetChanged();
            fetchMatches();
        }
    }
}
