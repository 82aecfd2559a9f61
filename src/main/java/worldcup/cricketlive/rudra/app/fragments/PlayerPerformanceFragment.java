/*
 * Shows one player's career statistics as a scrolling table with columns for Test, ODI, T20 and
 * IPL. The fragment takes a player id and a tab position from its arguments, sends an HTTP request
 * for the player's profile, and turns the parsed Player into rows for a RecyclerView.
 * onViewCreated binds the views and the adapter and starts the first request, and a
 * swipe-to-refresh gesture sends the same request again. ResponseListener clears objectList, which
 * it shares with PerformanceAdapter, and rebuilds it as one header row followed by one row per
 * stat, writing "0" wherever a value is absent. onError shows a text message and leaves the list
 * as it is.
 */
package worldcup.cricketlive.rudra.app.fragments;

import android.annotation.SuppressLint;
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
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.model.playerprofile.Player;
import worldcup.cricketlive.rudra.model.playerprofile.recyclerview.PlayerPerformance;
import worldcup.cricketlive.rudra.model.playerprofile.recyclerview.header.PlayerPerformanceHeader;
import worldcup.cricketlive.rudra.utils.Connect;

public class PlayerPerformanceFragment extends Fragment {
    /**
     * Header row most recently built by onResponse; each table starts with it, and its type alone
     * makes the adapter draw it with the header layout.
     */
    PlayerPerformanceHeader playerPerformanceHeader;
    /**
     * Items the adapter draws, read directly by PerformanceAdapter: a PlayerPerformanceHeader item
     * gets the header layout, and every other item is cast to PlayerPerformance when bound.
     * onResponse clears it and refills it on each response, so after a complete build it holds one
     * header followed by header.size() stat rows.
     */
    List<Object> objectList = new ArrayList<>();

    /**
     * Created in onViewCreated before the first request, so any response that calls
     * notifyDataSetChanged finds it already set and attached.
     */
    PerformanceAdapter performanceAdapter;
    /**
     * Rows in progress: playerPerformance is filled from the JSON in the current loop pass, and
     * emptyPerformance is the all-zero row used when no "stats" object exists. A new instance is
     * made on every pass, so rows already in objectList are never changed afterwards.
     */
    PlayerPerformance playerPerformance, emptyPerformance;
    /**
     * statsJson first holds the whole Bowling or Batting object serialized by Gson and is then
     * replaced by its "stats" child. sectionJson holds one format's child of that ("test", "odi",
     * "t20" or "ipl") while one column of one row is being read.
     */
    JSONObject statsJson, sectionJson;
    /**
     * Raw lists taken from the response. header holds the key to look up for each row, and title
     * holds the label shown in that row's first column; the two are paired by index, so title
     * needs at least as many entries as header. Entries are cast to String where they are used.
     */
    List title, header;
    /**
     * Loop counter for every table-building loop in onResponse. Because it is a field and not a
     * local, onResponse sets it back to 0 before each build; without that reset a refresh would
     * start at header.size() and add no stat rows.
     */
    int index = 0;
    /**
     * The three views below are set by initViews and used by fetchPlayer and both callbacks, so
     * they must be set before the first fetch.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Hidden at the start of every fetch and shown by the callbacks only when there is no table to
     * show or the request failed.
     */
    TextView tvMessage;
    /**
     * Taken from the "playerId" argument and passed to Connect.getPlayerProfile to build the
     * request URL on every fetch, including refreshes.
     */
    String playerId;
    /**
     * Picks the table: 0 shows bowling, or falls back to batting when the response has no bowling
     * data; any other value shows batting. The default of 1 holds only when the fragment has no
     * arguments at all, because with arguments but no "position" key Bundle.getInt returns 0 and
     * the bowling path is taken.
     */
    int position = 1;

    /**
     * Reads the arguments before the view exists, so playerId and position are set by the time
     * onViewCreated starts the first fetch, then inflates the layout that holds the list, the
     * refresh wrapper and the message text.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            position = getArguments().getInt("position");
        }
        // Inflated without attaching to container, because the fragment framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_player_profile, container, false);
    }

    /**
     * The order of steps matters. initViews must run first because fetchPlayer uses tvMessage and
     * swipeRefreshLayout, and the adapter is attached before the fetch so a response always finds
     * performanceAdapter set. The refresh listener is added last; the first fetch has already
     * started the spinner by then.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        performanceAdapter = new PerformanceAdapter();
        // A LinearLayoutManager stacks the header and stat rows in one vertical column in
        // objectList order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(performanceAdapter);
        fetchPlayer();
        // Only gestures after this line trigger a reload; the first load was started by the call
        // above.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Sends the same request again when the user swipes down. The list is cleared only when the
     * new response arrives, so the current rows stay visible while it loads.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            fetchPlayer();
        }
    }

    /**
     * Hides any earlier message and shows the refresh spinner, then sends an asynchronous GET
     * whose body is parsed into a Player and passed to ResponseListener, which stops the spinner
     * in both its success and error callbacks. It runs once from onViewCreated and again on each
     * swipe refresh, always with the same playerId.
     */
    private void fetchPlayer() {
        tvMessage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
try {
    // The URL comes from Connect.getPlayerProfile using the current context and playerId;
    // getAsObject maps the response body onto Player.class before onResponse is called.
    AndroidNetworking.get(Connect.getPlayerProfile(getContext(), playerId))
            .build()
            .getAsObject(Player.class, new ResponseListener());
}
catch (Exception e){
    // An exception thrown while building or sending the request is only printed here; objectList
    // and tvMessage are left unchanged.
    e.printStackTrace();
}
    }

