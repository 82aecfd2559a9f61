/*
 * Lists the teams of a series with flag, name and captain, and opens a team screen on tap,
 * sometimes after an interstitial ad. onViewCreated starts loading one interstitial, sets up the
 * list and calls fetchTeams, and swipe-to-refresh calls fetchTeams again. The networking library
 * parses the response into Teams, and TeamsResponseListener copies its list into teams, the
 * backing list shared with TeamsAdapter. A tap shows the ad if it has loaded and opens
 * SeriesTeam_Activity_Rudra when the ad closes. Otherwise it opens the screen at once.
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
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.SeriesTeam_Activity_Rudra;
import worldcup.cricketlive.rudra.model.series.Teams;
import worldcup.cricketlive.rudra.utils.Connect;

public class SeriesTeamsFragment extends Fragment {

    String seriesId, seriesName;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    TextView tvMessage;
    /**
     * Created and loaded once each time the view is created. No other loadAd call is made in this
     * fragment.
     */
    InterstitialAd interstitialAd;

    /**
     * Cleared and refilled in place by the response listener. Both the adapter and the click
     * handlers index into it.
     */
    List<Teams.Team> teams = new ArrayList<>();
    TeamsAdapter teamsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getArguments() is used without a null check, so this fragment has to be created with an
        // arguments bundle.
        seriesId = getArguments().getString("seriesId");
        seriesName = getArguments().getString("seriesName");

        return inflater.inflate(R.layout.fragment_series_teams,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Loading is asynchronous. A tap before the ad has loaded takes the branch that opens the
        // team screen directly.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);

        teamsAdapter = new TeamsAdapter();

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(teamsAdapter);

        fetchTeams();
        setListener();

    }

    private void setListener() {

        swipeRefreshLayout.setOnRefreshListener(new TeamsRefreshListener());
    }

    /**
     * Each call turns the spinner on and hides the message before the request, so the message can
     * reappear only from the response listener. getAsObject maps the JSON body onto the Teams
     * class.
     */
    private void fetchTeams() {

        // fetching series teams

        swipeRefreshLayout.setRefreshing(true);

        tvMessage.setVisibility(View.GONE);

        AndroidNetworking.get(Connect.getSeriesTeams(getContext(),seriesId))
                .build()
                .getAsObject(Teams.class,new TeamsResponseListener());

    }

    private void initViews(View view) {

        swipeRefreshLayout = view.findViewById(R.id.swTeams);
        recyclerView = view.findViewById(R.id.rvTeams);
        tvMessage = view.findViewById(R.id.tvMessage);
    }

    class TeamsAdapter extends RecyclerView.Adapter<TeamsAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_teams,parent,false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            Teams.Team team = teams.get(position);

            holder.tvCaptain.setText(team.getCaptain());
            holder.tvTeam.setText(team.getName());

            // The flag URL is built from the team id. The grey placeholder shows while the image
            // loads and stays if loading fails.
            Picasso.get()
                    .load(Connect.getTeamFlag(getContext(),team.getId()))
                    .placeholder(R.color.grey_300)
                    .error(R.color.grey_300)
                    .into(holder.ivTeam);

        }

        @Override
        public int getItemCount() {
            return teams.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ivTeam;
            TextView tvCaptain, tvTeam;

            public MyViewHolder(View itemView) {
                super(itemView);

                ivTeam = itemView.findViewById(R.id.ivTeam);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvCaptain = itemView.findViewById(R.id.tvCaptain);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;

                        // When an ad is ready, the team screen is opened from onAdClosed instead
                        // of here, so the user sees the ad first.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                            // The listener is set after show() and replaces any listener set by an
                            // earlier tap.
                            interstitialAd.setAdListener(new AdClosedListener());
                        } else {

                            // The same extras are sent as in onAdClosed, with "position" always 1.
                            startActivity(new Intent(getActivity(), SeriesTeam_Activity_Rudra.class)
                                    .putExtra("position",1)
                                    .putExtra("seriesId",seriesId)
                                    .putExtra("seriesName",seriesName)
                                    .putExtra("teamName",teams.get(getAdapterPosition()).getName())
                                    .putExtra("teamId",teams.get(getAdapterPosition()).getId())
                            );

                        }

                    }

                    // getAdapterPosition is read when the ad closes, not when the row was tapped,
                    // so it gives this holder's position at that moment.
                    class AdClosedListener extends AdListener{

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            startActivity(new Intent(getActivity(), SeriesTeam_Activity_Rudra.class)
                                    .putExtra("position",1)
                                    .putExtra("seriesId",seriesId)
                                    .putExtra("seriesName",seriesName)
                                    .putExtra("teamName",teams.get(getAdapterPosition()).getName())
                                    .putExtra("teamId",teams.get(getAdapterPosition()).getId())

                            );
                        }
                    }
                });
            }
        }

    }

    class TeamsRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {

            fetchTeams();
        }
    }

    class TeamsResponseListener implements ParsedRequestListener<Teams> {

        @Override
        public void onResponse(Teams response) {

            // Clearing first means a response with no teams ends with zero rows instead of the
            // previous ones.
            teams.clear();

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);

            }

            // A null team list and an empty one are treated alike. For example, a response with 0
            // teams shows "No data found!" over an empty list.
            if (response.getTeams() != null && response.getTeams().size() > 0) {

                teams.addAll(response.getTeams());
            } else {

            // The message stays visible until the next fetchTeams hides it.
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("No data found!");
            }
            teamsAdapter.notifyDataSetChanged();

        }

        @Override
        public void onError(ANError anError) {

            // fetchTeams always turns the spinner on, so this branch normally runs. The old rows
            // are dropped only when it does.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                teams.clear();
                teamsAdapter.notifyDataSetChanged();

            }
            tvMessage.setVisibility(View.VISIBLE);

            // Only the cause of the cause is checked. An IOException there, which covers the three
            // named subclasses, gives the connection message. Anything else, including a null
            // first cause, gives the generic text.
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
