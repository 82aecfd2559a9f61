/*
 * Shows a six-column table of player statistics for one match format, read from the fragment
 * arguments. onCreateView rebuilds a TypeStats object from JSON and reads the format.
 * onViewCreated attaches PlayerAdapter to the RecyclerView and calls updateViews, which refills
 * the shared objects list with one Header and then one PlayerStats per entry of the Test, T20 or
 * ODI list. Each entry is turned back into JSON and read by the keys named in the feed header, so
 * that header decides which fields fill which column. Tapping a player row opens the profile
 * screen for that player.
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

public class PlayerStatsFragment extends Fragment {

    /**
     * Bound in initViews; it must be set before onViewCreated configures it.
     */
    RecyclerView recyclerView;
    PlayerAdapter playerAdapter;
    /**
     * Filled only when arguments are present, but updateViews reads it without a check, so the
     * fragment must always be given a "typeStats" argument.
     */
    TypeStats typeStats;
    String seriesId, format;

    /**
     * Rows shared with PlayerAdapter: position 0 holds the Header and every later position holds a
     * PlayerStats; the adapter picks the view type by the class of each item.
     */
    ArrayList<Object> objects = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {

            // TypeStats arrives as a JSON string and Gson rebuilds it; seriesId and format are
            // plain strings, and format picks which stats list is shown.
            typeStats = new Gson().fromJson(getArguments().getString("typeStats"), TypeStats.class);
            seriesId = getArguments().getString("seriesId");
            format = getArguments().getString("format");

        }

        return inflater.inflate(R.layout.fragment_playerstats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs first because the following lines use recyclerView.
        initViews(view);

        playerAdapter = new PlayerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(playerAdapter);

        // Called only after playerAdapter exists, because updateViews ends by notifying it.
        updateViews();
    }

    private void updateViews() {

        // Cleared first so a repeated call rebuilds the rows instead of appending a second copy.
        objects.clear();

        // header gives the six column titles and feedHeader the six JSON keys in the same order,
        // both comma-separated and untrimmed. Each must split into at least six parts, or index 5
        // throws ArrayIndexOutOfBoundsException. split drops trailing empty parts, so "A,B,C,D,E,"
        // yields only five. A space after a comma stays in the key, so " B" never matches a field
        // named "B".
        String[] header = typeStats.getHeader().split(",");
        String[] feedHeader = typeStats.getFeedHeader().split(",");

        final Header headerRow = new Header();
        headerRow.setCol1(header[0]);
        headerRow.setCol2(header[1]);
        headerRow.setCol3(header[2]);
        headerRow.setCol4(header[3]);
        headerRow.setCol5(header[4]);
        headerRow.setCol6(header[5]);

        // Added before any player so it sits at position 0 and gets the header view type.
        objects.add(headerRow);

        // The match ignores case, so "TEST" and "Test" both pick this branch. Any other format
        // adds no player rows, leaving only the header. A null format throws a
        // NullPointerException.
        if (format.equalsIgnoreCase("test")) {

            for (int i = 0; i < typeStats.getTest().size(); i++) {

                final PlayerStats playerStats = new PlayerStats();

                try {

                    // Gson turns the entry back into JSON so its fields can be looked up by the
                    // key strings in feedHeader. Gson leaves out null fields by default, so a null
                    // field fails has() and leaves that column unset.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(typeStats.getTest().get(i)));

                    if (jsonObject.has(feedHeader[0])) {
                        playerStats.setCol1(jsonObject.getString(feedHeader[0]));
                    }

                    if (jsonObject.has(feedHeader[1])) {
                        playerStats.setCol2(jsonObject.getString(feedHeader[1]));
                    }

                    if (jsonObject.has(feedHeader[2])) {
                        playerStats.setCol3(jsonObject.getString(feedHeader[2]));
                    }

                    if (jsonObject.has(feedHeader[3])) {
                        playerStats.setCol4(jsonObject.getString(feedHeader[3]));
                    }

                    if (jsonObject.has(feedHeader[4])) {
                        playerStats.setCol5(jsonObject.getString(feedHeader[4]));
                    }

                    if (jsonObject.has(feedHeader[5])) {
                        playerStats.setCol6(jsonObject.getString(feedHeader[5]));
                    }

                    // Unlike the columns, "Id" is read without a has() check. If it is missing,
                    // getString throws and the whole row is skipped, because the add below never
                    // runs.
                    playerStats.setId(jsonObject.getString("Id"));

                    objects.add(playerStats);

                } catch (JSONException e) {
                    // A failed entry is logged and skipped, and the loop goes on with the next
                    // entry.
                    e.printStackTrace();
                }
            }

        } else if (format.equalsIgnoreCase("t20")) {

            // Same column mapping as the Test branch, applied to the T20 list.
            for (int i = 0; i < typeStats.getT20().size(); i++) {

                final PlayerStats playerStats = new PlayerStats();

                try {

                    JSONObject jsonObject = new JSONObject(new Gson().toJson(typeStats.getT20().get(i)));

                    if (jsonObject.has(feedHeader[0])) {
                        playerStats.setCol1(jsonObject.getString(feedHeader[0]));
                    }

                    if (jsonObject.has(feedHeader[1])) {
                        playerStats.setCol2(jsonObject.getString(feedHeader[1]));
                    }

                    if (jsonObject.has(feedHeader[2])) {
                        playerStats.setCol3(jsonObject.getString(feedHeader[2]));
                    }

                    if (jsonObject.has(feedHeader[3])) {
                        playerStats.setCol4(jsonObject.getString(feedHeader[3]));
                    }

                    if (jsonObject.has(feedHeader[4])) {
                        playerStats.setCol5(jsonObject.getString(feedHeader[4]));
                    }

                    if (jsonObject.has(feedHeader[5])) {
                        playerStats.setCol6(jsonObject.getString(feedHeader[5]));
                    }

                    playerStats.setId(jsonObject.getString("Id"));

                    objects.add(playerStats);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (format.equalsIgnoreCase("odi")) {

            // Same column mapping again, applied to the ODI list.
            for (int i = 0; i < typeStats.getOdi().size(); i++) {

                final PlayerStats playerStats = new PlayerStats();

                try {

                    JSONObject jsonObject = new JSONObject(new Gson().toJson(typeStats.getOdi().get(i)));

                    if (jsonObject.has(feedHeader[0])) {
                        playerStats.setCol1(jsonObject.getString(feedHeader[0]));
                    }

                    if (jsonObject.has(feedHeader[1])) {
                        playerStats.setCol2(jsonObject.getString(feedHeader[1]));
                    }

                    if (jsonObject.has(feedHeader[2])) {
                        playerStats.setCol3(jsonObject.getString(feedHeader[2]));
                    }

                    if (jsonObject.has(feedHeader[3])) {
                        playerStats.setCol4(jsonObject.getString(feedHeader[3]));
                    }

                    if (jsonObject.has(feedHeader[4])) {
                        playerStats.setCol5(jsonObject.getString(feedHeader[4]));
                    }

                    if (jsonObject.has(feedHeader[5])) {
                        playerStats.setCol6(jsonObject.getString(feedHeader[5]));
                    }

                    playerStats.setId(jsonObject.getString("Id"));

                    objects.add(playerStats);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // A single refresh after the whole list is rebuilt.
        playerAdapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    /**
     * An inner class, so it reads the fragment's objects list and uses getContext to inflate rows.
     */
    class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int ITEM_HEADER = 0, ITEM_VIEW = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == ITEM_HEADER) {
                return new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_stats, parent, false));

            } else {
                return new PlayerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_stats, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the item's class, not its position, so a Header would
            // render as a header wherever it sat.
            if (objects.get(position) instanceof Header) {
                return ITEM_HEADER;

            } else {
                return ITEM_VIEW;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The holder's view type is the one getItemViewType gave for this position, so both
            // casts in this method match the holder and the item.
            if (holder.getItemViewType() == ITEM_HEADER) {

                HeaderHolder headerHolder = (HeaderHolder) holder;
                Header header = (Header) objects.get(position);

                headerHolder.tvCol1.setText(header.getCol1());
                headerHolder.tvCol2.setText(header.getCol2());
                headerHolder.tvCol3.setText(header.getCol3());
                headerHolder.tvCol4.setText(header.getCol4());
                headerHolder.tvCol5.setText(header.getCol5());
                headerHolder.tvCol6.setText(header.getCol6());

            } else {

                PlayerHolder playerHolder = (PlayerHolder) holder;
                final PlayerStats playerStats = (PlayerStats) objects.get(position);

                playerHolder.tvCol1.setText(playerStats.getCol1());
                playerHolder.tvCol2.setText(playerStats.getCol2());
                playerHolder.tvCol3.setText(playerStats.getCol3());
                playerHolder.tvCol4.setText(playerStats.getCol4());
                playerHolder.tvCol5.setText(playerStats.getCol5());
                playerHolder.tvCol6.setText(playerStats.getCol6());

                // A new listener is set on every bind, replacing the one from a recycled row. It
                // captures this row's PlayerStats, so a tap opens the player now shown.
                playerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The first column is sent as the screen title and the Id read earlier is
                        // sent as "playerId".
                        startActivity(new Intent(getActivity(), PlayerProfile_Activity_Rudra.class)
                                .putExtra("title", playerStats.getCol1())
                                .putExtra("playerId", playerStats.getId()));

                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // The count includes the header row.
            return objects.size();
        }

        /**
         * Finds the six column views by id in the player row layout.
         */
        class PlayerHolder extends RecyclerView.ViewHolder {

            TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol5, tvCol6;

            public PlayerHolder(View itemView) {
                super(itemView);

                tvCol1 = (TextView) itemView.findViewById(R.id.tvCol1);
                tvCol2 = (TextView) itemView.findViewById(R.id.tvCol2);
                tvCol3 = (TextView) itemView.findViewById(R.id.tvCol3);
                tvCol4 = (TextView) itemView.findViewById(R.id.tvCol4);
                tvCol5 = (TextView) itemView.findViewById(R.id.tvCol5);
                tvCol6 = (TextView) itemView.findViewById(R.id.tvCol6);
            }
        }

        /**
         * Uses the same six view ids, looked up in the header row layout.
         */
        class HeaderHolder extends RecyclerView.ViewHolder {

            TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol5, tvCol6;

            public HeaderHolder(View itemView) {
                super(itemView);

                tvCol1 = (TextView) itemView.findViewById(R.id.tvCol1);
                tvCol2 = (TextView) itemView.findViewById(R.id.tvCol2);
                tvCol3 = (TextView) itemView.findViewById(R.id.tvCol3);
                tvCol4 = (TextView) itemView.findViewById(R.id.tvCol4);
                tvCol5 = (TextView) itemView.findViewById(R.id.tvCol5);
                tvCol6 = (TextView) itemView.findViewById(R.id.tvCol6);
            }
        }
    }
}
