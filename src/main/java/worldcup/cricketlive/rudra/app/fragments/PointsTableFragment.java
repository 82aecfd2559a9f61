/*
 * Downloads and shows a series points table, either split into groups or as one flat list, with
 * pull-to-refresh. onViewCreated binds the views, starts loading an interstitial ad, attaches
 * PointsTableAdapter and calls fetchPointsTable, and a swipe runs the same fetch again.
 * PointsTableResponseListener rebuilds the shared objectList as a flat sequence of Group titles,
 * PointsTable header markers and PointsTableTeam rows, and the adapter picks each row's view type
 * by its class. A failed request or response that can't be read hides the list and shows a message
 * instead. Tapping a team opens the series team screen, straight away or after the interstitial
 * when one is loaded.
 */
package worldcup.cricketlive.rudra.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.SeriesTeam_Activity_Rudra;
import worldcup.cricketlive.rudra.model.PointsTableTeam;
import worldcup.cricketlive.rudra.model.header.Group;
import worldcup.cricketlive.rudra.model.header.PointsTable;
import worldcup.cricketlive.rudra.utils.Connect;

public class PointsTableFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvMessage;
    PointsTableAdapter adapter;
    /**
     * Requested once in onViewCreated; the click handler checks isLoaded before showing it.
     */
    InterstitialAd interstitialAd;

    /**
     * Read from the arguments; seriesId builds the request URL, and both are passed to the team
     * screen.
     */
    String seriesId, seriesName;

    /**
     * Rows shared with the adapter; their order is the order shown. For each group there is a
     * title, then a header marker, then its teams.
     */
    List<Object> objectList = new ArrayList<>();
    /**
     * Set to the Group most recently added while parsing.
     */
    Group currentGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With no arguments, both ids stay null.
        if (getArguments() != null) {

            seriesId = getArguments().getString("seriesId");
            seriesName = getArguments().getString("seriesName");
        }

        return inflater.inflate(R.layout.fragment_pointstable, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Loaded here so an ad may be ready by the time the user taps a team; the ad unit id comes
        // from a string resource.
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        adapter = new PointsTableAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, because the response listener notifies it.
        fetchPointsTable();

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    private void fetchPointsTable() {

        // Clears any earlier message and shows the spinner; both response callbacks turn the
        // spinner off again.
        tvMessage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        // The URL comes from Connect.getPointsTable with the series id, and the JSON body goes to
        // PointsTableResponseListener.
        AndroidNetworking.get(Connect.getPointsTable(getContext(), seriesId)).build().getAsJSONObject(new PointsTableResponseListener());
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
    }

    class PointsTableResponseListener implements JSONObjectRequestListener {

        @Override
        public void onResponse(JSONObject response) {

            // Cleared before parsing. A failure partway through leaves a partial list, but the
            // catch then hides the RecyclerView.
            objectList.clear();
            tvMessage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            try {

                // "seriesName" and "group" are required; if either is missing, a JSONException
                // goes to the catch and the message view is shown.
                String seriesNameTitle = response.getString("seriesName");

                JSONObject groupObject = response.getJSONObject("group");

                // When grouping is on, only these four fixed keys are checked, in A to D order,
                // and any other key is ignored. A present group adds a title, a header marker and
                // its teams. For example, "Group A" with 4 teams and "Group C" with 3 teams gives
                // 1+1+4+1+1+3 = 11 rows.
                if (response.getBoolean("considerGroup")) {

                    if (groupObject.has("Group A")) {

                        currentGroup = new Group();
                        currentGroup.setTitle("Group A");
                        objectList.add(currentGroup);

                        objectList.add(new PointsTable());
                        // getString returns the JSON text of the array, and Gson parses that text
                        // into a list of PointsTableTeam.
                        objectList.addAll(new Gson().fromJson(groupObject.getString("Group A"),
                                new TypeToken<List<PointsTableTeam>>() {
                                }.getType()));
                    }

                    if (groupObject.has("Group B")) {
                        currentGroup = new Group();
                        currentGroup.setTitle("Group B");
                        objectList.add(currentGroup);

                        objectList.add(new PointsTable());
                        objectList.addAll(new Gson().fromJson(groupObject.getString("Group B"),
                                new TypeToken<List<PointsTableTeam>>() {
                                }.getType()));
                    }

                    if (groupObject.has("Group C")) {
                        currentGroup = new Group();
                        currentGroup.setTitle("Group C");
                        objectList.add(currentGroup);

                        objectList.add(new PointsTable());
                        objectList.addAll(new Gson().fromJson(groupObject.getString("Group C"),
                                new TypeToken<List<PointsTableTeam>>() {
                                }.getType()));
                    }

                    if (groupObject.has("Group D")) {
                        currentGroup = new Group();
                        currentGroup.setTitle("Group D");
                        objectList.add(currentGroup);

                        objectList.add(new PointsTable());
                        objectList.addAll(new Gson().fromJson(groupObject.getString("Group D"),
                                new TypeToken<List<PointsTableTeam>>() {
                                }.getType()));
                    }

                } else if (groupObject.has(seriesNameTitle)) {

                    // Without grouping, the teams sit under a key equal to the response's own
                    // series name, and only a header marker is added, with no group title row.
                    objectList.add(new PointsTable());
                    objectList.addAll(new Gson().fromJson(groupObject.getString(seriesNameTitle),
                            new TypeToken<List<PointsTableTeam>>() {
                            }.getType()));

                } else {

                    // The last fallback is the "Teams" key; if it is absent, getString throws and
                    // the catch shows the message view.
                    objectList.add(new PointsTable());
                    objectList.addAll(new Gson().fromJson(groupObject.getString("Teams"),
                            new TypeToken<List<PointsTableTeam>>() {
                            }.getType()));
                }

                // Reached only when all parsing succeeds.
                adapter.notifyDataSetChanged();

            } catch (Exception e) {

                // This catches JSON and Gson failures alike. tvMessage keeps whatever text it
                // already had, because only onError sets that text.
                e.printStackTrace();

                recyclerView.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(ANError anError) {

            // Any request failure hides the list and stops the spinner before the message text is
            // chosen.
            recyclerView.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            // An IOException two causes deep is treated as no connection, and any other failure,
            // such as an error response, as no table. The first check stops a null outer cause;
            // instanceof is false for a null inner cause.
            if (anError.getCause() != null && anError.getCause().getCause() instanceof IOException) {
                tvMessage.setText("No internet connection");

            } else {
                tvMessage.setText("No points table found");
            }
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Repeats the first load, so the spinner, message view and list are reset the same
            // way.
            fetchPointsTable();
        }
    }

    class PointsTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The three view types used by getItemViewType and onCreateViewHolder.
         */
        final int ITEM_GROUP = 0, ITEM_HEADER = 1, ITEM_POINTS = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == ITEM_GROUP) {
                return new GroupHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_group, parent, false));

            } else if (viewType == ITEM_HEADER) {
                return new TableHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_pointstable, parent, false));

            } else {
                return new PointsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_pointstable, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {

            // Anything that is neither a Group nor a PointsTable is taken as a team row and cast
            // to PointsTableTeam when bound.
            if (objectList.get(position) instanceof Group) {
                return ITEM_GROUP;

            } else if (objectList.get(position) instanceof PointsTable) {
                return ITEM_HEADER;

            } else {
                return ITEM_POINTS;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {

                case ITEM_GROUP:

                    GroupHeaderViewHolder groupHeaderViewHolder = (GroupHeaderViewHolder) holder;

                    Group group = (Group) objectList.get(position);
                    groupHeaderViewHolder.tvGroup.setText(group.getTitle());
                    break;

                case ITEM_HEADER:

                    // The table header layout is fixed, so there is nothing to bind.
                    break;

                case ITEM_POINTS:

                    PointsViewHolder pointsViewHolder = (PointsViewHolder) holder;

                    final PointsTableTeam pointsTableTeam = (PointsTableTeam) objectList.get(position);
                    pointsViewHolder.tvTeam.setText(pointsTableTeam.getTeamName());
                    pointsViewHolder.tvPlayed.setText(pointsTableTeam.getPlayed());
                    pointsViewHolder.tvWon.setText(pointsTableTeam.getWon());
                    pointsViewHolder.tvLost.setText(pointsTableTeam.getLost());
                    pointsViewHolder.tvPoints.setText(pointsTableTeam.getPointsscored());
                    pointsViewHolder.tvNrr.setText(pointsTableTeam.getRunrate());

                    // A new listener is set on each bind and captures this row's team, so a
                    // recycled row opens the team it shows now.
                    pointsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The ad listener is set each time the ad is shown, so it always opens
                            // the team of the row tapped last.
                            if (interstitialAd.isLoaded()) {

                                // the team screen opens once the ad is closed
                                interstitialAd.show();
                                interstitialAd.setAdListener(new AdClosedListener());

                            } else {

                                // "position" is always 0; the team name and id come from the
                                // tapped row, and the series id and name come from the fragment
                                // arguments.
                                startActivity(new Intent(getActivity(), SeriesTeam_Activity_Rudra.class)
                                        .putExtra("position", 0)
                                        .putExtra("seriesId", seriesId)
                                        .putExtra("seriesName", seriesName)
                                        .putExtra("teamName", pointsTableTeam.getTeamName())
                                        .putExtra("teamId", pointsTableTeam.getTeamId()));

                            }


                        }

                        // A local class inside the click listener, so onAdClosed can use the
                        // captured pointsTableTeam and the fragment's series fields.
                        class AdClosedListener extends AdListener {

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                startActivity(new Intent(getActivity(), SeriesTeam_Activity_Rudra.class)
                                        .putExtra("position", 0)
                                        .putExtra("seriesId", seriesId)
                                        .putExtra("seriesName", seriesName)
                                        .putExtra("teamName", pointsTableTeam.getTeamName())
                                        .putExtra("teamId", pointsTableTeam.getTeamId()));
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The count covers group titles and header markers as well as team rows.
            return objectList.size();
        }

        /**
         * Holds the single view that shows the group title.
         */
        class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

            TextView tvGroup;

            public GroupHeaderViewHolder(View itemView) {
                super(itemView);

                tvGroup = itemView.findViewById(R.id.tvGroup);
            }
        }

        /**
         * Holds no views, because the header row layout is shown as it is.
         */
        class TableHeaderViewHolder extends RecyclerView.ViewHolder {

            public TableHeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Finds the six stat views in the team row layout.
         */
        class PointsViewHolder extends RecyclerView.ViewHolder {

            TextView tvTeam, tvPlayed, tvWon, tvLost, tvPoints, tvNrr;

            public PointsViewHolder(View itemView) {
                super(itemView);

                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvPlayed = itemView.findViewById(R.id.tvPlayed);
                tvWon = itemView.findViewById(R.id.tvWon);
                tvLost = itemView.findViewById(R.id.tvLost);
                tvPoints = itemView.findViewById(R.id.tvPoints);
                tvNrr = itemView.findViewById(R.id.tvNrr);
            }
        }
    }
}
