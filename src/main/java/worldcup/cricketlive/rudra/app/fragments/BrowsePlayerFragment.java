/*
 * Lists popular players fetched over the network and hands search queries to another screen.
 * onViewCreated wires the RecyclerView and adapter, starts an asynchronous GET, and sets the
 * search listener. The response listener refills the shared players list, toggles the intro block
 * and refreshes the adapter, which reads the same list for binding and clicks. Tapping a row opens
 * the player profile, and submitting a search opens Transporter_Activity_Rudra with the query.
 */
package worldcup.cricketlive.rudra.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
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

import java.util.ArrayList;
import java.util.List;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;
import worldcup.cricketlive.rudra.app.activities.Transporter_Activity_Rudra;
import worldcup.cricketlive.rudra.model.playerprofile.ListPlayer;
import worldcup.cricketlive.rudra.model.playerprofile.ListResult;
import worldcup.cricketlive.rudra.utils.Connect;

public class BrowsePlayerFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayout llIntro;

    SearchView searchView;
    PopularPlayersAdapter popularPlayersAdapter;
    /**
     * This list is shared by the adapter and the response listener. It is cleared and refilled on
     * each successful response.
     */
    List<ListPlayer> players = new ArrayList<>();

    public BrowsePlayerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browse_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        popularPlayersAdapter = new PopularPlayersAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(popularPlayersAdapter);

        // The request is started after the adapter is attached, so the response can refresh the
        // list through popularPlayersAdapter.
        fetchPlayers();

        searchView.setOnQueryTextListener(new QueryListener());
    }

    private void fetchPlayers() {
        // The networking library parses the body into ListResult and delivers it to
        // PlayersResponseListener, which handles both the success and error callbacks.
        AndroidNetworking.get(Connect.getPopularPlayer(getContext()))
                .build().getAsObject(ListResult.class, new PlayersResponseListener());
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rvPopularPlayers);
        llIntro = view.findViewById(R.id.llIntro);
        searchView = view.findViewById(R.id.svPlayer);
    }

    class PopularPlayersAdapter extends RecyclerView.Adapter<PopularPlayersAdapter.PlayerViewHolder> {

        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlayerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_player_list_result, parent, false));
        }

        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            ListPlayer player = players.get(position);
            holder.tvPlayer.setText(player.getFullName());
            holder.tvTeam.setText(player.getTeamName());
            // The team flag is looked up by team id and the face by player id. Only the face image
            // has a grey placeholder and error colour while loading or on failure.
            Picasso.get().load(Connect.getTeamFlag(getContext(), player.getTeamId())).into(holder.ivTeam);
            Picasso.get().load(Connect.getProfileFace(getContext(), player.getId()))
                    .placeholder(R.color.grey_500)
                    .error(R.color.grey_500)
                    .into(holder.ivPlayer);
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        public class PlayerViewHolder extends RecyclerView.ViewHolder {

            TextView tvPlayer, tvTeam;
            CircleImageView ivPlayer;
            ImageView ivTeam;

            public PlayerViewHolder(View itemView) {
                super(itemView);
                tvPlayer = itemView.findViewById(R.id.tvPlayer);
                ivPlayer = itemView.findViewById(R.id.ivPlayer);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                ivTeam = itemView.findViewById(R.id.ivTeam);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // the data is changing, so the click is ignored then.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // The position is read at click time rather than bind time, so the intent
                        // matches the current contents of players.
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
        public void onResponse(ListResult result) {
            players.clear();
            // The intro block is made visible first, and the else branch below undoes that for an
            // empty result.
            llIntro.setVisibility(View.VISIBLE);
            // A null result, a null popular list and an empty list are all treated the same way
            // and leave players empty.
            if (result != null && result.getPopular() != null && result.getPopular().size() > 0) {
                players.addAll(result.getPopular());
            } else {
            // llIntro is hidden when no popular players came back.
            llIntro.setVisibility(View.GONE);
            }
            popularPlayersAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(ANError anError) {
            // On failure the players list and adapter are left as they were; only the intro block
            // is hidden.
            llIntro.setVisibility(View.GONE);
        }
    }

    class QueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String s) {
            // Submitting the query opens Transporter_Activity_Rudra with the raw text as
            // "keyword". Returning true marks the submit as handled by this listener.
            startActivity(new Intent(getContext(), Transporter_Activity_Rudra.class).putExtra("keyword", s));
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves text changes to SearchView's default handling, so typing does
            // not filter this list.
            return false;
        }
    }
}
