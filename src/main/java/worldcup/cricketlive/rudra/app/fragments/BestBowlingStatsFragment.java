/*
 * Shows a table of best bowling figures for one match format, built from a serialized stats bundle
 * passed in the fragment arguments. onCreateView parses the arguments, and onViewCreated then
 * binds the views, attaches the adapter and calls updateViews. updateViews fills the shared
 * objects list with one header row followed by one row per player record. The nested adapter reads
 * that same list and picks a row layout by element type. Tapping a player row opens the profile
 * activity for that player.
 */
package worldcup.cricketlive.rudra.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;
import worldcup.cricketlive.rudra.model.stats.Header;
import worldcup.cricketlive.rudra.model.stats.PlayerStats;
import worldcup.cricketlive.rudra.model.stats.TypeStats;

public class BestBowlingStatsFragment extends Fragment {

    /**
     * The list holds mixed types: index 0 is the Header built from the title string, and every
     * later entry is a PlayerStats. The adapter tells them apart with instanceof.
     */
    ArrayList<Object> objects = new ArrayList<>();
    TypeStats typeStats;
    String seriesId;
    String format;

    PlayerAdapter playerAdapter;
    RecyclerView recyclerView;

    public BestBowlingStatsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // typeStats arrives as a JSON string under "typeStats" and is rebuilt with Gson. If
            // there are no arguments, typeStats and format stay null, and updateViews reads both,
            // so callers must supply the arguments.
            typeStats = new Gson().fromJson(getArguments().getString("typeStats"), TypeStats.class);
            seriesId = getArguments().getString("seriesId");
            format = getArguments().getString("format");

        }
        return inflater.inflate(R.layout.fragment_playerstats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first because recyclerView is only assigned there and is used on the
        // next lines.
        initViews(view);
        playerAdapter = new PlayerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(playerAdapter);
        // This runs after setAdapter because updateViews ends by calling notifyDataSetChanged on
        // playerAdapter.
        updateViews();
    }

    private void updateViews() {
        // Clearing first means a repeated call rebuilds the rows instead of appending duplicates.
        objects.clear();
        // Both strings are comma-separated and matched by position: Header gives the display
        // titles, and FeedHeader gives the JSON key to read for the same column. For example, with
        // a FeedHeader of "a,b,c,d,e,f", col1 takes each record's "a" value. Each string needs at
        // least six entries, or the indexing below throws ArrayIndexOutOfBoundsException.
        String[] strHeaders = typeStats.getHeader().split(",");
        String[] strFeedHeaders = typeStats.getFeedHeader().split(",");

        Header header = new Header();
        header.setCol1(strHeaders[0]);
        header.setCol2(strHeaders[1]);
        header.setCol3(strHeaders[2]);
        header.setCol4(strHeaders[3]);
        header.setCol5(strHeaders[4]);
        header.setCol6(strHeaders[5]);
        objects.add(header);

        // The comparison ignores case, so "Test", "TEST" and "test" all match. A format other than
        // test, t20 or odi produces only the header row.
        if (format.equalsIgnoreCase("test")) {
            for (int i = 0; i < typeStats.getTest().size(); i++) {
                PlayerStats stats = new PlayerStats();
                try {
                    // Each record is serialized back to JSON and wrapped in a JSONObject so its
                    // fields can be looked up by the key names that come from FeedHeader at
                    // runtime.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(typeStats.getTest().get(i)));
                    // A key missing from a record leaves that column unset rather than failing the
                    // row.
                    if (jsonObject.has(strFeedHeaders[0]))
                        stats.setCol1(jsonObject.getString(strFeedHeaders[0]));
                    if (jsonObject.has(strFeedHeaders[1]))
                        stats.setCol2(jsonObject.getString(strFeedHeaders[1]));
                    if (jsonObject.has(strFeedHeaders[2]))
                        stats.setCol3(jsonObject.getString(strFeedHeaders[2]));
                    if (jsonObject.has(strFeedHeaders[3]))
                        stats.setCol4(jsonObject.getString(strFeedHeaders[3]));
                    if (jsonObject.has(strFeedHeaders[4]))
                        stats.setCol5(jsonObject.getString(strFeedHeaders[4]));
                    if (jsonObject.has(strFeedHeaders[5]))
                        stats.setCol6(jsonObject.getString(strFeedHeaders[5]));
                    // getString("Id") throws JSONException when the record has no Id. The catch
                    // below then drops that record without adding a row, and the loop continues
                    // with the next one.
                    stats.setId(jsonObject.getString("Id"));
                    objects.add(stats);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (format.equalsIgnoreCase("t20")) {
            for (int i = 0; i < typeStats.getT20().size(); i++) {
                PlayerStats stats = new PlayerStats();
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(typeStats.getT20().get(i)));
                    if (jsonObject.has(strFeedHeaders[0]))
                        stats.setCol1(jsonObject.getString(strFeedHeaders[0]));
                    if (jsonObject.has(strFeedHeaders[1]))
                        stats.setCol2(jsonObject.getString(strFeedHeaders[1]));
                    if (jsonObject.has(strFeedHeaders[2]))
                        stats.setCol3(jsonObject.getString(strFeedHeaders[2]));
                    if (jsonObject.has(strFeedHeaders[3]))
                        stats.setCol4(jsonObject.getString(strFeedHeaders[3]));
                    if (jsonObject.has(strFeedHeaders[4]))
                        stats.setCol5(jsonObject.getString(strFeedHeaders[4]));
                    if (jsonObject.has(strFeedHeaders[5]))
                        stats.setCol6(jsonObject.getString(strFeedHeaders[5]));
                    stats.setId(jsonObject.getString("Id"));
                    objects.add(stats);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (format.equalsIgnoreCase("odi")) {
            for (int i = 0; i < typeStats.getOdi().size(); i++) {
                PlayerStats stats = new PlayerStats();
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(typeStats.getOdi().get(i)));
                    if (jsonObject.has(strFeedHeaders[0]))
                        stats.setCol1(jsonObject.getString(strFeedHeaders[0]));
                    if (jsonObject.has(strFeedHeaders[1]))
                        stats.setCol2(jsonObject.getString(strFeedHeaders[1]));
                    if (jsonObject.has(strFeedHeaders[2]))
                        stats.setCol3(jsonObject.getString(strFeedHeaders[2]));
                    if (jsonObject.has(strFeedHeaders[3]))
                        stats.setCol4(jsonObject.getString(strFeedHeaders[3]));
                    if (jsonObject.has(strFeedHeaders[4]))
                        stats.setCol5(jsonObject.getString(strFeedHeaders[4]));
                    if (jsonObject.has(strFeedHeaders[5]))
                        stats.setCol6(jsonObject.getString(strFeedHeaders[5]));
                    stats.setId(jsonObject.getString("Id"));
                    objects.add(stats);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A single full refresh happens after the whole list is rebuilt, whichever branch ran.
        playerAdapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    /**
     * Renders the shared objects list with two view types: a header layout for the Header element
     * and a player layout for each PlayerStats.
     */
    class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int ITEM_HEADER = 0;
        int ITEM_VIEW = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the value returned by getItemViewType, so 0 selects the header layout
            // and anything else selects the player row.
            if (viewType == ITEM_HEADER) {
                return new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_stats_best_bowling, parent, false));
            } else {
                return new PlayerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_stats_best_bowling, parent, false));
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Only the first element is a Header after updateViews, so position 0 gets ITEM_HEADER
            // and every other position gets ITEM_VIEW.
            if (objects.get(position) instanceof Header) {
                return ITEM_HEADER;
            } else {
                return ITEM_VIEW;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder.getItemViewType() == ITEM_HEADER) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                Header header = (Header) objects.get(position);
                // HeaderHolder has no second-column view, so the col2 title is parsed but never
                // displayed.
                headerHolder.tvCol1.setText(header.getCol1());
                headerHolder.tvCol3.setText(header.getCol3());
                headerHolder.tvCol4.setText(header.getCol4());
                headerHolder.tvCol5.setText(header.getCol5());
                headerHolder.tvCol6.setText(header.getCol6());

            } else {
                PlayerHolder playerHolder = (PlayerHolder) holder;
                final PlayerStats playerStats = (PlayerStats) objects.get(position);
                playerHolder.tvCol1.setText(playerStats.getCol1());
                // The opponent column is shown with a "vs:" prefix before the stored value.
                playerHolder.tvCol2.setText("vs:"+playerStats.getCol2());
                playerHolder.tvCol3.setText(playerStats.getCol3());
                playerHolder.tvCol4.setText(playerStats.getCol4());
                playerHolder.tvCol5.setText(playerStats.getCol5());
                playerHolder.tvCol6.setText(playerStats.getCol6());

                // Each bind replaces the click listener, which captures this position's
                // PlayerStats, so a recycled view opens the player it currently shows.
                playerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title extra is the col1 value, and playerId is the record's "Id"
                        // field read in updateViews.
                        startActivity(new Intent(getActivity(), PlayerProfile_Activity_Rudra.class)
                                .putExtra("title", playerStats.getCol1()).putExtra("playerId", playerStats.getId())
                        );
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The count includes the header row, so n player records give n + 1 items.
            return objects.size();
        }

        class PlayerHolder extends RecyclerView.ViewHolder {
            TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol5, tvCol6;

            public PlayerHolder(View itemView) {
                super(itemView);
                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
                tvCol6 = itemView.findViewById(R.id.tvCol6);
            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            TextView tvCol1, tvCol3, tvCol4, tvCol5, tvCol6;

            public HeaderHolder(View itemView) {
                super(itemView);
                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
                tvCol6 = itemView.findViewById(R.id.tvCol6);
            }
        }
    }
}
