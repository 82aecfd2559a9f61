/*
 * Shows one of four cricket ranking lists in a swipe-to-refresh RecyclerView, chosen by the
 * "selection" argument: 0, 1 and 2 read the batting, bowling and all-rounder player ranks, and 3
 * reads the team ranks. A single request fetches the whole RankFor for players or teams. The
 * parsed result is cached in rank, and the TEST, ODI and T20 radio buttons rebuild objectList from
 * that cache without asking the server again. objectList is the one backing list, holding a header
 * marker at index 0 followed by rank rows, and only the adapter that matches position is created
 * and attached. Errors and empty results appear in tvMessage in place of rows.
 */
package worldcup.cricketlive.rudra.app.fragments;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;
import worldcup.cricketlive.rudra.model.header.RankPlayer;
import worldcup.cricketlive.rudra.model.header.RankTeam;
import worldcup.cricketlive.rudra.model.ranking.PlayerRank;
import worldcup.cricketlive.rudra.model.ranking.RankFor;
import worldcup.cricketlive.rudra.model.ranking.TeamRank;

import static worldcup.cricketlive.rudra.utils.Connect.getProfileFace;
import static worldcup.cricketlive.rudra.utils.Connect.getRanking;
import static worldcup.cricketlive.rudra.utils.Connect.getTeamFlag;
import static worldcup.cricketlive.rudra.utils.Constants.ODI;
import static worldcup.cricketlive.rudra.utils.Constants.T20;
import static worldcup.cricketlive.rudra.utils.Constants.TEST;

public class RankingFragment extends Fragment {
    /**
     * Last parsed response. It stays null until a request succeeds, and while it is null the
     * format and refresh listeners fetch instead of redrawing.
     */
    RankFor rank;
    TextView tvMessage;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RadioGroup rgFormat;
    RadioButton rbOdi, rbTest, rbT20;

    /**
     * Decides how fetch errors are shown: a short toast when true, the message view when false.
     */
    boolean contentLoaded = false;
    /**
     * Backing list for whichever adapter is attached. It mixes a header marker (RankPlayer or
     * RankTeam) with PlayerRank or TeamRank rows, and the adapters tell them apart with
     * instanceof.
     */
    List<Object> objectList = new ArrayList<>();
    List<PlayerRank> playerRanks = new ArrayList<>();
    PlayerAdapter playerAdapter;
    TeamRankingAdapter teamRankingAdapter;

    /**
     * Which list to show. 3 means teams, and every other value uses the player adapter.
     */
    int position;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set, or this throws. A missing "selection" key reads as 0 through
        // Bundle.getInt, which selects the batting list.
        position = getArguments().getInt("selection");
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only one adapter exists per fragment, so the other adapter field stays null. Later code
        // uses the position check to decide which adapter to notify.
        if (position == 3) {
            teamRankingAdapter = new TeamRankingAdapter();
            recyclerView.setAdapter(teamRankingAdapter);
        } else {
            playerAdapter = new PlayerAdapter();
            recyclerView.setAdapter(playerAdapter);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Runs before setListeners, so the first request starts while TEST is the format that
        // setListeners then checks.
        fetchRanking(TEST);
        setListeners(view);
    }

