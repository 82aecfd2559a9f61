/*
 * Shows the stat categories of a series as a list and opens a detail screen for the one tapped.
 * onCreateView reads the series id and name, and onViewCreated binds the views, attaches the
 * adapter and starts the first load. Swipe-to-refresh repeats that load. StatsResponseListener
 * parses the response with Gson into seriesStats, copies its categories into statsTypes (which
 * sets the row count) and then shows or hides tvMessage. A tap turns the chosen StatsType into
 * JSON and passes it, with the series id and name, to Stats_Activity_Rudra.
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
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.Stats_Activity_Rudra;
import worldcup.cricketlive.rudra.model.stats.SeriesStats;
import worldcup.cricketlive.rudra.model.stats.StatsType;
import worldcup.cricketlive.rudra.utils.Connect;

public class SeriesStatsFragment extends Fragment {

    RecyclerView rvStats;
    TextView tvMessage;
    SwipeRefreshLayout swipeRefreshLayout;

    String seriesId, seriesName;
    SeriesStats seriesStats;
    StatsAdapter statsAdapter;

    /**
     * Backing list that the adapter reads at call time. Each response clears and refills this same
     * instance instead of replacing it, so the adapter always sees the current contents.
     */
    List<StatsType> statsTypes = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Arguments are optional here. Without them seriesId stays null and fetchStatsList takes
        // its no-request branch.
        if(getArguments()!=null){
            seriesId = getArguments().getString("seriesId");
            seriesName = getArguments().getString("seriesName");
        }
        return inflater.inflate(R.layout.fragment_series_stats,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // The adapter can be attached before any data arrives because it reports
        // statsTypes.size(), which is zero until the first response.
        statsAdapter = new StatsAdapter();
        rvStats.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStats.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvStats.setAdapter(statsAdapter);

        // The first load starts straight away. The spinner is switched on by fetchStatsList itself,
        // not by a swipe.
        fetchStatsList();
        setListener();

    }



    private void setListener() {

        swipeRefreshLayout.setOnRefreshListener(new StatsRefreshListener());

    }

    /**
     * seriesId only decides whether a request is sent. The URL comes from Connect.getSeriesStats
     * with just the context, and the result arrives later on StatsResponseListener.
     */
    private void fetchStatsList() {

        if(seriesId!=null){
            swipeRefreshLayout.setRefreshing(true);

            AndroidNetworking.get(Connect.getSeriesStats(getContext()))
                    .build()
                    .getAsJSONObject(new StatsResponseListener());
        }
        else {
            // With no id, the message view is shown with its current text, and the spinner is
            // stopped in case a swipe turned it on.
            tvMessage.setVisibility(View.VISIBLE);
            rvStats.removeAllViews();
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Must run before the adapter setup and the first fetch in onViewCreated, because both use
     * these views.
     */
    private void initViews(View view) {

        rvStats = view.findViewById(R.id.rvStats);
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

    }

    class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder>{


        @Override
        public StatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_series_stats,parent,false));
        }

        @Override
        public void onBindViewHolder(StatsViewHolder holder, int position) {

            // The header is taken from seriesStats, not statsTypes. After a successful response
            // both hold the same categories in the same order, while the row count comes from
            // statsTypes.
            holder.tvTitle.setText(seriesStats.getStatsType().get(position).getHeader());
        }

        @Override
        public int getItemCount() {
            return statsTypes.size();
        }

        public class StatsViewHolder extends RecyclerView.ViewHolder{
            TextView tvTitle;
            public StatsViewHolder(View itemView) {
                super(itemView);

                tvTitle = itemView.findViewById(R.id.tvTitle);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder that is being removed or is not yet laid out has no adapter
                        // position, and a tap on it is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;

                        // The whole StatsType is passed as a Gson JSON string, so the receiving
                        // screen has to read it back as the same class.
                        startActivity(new Intent(getActivity(), Stats_Activity_Rudra.class)
                                .putExtra("seriesId",seriesId)
                                .putExtra("seriesName",seriesName)
                                .putExtra("statsType",new Gson().toJson(statsTypes.get(getAdapterPosition())))


                        );

                    }
                });

            }
        }

    }

    class StatsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            fetchStatsList();
        }
    }

    class StatsResponseListener implements JSONObjectRequestListener{

        @Override
        public void onResponse(JSONObject response) {

            try {

                // Clearing before parsing means a failed parse leaves an empty list rather than
                // rows from the previous load.
                statsTypes.clear();
                // The list is read from the "series-stats" object of the response. If that key is
                // missing, a JSONException is thrown and caught below, which empties the list and
                // shows the message.
                seriesStats = new Gson().fromJson(String.valueOf(response.getJSONObject("series-stats")),SeriesStats.class);
                // For example, a response with three categories gives three rows once
                // notifyDataSetChanged runs.
                statsTypes.addAll(seriesStats.getStatsType());
                statsAdapter.notifyDataSetChanged();

            }catch (Exception e) {
                // Any exception ends up here. This includes a null category list, because addAll
                // on null throws. The list has already been cleared, so the notify call shows zero
                // rows.
                e.printStackTrace();
                statsAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Something went wrong! \nPlease try after some time");
                return;
            }

            // Reached only when parsing succeeded, so the spinner stops and the message is hidden.
            swipeRefreshLayout.setRefreshing(false);
            tvMessage.setVisibility(View.GONE);
        }

        @Override
        public void onError(ANError anError) {



            // On any network error the old rows are dropped so they do not remain under the
            // message.
            swipeRefreshLayout.setRefreshing(false);
            tvMessage.setVisibility(View.VISIBLE);
            statsTypes.clear();
            statsAdapter.notifyDataSetChanged();

            // Only the cause of the cause is inspected. If it is an IOException (the three named
            // types are all subclasses of it), the connection message is shown. Anything else,
            // including a null first cause, gets the generic text.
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