    /**
     * Receives the parsed Player and either rebuilds objectList as a table or shows "No records
     * found". onError handles failed requests, and both callbacks stop the refresh spinner.
     */
    class ResponseListener implements ParsedRequestListener<Player> {
        /**
         * Silences the Android lint WrongConstant check for onResponse. Every table is built the
         * same way: add a header row, take the header and title lists, serialize the stats owner
         * to JSON, then loop once per header entry, adding a row whose columns 2 to 5 come from
         * the test, odi, t20 and ipl sections.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onResponse(Player playerResponse) {
            swipeRefreshLayout.setRefreshing(false);
            // Cleared before rebuilding, so a refresh replaces the previous table instead of
            // appending a second copy after it.
            objectList.clear();
            // Every while loop below counts with this shared field, so this reset is what lets a
            // second or later response build its rows.
            index = 0;
            // Position 0 (the Bowling tab) shows the bowling table when bowling data is present;
            // any other position builds the batting table below.
            if (position == 0 && playerResponse.getBowling() != null)
            {
                // Any exception in this block is caught at its end and only printed: JSONException
                // from the JSON calls, a ClassCastException from a non-String header or title
                // entry, or an index error when title is shorter than header. The header row and
                // any rows added before the failure stay in objectList.
                try {
                    // A new header object on every build; its five labels become the first item of
                    // objectList.
                    playerPerformanceHeader = new PlayerPerformanceHeader();
                    playerPerformanceHeader.setCol1("Bowling");
                    playerPerformanceHeader.setCol2("TEST");
                    playerPerformanceHeader.setCol3("ODI");
                    playerPerformanceHeader.setCol4("T20");
                    playerPerformanceHeader.setCol5("IPL");
                    objectList.add(playerPerformanceHeader);
                    // header and title come from the typed Bowling object, while the values are
                    // read from its JSON form built two lines below.
                    header = playerResponse.getBowling().getHeader();
                    title = playerResponse.getBowling().getTitle();
                    // The Bowling object is converted through Gson into an org.json JSONObject so
                    // that a stat can be fetched by a key name that is only known at run time from
                    // header. The key names in this JSON are the ones Gson produces for the
                    // model's fields.
                    statsJson = new JSONObject(new Gson().toJson(playerResponse.getBowling()));
                    // Without a "stats" object, the else branch further down still lists every
                    // title, with "0" in all four format columns.
                    if (statsJson.has("stats")) {
                        // From here on statsJson points at the "stats" child, and the four format
                        // sections are read from it.
                        statsJson = statsJson.getJSONObject("stats");
                        //Test,ODI,T20,IPL
                        while (index < header.size())
                        {
                            // A new row on each pass; col1 is the title at the same index as the
                            // key being looked up.
                            playerPerformance = new PlayerPerformance();
                            playerPerformance.setCol1((String) title.get(index));

                            // The branches from here form a tree over the four formats, each
                            // present or absent, checked in Test, ODI, T20, IPL order, with
                            // sixteen leaves. Every leaf adds the row, notifies the adapter and
                            // increments index exactly once, which is what ends the while loop
                            // after header.size() rows. A format counts as present only when its
                            // typed getter is non-null and the JSON also has its key; otherwise
                            // its column is "0".
                            if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getTest() != null) {
                            // Worked example: header ["a","b"], title ["A","B"], a test section
                            // {"a":"12"}, an odi section {"a":"3","b":"7"}, and null T20 and IPL
                            // getters. This gives the rows A|12|3|0|0 and B|0|7|0|0 after the
                            // header row, so objectList holds three items.
                            if (statsJson.has("test")) {
                                sectionJson = statsJson.getJSONObject("test");
                                // A key missing from a present section also gives "0", so every
                                // column of every row holds text. getString returns a numeric JSON
                                // value as its text form.
                                if (sectionJson.has((String) header.get(index)))
                                    playerPerformance.setCol2(sectionJson.getString((String) header.get(index)));
                                else
                                    playerPerformance.setCol2("0");
                            } else
                                playerPerformance.setCol2("0");
                                // Test column done; inside the Test-present branch, the ODI column
                                // follows the same two-step check.
                                if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getOdi() != null) {
                                    if (statsJson.has("odi")) {
                                        sectionJson = statsJson.getJSONObject("odi");
                                        if (sectionJson.has((String) header.get(index)))
                                            playerPerformance.setCol3(sectionJson.getString((String) header.get(index)));
                                        else
                                            playerPerformance.setCol3("0");
                                    } else
                                        playerPerformance.setCol3("0");
                                    // T20 column, reached with Test and ODI both present.
                                    if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getT20() != null) {
                                        if (statsJson.has("t20")) {
                                            sectionJson = statsJson.getJSONObject("t20");
                                            if (sectionJson.has((String) header.get(index)))
                                                playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                            else
                                                playerPerformance.setCol4("0");
                                        } else
                                            playerPerformance.setCol4("0");
                                        // IPL column. The result of this check decides which of
                                        // the two leaves below finishes the row.
                                        if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getIpl() != null) {
                                            if (statsJson.has("ipl")) {
                                                sectionJson = statsJson.getJSONObject("ipl");
                                                if (sectionJson.has((String) header.get(index)))
                                                    playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                                else
                                                    playerPerformance.setCol5("0");
                                            } else
                                                playerPerformance.setCol5("0");
                                            // Leaf for all four formats present. The adapter is
                                            // notified after every single row, not once per table.
                                            objectList.add(playerPerformance);
                                            performanceAdapter.notifyDataSetChanged();
                                            index++;
                                        } else {
                                        // Leaf for IPL absent: col5 is set to "0" before the row
                                        // is added.
                                        playerPerformance.setCol5("0");
                                        objectList.add(playerPerformance);
                                        performanceAdapter.notifyDataSetChanged();
                                        index++;
                                        }
                                    } else {
                                    // T20 absent with Test and ODI present: col4 is "0" and only
                                    // IPL remains to check.
                                    playerPerformance.setCol4("0");
                                    if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getIpl() != null) {
                                        if (statsJson.has("ipl")) {
                                            sectionJson = statsJson.getJSONObject("ipl");
                                            if (sectionJson.has((String) header.get(index)))
                                                playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                            else
                                                playerPerformance.setCol5("0");
                                        } else
                                            playerPerformance.setCol5("0");
                                        // Leaf for Test, ODI and IPL present with T20 absent.
                                        objectList.add(playerPerformance);
                                        performanceAdapter.notifyDataSetChanged();
                                        index++;
                                    } else {
                                    // Leaf for only Test and ODI present.
                                    playerPerformance.setCol5("0");
                                    objectList.add(playerPerformance);
                                    performanceAdapter.notifyDataSetChanged();
                                    index++;
                                    }
                                    }
                                } else {
                                // ODI absent with Test present: col3 is "0", and T20 and IPL are
                                // then checked in the same way as in the branch above.
                                playerPerformance.setCol3("0");
                                if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getT20() != null) {
                                if (statsJson.has("t20")) {
                                    sectionJson = statsJson.getJSONObject("t20");
                                    if (sectionJson.has((String) header.get(index)))
                                        playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                    else
                                        playerPerformance.setCol4("0");
                                } else
                                    playerPerformance.setCol4("0");
                                    // IPL check inside the Test-present, ODI-absent, T20-present
                                    // branch.
                                    if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getIpl() != null) {
                                    if (statsJson.has("ipl")) {
                                        sectionJson = statsJson.getJSONObject("ipl");
                                        if (sectionJson.has((String) header.get(index)))
                                            playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                        else
                                            playerPerformance.setCol5("0");
                                    } else
                                        playerPerformance.setCol5("0");
                                    objectList.add(playerPerformance);
                                    performanceAdapter.notifyDataSetChanged();
                                    index++;
                                } else {
                                // Leaf for Test and T20 present only.
                                playerPerformance.setCol5("0");
                                objectList.add(playerPerformance);
                                performanceAdapter.notifyDataSetChanged();
                                index++;
                                    }
                            } else {
                                // Test present, ODI and T20 both absent: only the IPL column can
                                // still hold a real value.
                                playerPerformance.setCol4("0");
                                if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getIpl() != null) {
                                if (statsJson.has("ipl")) {
                                    sectionJson = statsJson.getJSONObject("ipl");
                                    if (sectionJson.has((String) header.get(index)))
                                        playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                    else
                                        playerPerformance.setCol5("0");
                                } else
                                    playerPerformance.setCol5("0");
                                objectList.add(playerPerformance);
                                performanceAdapter.notifyDataSetChanged();
                                index++;
                            } else {
                                // Leaf for Test as the only present format.
                                playerPerformance.setCol5("0");
                                objectList.add(playerPerformance);
                                performanceAdapter.notifyDataSetChanged();
                                index++;
                                }
                                }
                                }
                        } else {
                            // Test absent: col2 is "0", and the same ODI, T20 and IPL checks
                            // repeat in this half of the tree.
                            playerPerformance.setCol2("0");
                            if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getOdi() != null) {
                        if (statsJson.has("odi")) {
                            sectionJson = statsJson.getJSONObject("odi");
                            if (sectionJson.has((String) header.get(index)))
                                playerPerformance.setCol3(sectionJson.getString((String) header.get(index)));
                            else
                                playerPerformance.setCol3("0");
                        } else
                            playerPerformance.setCol3("0");
                                // T20 column inside the Test-absent, ODI-present branch.
                                if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getT20() != null) {
                        if (statsJson.has("t20")) {
                            sectionJson = statsJson.getJSONObject("t20");
                            if (sectionJson.has((String) header.get(index)))
                                playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                            else
                                playerPerformance.setCol4("0");
                        } else
                            playerPerformance.setCol4("0");
                                    if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getIpl() != null) {
                        if (statsJson.has("ipl")) {
                            sectionJson = statsJson.getJSONObject("ipl");
                            if (sectionJson.has((String) header.get(index)))
                                playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                            else
                                playerPerformance.setCol5("0");
                        } else
                            playerPerformance.setCol5("0");
                        objectList.add(playerPerformance);
                        performanceAdapter.notifyDataSetChanged();
                        index++;
                    } else {
                                // Leaf for ODI and T20 present with Test and IPL absent.
                                playerPerformance.setCol5("0");
                                objectList.add(playerPerformance);
                                performanceAdapter.notifyDataSetChanged();
                                index++;
                                    }
                } else {
                                // Test and T20 absent with ODI present: col4 is "0".
                                playerPerformance.setCol4("0");
                                if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getIpl() != null) {
                if (statsJson.has("ipl")) {
                    sectionJson = statsJson.getJSONObject("ipl");
                    if (sectionJson.has((String) header.get(index)))
                        playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                    else
                        playerPerformance.setCol5("0");
                } else
                    playerPerformance.setCol5("0");
                objectList.add(playerPerformance);
                performanceAdapter.notifyDataSetChanged();
                index++;
            } else {
                                playerPerformance.setCol5("0");
                                objectList.add(playerPerformance);
                                performanceAdapter.notifyDataSetChanged();
                                index++;
                                }
                                }
        } else {
                            // Test and ODI both absent: col3 is "0", and only T20 and IPL are
                            // read.
                            playerPerformance.setCol3("0");
                            if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getT20() != null) {
            if (statsJson.has("t20")) {
                sectionJson = statsJson.getJSONObject("t20");
                if (sectionJson.has((String) header.get(index)))
                    playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                else
                    playerPerformance.setCol4("0");
            } else
                playerPerformance.setCol4("0");
                                if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getIpl() != null) {
                if (statsJson.has("ipl")) {
                    sectionJson = statsJson.getJSONObject("ipl");
                    if (sectionJson.has((String) header.get(index)))
                        playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                    else
                        playerPerformance.setCol5("0");
                } else
                    playerPerformance.setCol5("0");
                objectList.add(playerPerformance);
                performanceAdapter.notifyDataSetChanged();
                index++;
            } else {
                            // Leaf for T20 as the only present format.
                            playerPerformance.setCol5("0");
                            objectList.add(playerPerformance);
                            performanceAdapter.notifyDataSetChanged();
                            index++;
                                }
        } else {
                              // Test, ODI and T20 all absent; the IPL check below decides between
                              // a row with one real value and an all-zero row.
                              playerPerformance.setCol4("0");
                              if (playerResponse.getBowling().getStats() != null && playerResponse.getBowling().getStats().getIpl() != null) {
            if (statsJson.has("ipl")) {
                sectionJson = statsJson.getJSONObject("ipl");
                if (sectionJson.has((String) header.get(index)))
                    playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                else
                    playerPerformance.setCol5("0");
            } else
                playerPerformance.setCol5("0");
            objectList.add(playerPerformance);
            performanceAdapter.notifyDataSetChanged();
            index++;
        } else {
                              // Leaf for no format present: the row carries its title and four "0"
                              // columns.
                              playerPerformance.setCol5("0");
                              objectList.add(playerPerformance);
                              performanceAdapter.notifyDataSetChanged();
                              index++;
                              }
                            }
                            }
                            }
    }
                    }

                    else {
                        // No "stats" object: one all-zero row per header entry, still labelled
                        // from title, so the table keeps its shape.
                        while (index < header.size())
                        {
                            emptyPerformance = new PlayerPerformance();
                            emptyPerformance.setCol1((String) title.get(index));
                            emptyPerformance.setCol2("0");
                            emptyPerformance.setCol3("0");
                            emptyPerformance.setCol4("0");
                            emptyPerformance.setCol5("0");
                            // Each zero row is added and the adapter is notified right away, in
                            // the same way as in the stats path.
                            objectList.add(emptyPerformance);
                            performanceAdapter.notifyDataSetChanged();
                            index++;
                        }
                    }
                } catch (Exception e) {
                    // Only the stack trace is printed; tvMessage stays hidden from the fetch, and
                    // the rows built so far are what the list shows.
                    e.printStackTrace();
                }
            }
           else if (position != 0)
           {
               // Any non-zero position comes here. With no batting data, the message at the end of
               // this branch is shown instead of a table.
               if (playerResponse.getBatting() != null)
               {
                   // Same structure and failure handling as the bowling table, reading from the
                   // Batting object instead.
                   try {
                       // The header row names the table "Batting"; the four format labels match
                       // the bowling header.
                       playerPerformanceHeader = new PlayerPerformanceHeader();
                       playerPerformanceHeader.setCol1("Batting");
                       playerPerformanceHeader.setCol2("TEST");
                       playerPerformanceHeader.setCol3("ODI");
                       playerPerformanceHeader.setCol4("T20");
                       playerPerformanceHeader.setCol5("IPL");
                       objectList.add(playerPerformanceHeader);
                       // Keys and labels for the batting rows, paired by index in the same way as
                       // for bowling.
                       header = playerResponse.getBatting().getHeader();
                       title = playerResponse.getBatting().getTitle();
                       // Gson round trip of the Batting object so stats can be looked up by the
                       // run-time key names in header.
                       statsJson = new JSONObject(new Gson().toJson(playerResponse.getBatting()));
                       if (statsJson.has("stats")) {
                           statsJson = statsJson.getJSONObject("stats");
                           // One pass per header entry. The sixteen-leaf tree below increments
                           // index exactly once on every path, so a new path must do the same or
                           // the loop will not end.
                           while (index < header.size()) {
                               playerPerformance = new PlayerPerformance();
                               playerPerformance.setCol1((String) title.get(index));

                               // The Test column is read only when getTest() is non-null and the
                               // JSON has "test"; a missing key inside the section also gives "0".
                               if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getTest() != null) {
                                   if (statsJson.has("test")) {
                                       sectionJson = statsJson.getJSONObject("test");
                                       if (sectionJson.has((String) header.get(index)))
                                           playerPerformance.setCol2(sectionJson.getString((String) header.get(index)));
                                       else
                                           playerPerformance.setCol2("0");
                                   } else
                                       playerPerformance.setCol2("0");
                                   // ODI column inside the Test-present branch.
                                   if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getOdi() != null) {
                                       if (statsJson.has("odi")) {
                                           sectionJson = statsJson.getJSONObject("odi");
                                           if (sectionJson.has((String) header.get(index)))
                                               playerPerformance.setCol3(sectionJson.getString((String) header.get(index)));
                                           else
                                               playerPerformance.setCol3("0");
                                       } else
                                           playerPerformance.setCol3("0");
                                       // T20 column with Test and ODI present.
                                       if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getT20() != null) {
                                           if (statsJson.has("t20")) {
                                               sectionJson = statsJson.getJSONObject("t20");
                                               if (sectionJson.has((String) header.get(index)))
                                                   playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                               else
                                                   playerPerformance.setCol4("0");
                                           } else
                                               playerPerformance.setCol4("0");
                                           // IPL column with the first three formats present; the
                                           // two leaves below differ only in col5.
                                           if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                               if (statsJson.has("ipl")) {
                                                   sectionJson = statsJson.getJSONObject("ipl");
                                                   if (sectionJson.has((String) header.get(index)))
                                                       playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                                   else
                                                       playerPerformance.setCol5("0");
                                               } else
                                                   playerPerformance.setCol5("0");
                                               // Leaf for all four formats present in the batting
                                               // data.
                                               objectList.add(playerPerformance);
                                               performanceAdapter.notifyDataSetChanged();
                                               index++;
                                           } else {
                                           playerPerformance.setCol5("0");
                                           objectList.add(playerPerformance);
                                           performanceAdapter.notifyDataSetChanged();
                                           index++;
                                           }
                                       } else {
                                       // T20 absent under Test and ODI present: col4 is "0".
                                       playerPerformance.setCol4("0");
                                       if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                           if (statsJson.has("ipl")) {
                                               sectionJson = statsJson.getJSONObject("ipl");
                                               if (sectionJson.has((String) header.get(index)))
                                                   playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                               else
                                                   playerPerformance.setCol5("0");
                                           } else
                                               playerPerformance.setCol5("0");
                                           objectList.add(playerPerformance);
                                           performanceAdapter.notifyDataSetChanged();
                                           index++;
                                       } else {
                                       playerPerformance.setCol5("0");
                                       objectList.add(playerPerformance);
                                       performanceAdapter.notifyDataSetChanged();
                                       index++;
                                       }
                                       }
                                   } else {
                                   // ODI absent under Test present: col3 is "0", and T20 then IPL
                                   // are checked.
                                   playerPerformance.setCol3("0");
                                   if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getT20() != null) {
                                       if (statsJson.has("t20")) {
                                           sectionJson = statsJson.getJSONObject("t20");
                                           if (sectionJson.has((String) header.get(index)))
                                               playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                           else
                                               playerPerformance.setCol4("0");
                                       } else
                                           playerPerformance.setCol4("0");
                                       if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                           if (statsJson.has("ipl")) {
                                               sectionJson = statsJson.getJSONObject("ipl");
                                               if (sectionJson.has((String) header.get(index)))
                                                   playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                               else
                                                   playerPerformance.setCol5("0");
                                           } else
                                               playerPerformance.setCol5("0");
                                           objectList.add(playerPerformance);
                                           performanceAdapter.notifyDataSetChanged();
                                           index++;
                                       } else {
                                       playerPerformance.setCol5("0");
                                       objectList.add(playerPerformance);
                                       performanceAdapter.notifyDataSetChanged();
                                       index++;
                                       }
                                   } else {
                                   // Test present, ODI and T20 absent: only IPL is left to read.
                                   playerPerformance.setCol4("0");
                                   if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                       if (statsJson.has("ipl")) {
                                           sectionJson = statsJson.getJSONObject("ipl");
                                           if (sectionJson.has((String) header.get(index)))
                                               playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                           else
                                               playerPerformance.setCol5("0");
                                       } else
                                           playerPerformance.setCol5("0");
                                       objectList.add(playerPerformance);
                                       performanceAdapter.notifyDataSetChanged();
                                       index++;
                                   } else {
                                   playerPerformance.setCol5("0");
                                   objectList.add(playerPerformance);
                                   performanceAdapter.notifyDataSetChanged();
                                   index++;
                                   }
                                   }
                                   }
                               } else {
                               // Test absent: col2 is "0", and this half repeats the ODI, T20 and
                               // IPL checks.
                               playerPerformance.setCol2("0");
                               if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getOdi() != null) {
                                   if (statsJson.has("odi")) {
                                       sectionJson = statsJson.getJSONObject("odi");
                                       if (sectionJson.has((String) header.get(index)))
                                           playerPerformance.setCol3(sectionJson.getString((String) header.get(index)));
                                       else
                                           playerPerformance.setCol3("0");
                                   } else
                                       playerPerformance.setCol3("0");
                                   // T20 column with Test absent and ODI present.
                                   if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getT20() != null) {
                                       if (statsJson.has("t20")) {
                                           sectionJson = statsJson.getJSONObject("t20");
                                           if (sectionJson.has((String) header.get(index)))
                                               playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                           else
                                               playerPerformance.setCol4("0");
                                       } else
                                           playerPerformance.setCol4("0");
                                       if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                           if (statsJson.has("ipl")) {
                                               sectionJson = statsJson.getJSONObject("ipl");
                                               if (sectionJson.has((String) header.get(index)))
                                                   playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                               else
                                                   playerPerformance.setCol5("0");
                                           } else
                                               playerPerformance.setCol5("0");
                                           objectList.add(playerPerformance);
                                           performanceAdapter.notifyDataSetChanged();
                                           index++;
                                       } else {
                                       playerPerformance.setCol5("0");
                                       objectList.add(playerPerformance);
                                       performanceAdapter.notifyDataSetChanged();
                                       index++;
                                       }
                                   } else {
                                   playerPerformance.setCol4("0");
                                   if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                       if (statsJson.has("ipl")) {
                                           sectionJson = statsJson.getJSONObject("ipl");
                                           if (sectionJson.has((String) header.get(index)))
                                               playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                           else
                                               playerPerformance.setCol5("0");
                                       } else
                                           playerPerformance.setCol5("0");
                                       objectList.add(playerPerformance);
                                       performanceAdapter.notifyDataSetChanged();
                                       index++;
                                   } else {
                                   playerPerformance.setCol5("0");
                                   objectList.add(playerPerformance);
                                   performanceAdapter.notifyDataSetChanged();
                                   index++;
                                   }
                                   }
                               } else {
                               // Test and ODI absent: col3 is "0".
                               playerPerformance.setCol3("0");
                               if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getT20() != null) {
                                   if (statsJson.has("t20")) {
                                       sectionJson = statsJson.getJSONObject("t20");
                                       if (sectionJson.has((String) header.get(index)))
                                           playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                       else
                                           playerPerformance.setCol4("0");
                                   } else
                                       playerPerformance.setCol4("0");
                                   if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                       if (statsJson.has("ipl")) {
                                           sectionJson = statsJson.getJSONObject("ipl");
                                           if (sectionJson.has((String) header.get(index)))
                                               playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                           else
                                               playerPerformance.setCol5("0");
                                       } else
                                           playerPerformance.setCol5("0");
                                       objectList.add(playerPerformance);
                                       performanceAdapter.notifyDataSetChanged();
                                       index++;
                                   } else {
                                   playerPerformance.setCol5("0");
                                   objectList.add(playerPerformance);
                                   performanceAdapter.notifyDataSetChanged();
                                   index++;
                                   }
                               } else {
                               // Test, ODI and T20 absent: col4 is "0", and only the IPL check
                               // below remains.
                               playerPerformance.setCol4("0");

                               if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                   if (statsJson.has("ipl")) {
                                       sectionJson = statsJson.getJSONObject("ipl");
                                       if (sectionJson.has((String) header.get(index)))
                                           playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                       else
                                           playerPerformance.setCol5("0");
                                   } else
                                       playerPerformance.setCol5("0");
                                   objectList.add(playerPerformance);
                                   performanceAdapter.notifyDataSetChanged();
                                   index++;
                               } else {
                               // Leaf for no batting format present: an all-zero row with its
                               // title.
                               playerPerformance.setCol5("0");
                               objectList.add(playerPerformance);
                               performanceAdapter.notifyDataSetChanged();
                               index++;
                               }
                               }
                               }
                               }
                           }
                       } else {
                           // No "stats" object in the batting JSON: one zero row per header entry,
                           // labelled from title.
                           while (index < header.size()) {
                               emptyPerformance = new PlayerPerformance();
                               emptyPerformance.setCol1((String) title.get(index));
                               emptyPerformance.setCol2("0");
                               emptyPerformance.setCol3("0");
                               emptyPerformance.setCol4("0");
                               emptyPerformance.setCol5("0");
                               objectList.add(emptyPerformance);
                               performanceAdapter.notifyDataSetChanged();
                               index++;
                           }
                       }
                   } catch (Exception e) {
                       // The exception is printed and the rows added before it remain; no message
                       // is shown.
                       e.printStackTrace();
                   }
               }
               else
               {
                   // No batting data for a non-zero position: only the message is shown, and
                   // objectList, cleared above, gets no new rows.
                   tvMessage.setVisibility(View.VISIBLE);
                   tvMessage.setText("No records found");
               }
           }
           else if (playerResponse.getBatting() != null)
                {
                    // Any exception here is caught and printed at the end of this block, keeping
                    // the rows added so far, in the same way as in the other two tables.
                    try {
                        playerPerformanceHeader = new PlayerPerformanceHeader();
                        playerPerformanceHeader.setCol1("Batting");
                        playerPerformanceHeader.setCol2("TEST");
                        playerPerformanceHeader.setCol3("ODI");
                        playerPerformanceHeader.setCol4("T20");
                        playerPerformanceHeader.setCol5("IPL");
                        objectList.add(playerPerformanceHeader);
                        header = playerResponse.getBatting().getHeader();
                        title = playerResponse.getBatting().getTitle();
                        // Same Gson round trip as before, so columns are read from the serialized
                        // Batting object's "stats" child.
                        statsJson = new JSONObject(new Gson().toJson(playerResponse.getBatting()));
                        if (statsJson.has("stats")) {
                            statsJson = statsJson.getJSONObject("stats");
                            // The loop ends only because each of the sixteen leaves below
                            // increments index once.
                            while (index < header.size()) {
                                playerPerformance = new PlayerPerformance();
                                playerPerformance.setCol1((String) title.get(index));

                                // First split of the tree: Test present or absent, using both the
                                // typed getter and the JSON key.
                                if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getTest() != null) {
                                    if (statsJson.has("test")) {
                                        sectionJson = statsJson.getJSONObject("test");
                                        if (sectionJson.has((String) header.get(index)))
                                            playerPerformance.setCol2(sectionJson.getString((String) header.get(index)));
                                        else
                                            playerPerformance.setCol2("0");
                                    } else
                                        playerPerformance.setCol2("0");
                                    // ODI column within the Test-present branch of this fallback
                                    // table.
                                    if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getOdi() != null) {
                                        if (statsJson.has("odi")) {
                                            sectionJson = statsJson.getJSONObject("odi");
                                            if (sectionJson.has((String) header.get(index)))
                                                playerPerformance.setCol3(sectionJson.getString((String) header.get(index)));
                                            else
                                                playerPerformance.setCol3("0");
                                        } else
                                            playerPerformance.setCol3("0");
                                        if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getT20() != null) {
                                            if (statsJson.has("t20")) {
                                                sectionJson = statsJson.getJSONObject("t20");
                                                if (sectionJson.has((String) header.get(index)))
                                                    playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                                else
                                                    playerPerformance.setCol4("0");
                                            } else
                                                playerPerformance.setCol4("0");
                                            if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                                if (statsJson.has("ipl")) {
                                                    sectionJson = statsJson.getJSONObject("ipl");
                                                    if (sectionJson.has((String) header.get(index)))
                                                        playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                                    else
                                                        playerPerformance.setCol5("0");
                                                } else
                                                    playerPerformance.setCol5("0");
                                                objectList.add(playerPerformance);
                                                performanceAdapter.notifyDataSetChanged();
                                                index++;
                                            } else {
                                            playerPerformance.setCol5("0");
                                            objectList.add(playerPerformance);
                                            performanceAdapter.notifyDataSetChanged();
                                            index++;
                                            }
                                        } else {
                                        // T20 absent under Test and ODI present: col4 is "0".
                                        playerPerformance.setCol4("0");
                                        if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                            if (statsJson.has("ipl")) {
                                                sectionJson = statsJson.getJSONObject("ipl");
                                                if (sectionJson.has((String) header.get(index)))
                                                    playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                                else
                                                    playerPerformance.setCol5("0");
                                            } else
                                                playerPerformance.setCol5("0");
                                            objectList.add(playerPerformance);
                                            performanceAdapter.notifyDataSetChanged();
                                            index++;
                                        } else {
                                        playerPerformance.setCol5("0");
                                        objectList.add(playerPerformance);
                                        performanceAdapter.notifyDataSetChanged();
                                        index++;
                                        }
                                        }
                                    } else {
                                    // ODI absent under Test present: col3 is "0".
                                    playerPerformance.setCol3("0");
                                    if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getT20() != null) {
                                        if (statsJson.has("t20")) {
                                            sectionJson = statsJson.getJSONObject("t20");
                                            if (sectionJson.has((String) header.get(index)))
                                                playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                            else
                                                playerPerformance.setCol4("0");
                                        } else
                                            playerPerformance.setCol4("0");
                                        if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                            if (statsJson.has("ipl")) {
                                                sectionJson = statsJson.getJSONObject("ipl");
                                                if (sectionJson.has((String) header.get(index)))
                                                    playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                                else
                                                    playerPerformance.setCol5("0");
                                            } else
                                                playerPerformance.setCol5("0");
                                            objectList.add(playerPerformance);
                                            performanceAdapter.notifyDataSetChanged();
                                            index++;
                                        } else {
                                        playerPerformance.setCol5("0");
                                        objectList.add(playerPerformance);
                                        performanceAdapter.notifyDataSetChanged();
                                        index++;
                                        }
                                    } else {
                                    // Test present, ODI and T20 absent: only IPL can add a real
                                    // value.
                                    playerPerformance.setCol4("0");
                                    if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                        if (statsJson.has("ipl")) {
                                            sectionJson = statsJson.getJSONObject("ipl");
                                            if (sectionJson.has((String) header.get(index)))
                                                playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                            else
                                                playerPerformance.setCol5("0");
                                        } else
                                            playerPerformance.setCol5("0");
                                        objectList.add(playerPerformance);
                                        performanceAdapter.notifyDataSetChanged();
                                        index++;
                                    } else {
                                    playerPerformance.setCol5("0");
                                    objectList.add(playerPerformance);
                                    performanceAdapter.notifyDataSetChanged();
                                    index++;
                                    }
                                    }
                                    }
                                } else {
                                // Test absent: col2 is "0", and the remaining three formats are
                                // checked in order.
                                playerPerformance.setCol2("0");
                                if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getOdi() != null) {
                                    if (statsJson.has("odi")) {
                                        sectionJson = statsJson.getJSONObject("odi");
                                        if (sectionJson.has((String) header.get(index)))
                                            playerPerformance.setCol3(sectionJson.getString((String) header.get(index)));
                                        else
                                            playerPerformance.setCol3("0");
                                    } else
                                        playerPerformance.setCol3("0");
                                    if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getT20() != null) {
                                        if (statsJson.has("t20")) {
                                            sectionJson = statsJson.getJSONObject("t20");
                                            if (sectionJson.has((String) header.get(index)))
                                                playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                            else
                                                playerPerformance.setCol4("0");
                                        } else
                                            playerPerformance.setCol4("0");
                                        if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                            if (statsJson.has("ipl")) {
                                                sectionJson = statsJson.getJSONObject("ipl");
                                                if (sectionJson.has((String) header.get(index)))
                                                    playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                                else
                                                    playerPerformance.setCol5("0");
                                            } else
                                                playerPerformance.setCol5("0");
                                            objectList.add(playerPerformance);
                                            performanceAdapter.notifyDataSetChanged();
                                            index++;
                                        } else {
                                        playerPerformance.setCol5("0");
                                        objectList.add(playerPerformance);
                                        performanceAdapter.notifyDataSetChanged();
                                        index++;
                                        }
                                    } else {
                                    // Test and T20 absent with ODI present: col4 is "0".
                                    playerPerformance.setCol4("0");
                                    if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                        if (statsJson.has("ipl")) {
                                            sectionJson = statsJson.getJSONObject("ipl");
                                            if (sectionJson.has((String) header.get(index)))
                                                playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                            else
                                                playerPerformance.setCol5("0");
                                        } else
                                            playerPerformance.setCol5("0");
                                        objectList.add(playerPerformance);
                                        performanceAdapter.notifyDataSetChanged();
                                        index++;
                                    } else {
                                    playerPerformance.setCol5("0");
                                    objectList.add(playerPerformance);
                                    performanceAdapter.notifyDataSetChanged();
                                    index++;
                                    }
                                    }
                                } else {
                                // Test and ODI absent: col3 is "0", and T20 then IPL are read.
                                playerPerformance.setCol3("0");
                                if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getT20() != null) {
                                    if (statsJson.has("t20")) {
                                        sectionJson = statsJson.getJSONObject("t20");
                                        if (sectionJson.has((String) header.get(index)))
                                            playerPerformance.setCol4(sectionJson.getString((String) header.get(index)));
                                        else
                                            playerPerformance.setCol4("0");
                                    } else
                                        playerPerformance.setCol4("0");
                                    if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                        if (statsJson.has("ipl")) {
                                            sectionJson = statsJson.getJSONObject("ipl");
                                            if (sectionJson.has((String) header.get(index)))
                                                playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                            else
                                                playerPerformance.setCol5("0");
                                        } else
                                            playerPerformance.setCol5("0");
                                        objectList.add(playerPerformance);
                                        performanceAdapter.notifyDataSetChanged();
                                        index++;
                                    } else {
                                    playerPerformance.setCol5("0");
                                    objectList.add(playerPerformance);
                                    performanceAdapter.notifyDataSetChanged();
                                    index++;
                                    }
                                } else {
                                // Test, ODI and T20 absent: the IPL check below decides the last
                                // column.
                                playerPerformance.setCol4("0");
                                if (playerResponse.getBatting().getStats() != null && playerResponse.getBatting().getStats().getIpl() != null) {
                                    if (statsJson.has("ipl")) {
                                        sectionJson = statsJson.getJSONObject("ipl");
                                        if (sectionJson.has((String) header.get(index)))
                                            playerPerformance.setCol5(sectionJson.getString((String) header.get(index)));
                                        else
                                            playerPerformance.setCol5("0");
                                    } else
                                        playerPerformance.setCol5("0");
                                    objectList.add(playerPerformance);
                                    performanceAdapter.notifyDataSetChanged();
                                    index++;
                                } else {
                                playerPerformance.setCol5("0");
                                objectList.add(playerPerformance);
                                performanceAdapter.notifyDataSetChanged();
                                index++;
                                }
                                }
                                }
                                }
                            }
                        } else {
                            // No "stats" object: zero rows, one per header entry.
                            while (index < header.size()) {
                                emptyPerformance = new PlayerPerformance();
                                emptyPerformance.setCol1((String) title.get(index));
                                emptyPerformance.setCol2("0");
                                emptyPerformance.setCol3("0");
                                emptyPerformance.setCol4("0");
                                emptyPerformance.setCol5("0");
                                objectList.add(emptyPerformance);
                                performanceAdapter.notifyDataSetChanged();
                                index++;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            else
            {
                // Neither usable bowling data at position 0 nor batting data: only the message is
                // shown.
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No records found");
            }
        }

        /**
         * Runs when the request or the parse fails. It shows tvMessage with text chosen by the
         * error's cause, then stops the spinner.
         */
        @Override
        public void onError(ANError anError) {
            tvMessage.setVisibility(View.VISIBLE);
            // Looks two levels down the cause chain. ConnectException, SocketTimeoutException and
            // UnknownHostException all extend IOException, so any IOException found there gives
            // the connection text. A null first cause, or a second-level cause of any other type,
            // gives "No records found".
            if (anError.getCause() != null && (anError.getCause().getCause() instanceof IOException || anError.getCause().getCause() instanceof ConnectException
                    || anError.getCause().getCause() instanceof SocketTimeoutException || anError.getCause().getCause() instanceof UnknownHostException)) {
                tvMessage.setText("No internet connection");
            } else {
                tvMessage.setText("No records found");
            }
 // objectList is not cleared here, so rows from an earlier successful response remain in the list.
 swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Looks up the three views the rest of the fragment uses. The ids must exist in
     * fragment_player_profile, or the later calls on these fields fail with a null reference.
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
    }