    private void setListeners(View view) {
        // Checked before the listener is attached, so this does not fire onCheckedChanged or start
        // a second request next to the one from onViewCreated.
        rbTest.setChecked(true);
        rgFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each branch redraws from the cached response when there is one, and requests
                // only when nothing has arrived yet.
                if (id == R.id.rbTest) {
                    if (rank != null)
                        updateView(TEST);
                    else
                        fetchRanking(TEST);
                } else if (id == R.id.rbOdi) {
                    if (rank != null)
                        updateView(ODI);
                    else
                        fetchRanking(ODI);
                } else if (id == R.id.rbT20) {
                    if (rank != null)
                        updateView(T20);
                    else
                        fetchRanking(T20);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh follows the format checked now. With a cached rank it only redraws, and
                // updateView stops the spinner, so a new request is made only while rank is still
                // null.
                int id = rgFormat.getCheckedRadioButtonId();
                if (id == R.id.rbTest) {
                    if (rank != null)
                        updateView(TEST);
                    else
                        fetchRanking(TEST);
                } else if (id == R.id.rbOdi) {
                    if (rank != null)
                        updateView(ODI);
                    else
                        fetchRanking(ODI);
                } else if (id == R.id.rbT20) {
                    if (rank != null)
                        updateView(T20);
                    else
                        fetchRanking(T20);
                }
            }
        });
    }

    /**
     * The request is the same for every format. The response shows the format checked when it
     * arrives.
     */
    private void fetchRanking(final int format) {
        // Empties the list and tells whichever adapter exists, so the RecyclerView does not keep
        // positions that the cleared list no longer has while the request runs.
        tvMessage.setVisibility(View.GONE);
        objectList.clear();
        if (playerAdapter != null)
            playerAdapter.notifyDataSetChanged();
        if (teamRankingAdapter != null)
            teamRankingAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        // The request differs only by this word, "team" for position 3 and "player" otherwise. The
        // format is not sent.
        String searchFor = "player";
        if (position == 3)
            searchFor = "team";
        // The response body is parsed into RankFor, and one of the two callbacks below handles the
        // result.
        AndroidNetworking.get(getRanking(getContext(), searchFor)).build().getAsObject(RankFor.class, new ParsedRequestListener<RankFor>() {
            @Override
            public void onResponse(RankFor rankFor) {
                tvMessage.setVisibility(View.GONE);
                objectList.clear();
                swipeRefreshLayout.setRefreshing(false);
                // The whole response is kept so later format switches need no new request. It
                // shows the format checked now, which a switch during the request may have changed.
                rank = rankFor;
                updateView(rbOdi.isChecked() ? ODI : rbT20.isChecked() ? T20 : TEST);
            }

            @Override
            public void onError(ANError e) {
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                objectList.clear();
                // Server error responses carry no cause
                Throwable cause = e.getCause() != null ? e.getCause().getCause() : null;
                // These network failures give the "No internet connection" text. Anything else,
                // including a null cause, falls to the generic message.
                if (cause instanceof IOException || cause instanceof ConnectException || cause instanceof SocketTimeoutException || cause instanceof UnknownHostException) {
                    // With content already loaded the error is a toast and the list stays.
                    // Otherwise tvMessage replaces the empty list.
                    if (contentLoaded)
                        Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    else {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("No internet connection");
                    }
                } else {
                    if (contentLoaded)
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    else {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("Something went wrong! \nPlease try after some time");
                    }
                }
            }
        });
    }

    private void updateView(int selectedFormat) {
        // The list is rebuilt on every call, so switching formats replaces rows instead of
        // appending to them.
        objectList.clear();
        // Needed when refresh or a switch redraws from cache, because then no response arrives to
        // stop the spinner.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        // rank must be non-null here, which the callers ensure. The format getters and the
        // batting, bowling and all-rounder getters are used without checks, and only the final
        // rank list may be null. A null rank list adds nothing.
        if (position == 0) {
            if (selectedFormat == ODI) {
                if (rank.getODI().getBatting().getPlayerCurrentRanks() != null)
                    objectList.addAll(rank.getODI().getBatting().getPlayerCurrentRanks());
            }
            if (selectedFormat == TEST) {
                if (rank.getTEST().getBatting().getPlayerCurrentRanks() != null)
                    objectList.addAll(rank.getTEST().getBatting().getPlayerCurrentRanks());
            }
            if (selectedFormat == T20) {
                if (rank.getT20().getBatting().getPlayerCurrentRanks() != null)
                    objectList.addAll(rank.getT20().getBatting().getPlayerCurrentRanks());
            }
            // The adapter is notified before the header is inserted below, so getItemCount at the
            // check further down still counts only rank rows.
            playerAdapter.notifyDataSetChanged();
        } else if (position == 1) {
            if (selectedFormat == ODI) {
                if (rank.getODI().getBowling().getPlayerCurrentRanks() != null)
                    objectList.addAll(rank.getODI().getBowling().getPlayerCurrentRanks());
            }
            if (selectedFormat == TEST) {
                if (rank.getTEST().getBowling().getPlayerCurrentRanks() != null)
                    objectList.addAll(rank.getTEST().getBowling().getPlayerCurrentRanks());
            }
            if (selectedFormat == T20) {
                if (rank.getT20().getBowling().getPlayerCurrentRanks() != null)
                    objectList.addAll(rank.getT20().getBowling().getPlayerCurrentRanks());
            }
            playerAdapter.notifyDataSetChanged();
        } else if (position == 2) {
            if (selectedFormat == ODI) {
                if (rank.getODI().getAllrounder().getPlayerCurrentRanks() != null)
                    objectList.addAll(rank.getODI().getAllrounder().getPlayerCurrentRanks());
            }
            if (selectedFormat == TEST) {
                if (rank.getTEST().getAllrounder().getPlayerCurrentRanks() != null)
                    objectList.addAll(rank.getTEST().getAllrounder().getPlayerCurrentRanks());
            }
            if (selectedFormat == T20) {
                if (rank.getT20().getAllrounder().getPlayerCurrentRanks() != null)
                    objectList.addAll(rank.getT20().getAllrounder().getPlayerCurrentRanks());
            }
            playerAdapter.notifyDataSetChanged();
        } else if (position == 3) {
            // The team header is inserted below only when there are team rows, so an empty result
            // shows the message instead of a lone header.
            if (selectedFormat == ODI && rank.getODI().getTeamCurrentRanks() != null)
                objectList.addAll(rank.getODI().getTeamCurrentRanks());
            if (selectedFormat == T20 && rank.getT20().getTeamCurrentRanks() != null)
                objectList.addAll(rank.getT20().getTeamCurrentRanks());
            if (selectedFormat == TEST && rank.getTEST().getTeamCurrentRanks() != null)
                objectList.addAll(rank.getTEST().getTeamCurrentRanks());
            // Same as the player branches: the adapter is told about the new rows before the
            // header is considered.
            teamRankingAdapter.notifyDataSetChanged();
        }

        // getItemCount returns objectList.size(), so here it counts only the rows added above.
        // With 10 rows the header goes in at index 0, giving 11 items with rows at 1 to 10. With 0
        // rows no header is added and the message is shown. A position outside 0 to 3 adds no rows
        // and always lands on the message.
        if (position == 3) {
            if (teamRankingAdapter.getItemCount() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No ranking found at this moment");
            } else {
                // A bare RankTeam is only a marker. It is not a TeamRank, so getItemViewType gives
                // ITEM_HEADER and nothing is bound from it.
                objectList.add(0, new RankTeam());
                tvMessage.setVisibility(View.GONE);
            }
        } else {
            if (playerAdapter.getItemCount() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No ranking found at this moment");
            } else {
                // A bare RankPlayer is not a PlayerRank, so it maps to the header view type and
                // nothing is bound from it.
                objectList.add(0, new RankPlayer());
                tvMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every other method uses these views, so this must run first, as onViewCreated does.
     */
    private void initViews(View view) {
        tvMessage = view.findViewById(R.id.tvMessage);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rgFormat = view.findViewById(R.id.rgFormat);
        rbOdi = view.findViewById(R.id.rbOdi);
        rbTest = view.findViewById(R.id.rbTest);
        rbT20 = view.findViewById(R.id.rbT20);
    }

    /**
     * Shows objectList as player rows. Any entry that is not a PlayerRank is drawn as the column
     * header.
     */
    class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The two view types that getItemViewType returns and onCreateViewHolder inflates for.
         */
        final int ITEM_HEADER = 0, ITEM_PLAYER = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Any type other than ITEM_PLAYER gets the header layout.
            if (viewType == ITEM_PLAYER)
                return new PlayerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rank_player, viewGroup, false));
            return new PlayerHeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rank_player_header, viewGroup, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 holds the RankPlayer marker after updateView, so it maps to the header,
            // and PlayerRank entries map to rows.
            return objectList.get(position) instanceof PlayerRank ? ITEM_PLAYER : ITEM_HEADER;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Switches on the holder's own type, so the cast below always matches the layout that
            // was inflated.
            switch (viewHolder.getItemViewType()) {
                case ITEM_HEADER:
                    break;
                case ITEM_PLAYER:
                    PlayerViewHolder playerViewHolder = (PlayerViewHolder) viewHolder;
                    final PlayerRank playerRank = (PlayerRank) objectList.get(i);
                    playerViewHolder.tvPlayer.setText(playerRank.getName());
                    playerViewHolder.tvTeam.setText(playerRank.getCountry());
                    playerViewHolder.tvPoints.setText(playerRank.getCurrentRating());
                    playerViewHolder.tvRank.setText(playerRank.getCurrentRank());
                    // "up" and "down" are matched ignoring case. Any other value hides the arrow
                    // with INVISIBLE, which keeps its space so the columns stay aligned. Every
                    // branch sets visibility because recycled holders keep the state of the last
                    // row. A null trend throws here.
                    if (playerRank.getTrend().equalsIgnoreCase("up")) {
                        playerViewHolder.ivTrend.setVisibility(View.VISIBLE);
                        playerViewHolder.ivTrend.setImageResource(R.drawable.ic_keyboard_arrow_up_green_24dp);
                    } else if (playerRank.getTrend().equalsIgnoreCase("down")) {
                        playerViewHolder.ivTrend.setVisibility(View.VISIBLE);
                        playerViewHolder.ivTrend.setImageResource(R.drawable.ic_keyboard_arrow_down_red_24dp);
                    } else {
                        playerViewHolder.ivTrend.setVisibility(View.INVISIBLE);
                    }
                    // The face image is loaded by player id, and the grey colour shows while it
                    // loads and if loading fails.
                    Picasso.get().load(getProfileFace(getContext(), playerRank.getId())).placeholder(R.color.grey_500).error(R.color.grey_500).into(playerViewHolder.ivPlayer);
                    // Set again on every bind, so a recycled row opens the player it currently
                    // shows. The profile screen gets the name as "title" and the id as "playerId".
                    playerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), PlayerProfile_Activity_Rudra.class)
                                    .putExtra("title", playerRank.getName())
                                    .putExtra("playerId", playerRank.getId()));
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * Finds the child views once per inflated row, so binding only sets values.
         */
        class PlayerViewHolder extends RecyclerView.ViewHolder {
            TextView tvPlayer;
            TextView tvTeam;
            TextView tvRank, tvPoints;
            CircleImageView ivPlayer;
            ImageView ivTrend;

            public PlayerViewHolder(@NonNull View itemView) {
                super(itemView);
                tvPlayer = itemView.findViewById(R.id.tvPlayer);
                tvRank = itemView.findViewById(R.id.tvRank);
                tvPoints = itemView.findViewById(R.id.tvPoints);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                ivPlayer = itemView.findViewById(R.id.ivPlayer);
                ivTrend = itemView.findViewById(R.id.ivTrend);
            }
        }

        /**
         * The header layout has no data to bind, so this holder keeps no view references.
         */
        class PlayerHeaderHolder extends RecyclerView.ViewHolder {
            public PlayerHeaderHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shows objectList as team rows. The RankTeam marker at index 0 is drawn as the column header.
     */
    class TeamRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int ITEM_HEADER = 0, ITEM_TEAM = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            if (i == ITEM_TEAM)
                return new TeamViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rank_team, viewGroup, false));
            return new TeamHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rank_team_header, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            switch (viewHolder.getItemViewType()) {
                case ITEM_HEADER:
                    break;
                case ITEM_TEAM:
                    // Safe to cast because this case is reached only for ITEM_TEAM, which
                    // getItemViewType gives only to TeamRank entries.
                    TeamRank teamRank = (TeamRank) objectList.get(i);
                    TeamViewHolder teamViewHolder = (TeamViewHolder) viewHolder;
                    // The match count is wrapped as text, so for example 45 shows as "Matches:
                    // 45".
                    teamViewHolder.tvMatch.setText(String.format("Matches: %s", teamRank.getMatches()));
                    teamViewHolder.tvRatings.setText(teamRank.getCurrentRating());
                    teamViewHolder.tvPoints.setText(teamRank.getCurrentPoints());
                    teamViewHolder.tvTeam.setText(teamRank.getName());
                    teamViewHolder.tvRank.setText(teamRank.getCurrentRank());
                    // The flag is loaded by team id, with the same grey placeholder and error
                    // colour as player faces.
                    Picasso.get().load(getTeamFlag(getContext(), teamRank.getId())).placeholder(R.color.grey_500).error(R.color.grey_500).into(teamViewHolder.ivTeam);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every entry that is not a TeamRank, here only the RankTeam marker, uses the header
            // layout.
            return objectList.get(position) instanceof TeamRank ? ITEM_TEAM : ITEM_HEADER;
        }

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * Finds each team row's child views once when the row is inflated.
         */
        class TeamViewHolder extends RecyclerView.ViewHolder {
            TextView tvTeam;
            TextView tvMatch;
            TextView tvRatings;
            TextView tvPoints;
            TextView tvRank;
            ImageView ivTeam;

            public TeamViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvMatch = itemView.findViewById(R.id.tvMatches);
                tvRatings = itemView.findViewById(R.id.tvRatings);
                tvPoints = itemView.findViewById(R.id.tvPoints);
                tvRank = itemView.findViewById(R.id.tvRank);
                ivTeam = itemView.findViewById(R.id.ivTeam);
            }
        }

        /**
         * The team header is a fixed layout with nothing to bind.
         */
        class TeamHeaderViewHolder extends RecyclerView.ViewHolder {
            public TeamHeaderViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
