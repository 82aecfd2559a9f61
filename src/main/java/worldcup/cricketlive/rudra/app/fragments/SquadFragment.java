/*
 * Shows a team's squad within a series, each player with name, role and photo, and opens a player
 * profile on tap. onCreateView reads seriesId and teamId from the arguments. onViewCreated binds
 * the views, attaches SquadAdapter, starts fetchPlayers and then registers the swipe listener,
 * which reruns the fetch. The networking library parses the response as a list of Player, which
 * PlayersResponseListener copies into players, the list SquadAdapter reads.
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
import worldcup.cricketlive.rudra.model.Player;
import worldcup.cricketlive.rudra.utils.Connect;

public class SquadFragment extends Fragment {

    private TextView tvMessage;
    /**
     * Backing list shared by the adapter and the click handler. It is cleared and refilled in
     * place on each successful response.
     */
    ArrayList<Player> players = new ArrayList<>();
    String seriesId, teamId;
    RecyclerView rvSquad;
    SquadAdapter squadAdapter;
    SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getArguments() is used without a check, so the fragment needs an arguments bundle
        // containing both ids.
        seriesId = getArguments().getString("seriesId");
        teamId = getArguments().getString("teamId");

        return inflater.inflate(R.layout.fragment_recyclerview,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        rvSquad.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSquad.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        squadAdapter = new SquadAdapter();
        rvSquad.setAdapter(squadAdapter);

        fetchPlayers();

        swipeRefreshLayout.setOnRefreshListener(new SquadRefreshListener());

    }

    /**
     * Turns the spinner on and hides the message before each request. getAsObjectList expects the
     * response body to be a JSON array of Player objects.
     */
    private void fetchPlayers() {

        swipeRefreshLayout.setRefreshing(true);
        tvMessage.setVisibility(View.GONE);

        AndroidNetworking.get(Connect.getSeriesTeamSquad(getContext(),seriesId,teamId))
                .build()
                .getAsObjectList(Player.class,new PlayersResponseListener());

    }

    private void initViews(View view) {

        rvSquad = view.findViewById(R.id.rvSquad);
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    }

    class SquadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_squad_player,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // onCreateViewHolder only ever returns MyViewHolder, so this cast holds for every row.
            MyViewHolder playerHolder = (MyViewHolder)holder;

            playerHolder.tvPlayer.setText(players.get(position).getF_name());
            playerHolder.tvRole.setText(players.get(position).getRole());

            // The photo URL is built from the player id. A grey fill shows while it loads and
            // remains if loading fails.
            Picasso.get()
                    .load(Connect.getProfileFace(getContext(),players.get(position).getId()))
                    .error(R.color.grey_500)
                    .placeholder(R.color.grey_500)
                    .into(playerHolder.ivPlayer);

        }

        @Override
        public int getItemCount() {
            return players.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder{

            CircleImageView ivPlayer;
            TextView tvPlayer, tvRole;

            public MyViewHolder(View itemView) {
                super(itemView);

                ivPlayer = itemView.findViewById(R.id.ivPlayer);
                tvPlayer = itemView.findViewById(R.id.tvPlayer);
                tvRole = itemView.findViewById(R.id.tvRole);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on a holder without an adapter position, for example one being
                        // removed, are ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;

                        // The player's name becomes the profile screen's title, and the id selects
                        // the profile.
                        startActivity(new Intent(getActivity(), PlayerProfile_Activity_Rudra.class)
                                .putExtra("title",players.get(getAdapterPosition()).getF_name())
                                .putExtra("playerId",players.get(getAdapterPosition()).getId()));

                    }
                });

            }
        }

    }

    class SquadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {

            fetchPlayers();
        }

    }

    class PlayersResponseListener implements ParsedRequestListener<List<Player>>{
        @Override
        public void onResponse(List<Player> response) {

            // Cleared before the size check so an empty response leaves zero rows rather than the
            // previous squad.
            players.clear();

            swipeRefreshLayout.setRefreshing(false);

            // For example, 11 players give 11 rows with the message hidden, while 0 players give
            // an empty list with "No data found!".
            if(response.size()>0) {

                tvMessage.setVisibility(View.GONE);
                players.addAll(response);

            }
            else {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No data found!");

            }

            squadAdapter.notifyDataSetChanged();

        }

        @Override
        public void onError(ANError anError) {

            // players is not cleared here, so rows from an earlier successful load stay shown
            // under the message.
            swipeRefreshLayout.setRefreshing(false);
            tvMessage.setVisibility(View.VISIBLE);

            // Only the cause of the cause decides the text. An IOException there, including the
            // three named subclasses, shows the connection message. Any other error, or a null
            // first cause, shows the generic text.
            if(anError.getCause() != null && (anError.getCause().getCause() instanceof IOException ||
                    anError.getCause().getCause() instanceof ConnectException ||
                    anError.getCause().getCause() instanceof SocketTimeoutException ||
                    anError.getCause().getCause() instanceof UnknownHostException)) {
                tvMessage.setText("No internet connection");
            }
            else  {
                tvMessage.setText("Something went wrong! \nPlease try after some time");
            }
        }
    }

}