    /**
     * Reads the fragment's objectList directly instead of keeping its own copy, so it shows
     * whatever onResponse has added once notifyDataSetChanged has been called.
     */
    class PerformanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type codes returned by getItemViewType and compared in onCreateViewHolder and
         * onBindViewHolder.
         */
        final int HEADER = 0;
        final int VIEW = 1;

        /**
         * Both types use PerformanceViewHolder with different layouts, so
         * item_profile_header_performance and item_profile_performance must both contain the five
         * TextView ids the holder looks up.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == HEADER)
                return new PerformanceViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_profile_header_performance, viewGroup, false));
            return new PerformanceViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_profile_performance, viewGroup, false));
        }

        /**
         * Chooses by the item's runtime type: PlayerPerformanceHeader gives HEADER and anything
         * else gives VIEW, which onBindViewHolder then casts to PlayerPerformance, so objectList
         * must hold only these two types.
         */
        @Override
        public int getItemViewType(int position) {
            Object object = objectList.get(position);
            if (object instanceof PlayerPerformanceHeader)
                return HEADER;
            return VIEW;
        }

        /**
         * Both cases copy col1 to col5 into the same five views; they differ only in the cast,
         * which follows the view type chosen for that position.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder.getItemViewType() == HEADER) {
                PlayerPerformanceHeader playerPerformanceHeader = (PlayerPerformanceHeader) objectList.get(i);
                PerformanceViewHolder performanceViewHolder = (PerformanceViewHolder) viewHolder;
                performanceViewHolder.tvTitle.setText(playerPerformanceHeader.getCol1());
                performanceViewHolder.tvTest.setText(playerPerformanceHeader.getCol2());
                performanceViewHolder.tvOdi.setText(playerPerformanceHeader.getCol3());
                performanceViewHolder.tvT20.setText(playerPerformanceHeader.getCol4());
                performanceViewHolder.tvIpl.setText(playerPerformanceHeader.getCol5());
            } else if (viewHolder.getItemViewType() == VIEW) {
                PlayerPerformance playerPerformance = (PlayerPerformance) objectList.get(i);
                PerformanceViewHolder performanceViewHolder = (PerformanceViewHolder) viewHolder;
                performanceViewHolder.tvTitle.setText(playerPerformance.getCol1());
                performanceViewHolder.tvTest.setText(playerPerformance.getCol2());
                performanceViewHolder.tvOdi.setText(playerPerformance.getCol3());
                performanceViewHolder.tvT20.setText(playerPerformance.getCol4());
                performanceViewHolder.tvIpl.setText(playerPerformance.getCol5());
            }
        }

        /**
         * Row count is the size of the shared list, header included; an empty list after a clear
         * shows nothing.
         */
        @Override
        public int getItemCount() {
            return objectList.size();
        }


        /**
         * Holds the five TextViews in column order (title, Test, ODI, T20, IPL), looked up once
         * per inflated item so that binding does not search the view tree again.
         */
        class PerformanceViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvTest, tvOdi, tvT20, tvIpl;

            public PerformanceViewHolder(View view) {
                super(view);
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTest = (TextView) view.findViewById(R.id.tvTest);
                tvOdi = (TextView) view.findViewById(R.id.tvOdi);
                tvT20 = (TextView) view.findViewById(R.id.tvT20);
                tvIpl = (TextView) view.findViewById(R.id.tvIpl);
            }
        }
    }

}
