/*
 * Searches for players by a keyword that arrives in the fragment arguments and lists the matches,
 * each with a name, a team name, a team flag and a face picture. onViewCreated binds the views,
 * attaches the adapter and starts the first request. The swipe-to-refresh gesture repeats the same
 * request. PlayersResponseListener fills the shared players list or shows a message in llIntro,
 * and the adapter renders that same list. Tapping a row opens the player's profile screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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
import worldcup.cricketlive.rudra.model.playerprofile.ListPlayer;
import worldcup.cricketlive.rudra.model.playerprofile.ListResult;
import worldcup.cricketlive.rudra.utils.Connect;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchPlayerFragment extends Fragment {

    /**
     * Search term taken from the "keyword" argument; it stays null when no arguments were
     * supplied, and it is reused for every refresh and in the no-result message.
     */
    String keyword;

    LinearLayout llIntro;
    TextView tvMessage;
    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Single list shared by the adapter, the click handler and the response listener; the listener
     * refills it in place and then notifies the adapter.
     */
    List<ListPlayer> players = new ArrayList<>();
    SearchPlayerAdapter searchPlayerAdapter = new SearchPlayerAdapter();

    public SearchPlayerFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Arguments are read before inflation so that keyword is set before onViewCreated calls
        // fetchPlayers.
        if (getArguments()!=null)
        {
            keyword = getArguments().getString("keyword");
        }

        return inflater.inflate(R.layout.fragment_search_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first, because fetchPlayers and both listener callbacks use swipeRefreshLayout,
        // llIntro and tvMessage.
        initViews(view);

        searchPlayerAdapter = new SearchPlayerAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(searchPlayerAdapter);

        // The refresh listener is attached after the first fetch starts; the spinner is already
        // shown by fetchPlayers.
        fetchPlayers();
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Keeps no data of its own; the row count and contents come straight from the fragment's
     * players list.
     */
    class SearchPlayerAdapter extends RecyclerView.Adapter<SearchPlayerAdapter.PlayerViewHolder> {

        public SearchPlayerAdapter() {

        }

        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlayerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_player_list_result, parent, false));
        }

        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            ListPlayer listPlayer = players.get(position);

            holder.tvPlayer.setText(listPlayer.getFullName());
            holder.tvTeam.setText(listPlayer.getTeamName());
            // The flag is loaded with no placeholder, unlike the face below, which shows grey
            // while loading and on failure.
            Picasso.get().load(Connect.getTeamFlag(getContext(),listPlayer.getTeamId()))
                    .into(holder.ivTeam);

            Picasso.get().load(Connect.getProfileFace(getContext(),listPlayer.getId()))
                    .placeholder(R.color.grey_500).error(R.color.grey_500).into(holder.ivPlayer);
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        public class PlayerViewHolder extends RecyclerView.ViewHolder {

            TextView tvPlayer,tvTeam;
            CircleImageView ivPlayer;
            ImageView ivTeam;

            public PlayerViewHolder(View itemView) {
                super(itemView);

                tvPlayer = (TextView) itemView.findViewById(R.id.tvPlayer);
                ivPlayer = (CircleImageView) itemView.findViewById(R.id.ivPlayer);
                tvTeam = (TextView) itemView.findViewById(R.id.tvTeam);
                ivTeam = (ImageView) itemView.findViewById(R.id.ivTeam);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION happens when the row is being removed or the data has
                        // changed since the last layout, so indexing players with it would fail.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // Sends the tapped player's full name as "title" and the player id as
                        // "playerId".
                        startActivity(new Intent(getActivity(), PlayerProfile_Activity_Rudra.class)
                                .putExtra("title", players.get(getAdapterPosition()).getFullName())
                                .putExtra("playerId", players.get(getAdapterPosition()).getId()));
                    }
                });
            }
        }
    }

    class PlayersResponseListener implements ParsedRequestListener<ListResult> {

        @Override
        public void onResponse(ListResult listResult) {

            // The list is cleared before the status check, so stale rows disappear on a failed
            // status, an empty result and a successful one alike.
            players.clear();
            swipeRefreshLayout.setRefreshing(false);

            // A false status is handled the same way as an empty result and shows the no-result
            // message.
            if (listResult.isStatus()) {

                llIntro.setVisibility(View.GONE);

                // A null result list and an empty one both count as no match.
                if (listResult.getResponseResults() != null && listResult.getResponseResults().size() > 0) {
                    players.addAll(listResult.getResponseResults());
                } else {
                    llIntro.setVisibility(View.VISIBLE);

                    tvMessage.setText("No result found for '" + keyword + "'");
                }
            } else {
                llIntro.setVisibility(View.VISIBLE);

                tvMessage.setText("No result found for '" + keyword + "'");
            }

            // Called on every path, so the cleared or refilled list always reaches the
            // RecyclerView.
            searchPlayerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(ANError anError) {
            swipeRefreshLayout.setRefreshing(false);
            llIntro.setVisibility(View.VISIBLE);

            // Server errors carry no cause, only network failures do
            Throwable rootCause = anError.getCause() != null ? anError.getCause().getCause() : null;
            // The root cause is taken two levels down the cause chain. All three named types are
            // IOException subclasses, so any IO failure at that depth shows the no-connection
            // text. Anything else, including a null chain, gets the generic message.
            if (rootCause instanceof IOException ||
                    rootCause instanceof ConnectException ||
                    rootCause instanceof SocketTimeoutException ||
                    rootCause instanceof UnknownHostException) {
                tvMessage.setText("No internet connection");
            } else {
                tvMessage.setText("Something went wrong! \nPlease try after some time");
            }
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Resends the request for the same keyword; the response replaces the current list
            // completely.
            fetchPlayers();
        }
    }

    private void fetchPlayers() {
        // Shows the spinner; onResponse and onError each turn it off.
        swipeRefreshLayout.setRefreshing(true);
        // The request URL comes from Connect.searchPlayer, and the reply is parsed into ListResult
        // before PlayersResponseListener receives it.
        AndroidNetworking.get(Connect.searchPlayer(getContext(),keyword))
                .build()
                .getAsObject(ListResult.class, new PlayersResponseListener());
    }

    /**
     * View ids come from fragment_search_player; the RecyclerView here has the id
     * rvPopularPlayers.
     */
    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvPopularPlayers);
        llIntro = (LinearLayout) rootView.findViewById(R.id.llIntro);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
    }
}
