/*
 * Shows one cricket player's profile as a single scrolling list built from a network response. The
 * fragment reads a player id from its arguments, fetches the profile asynchronously when the view
 * is created and on every pull-to-refresh, and flattens the parsed result into a mixed list of
 * small model objects. The inner adapter reads that same shared list, picks a row layout from each
 * entry's class, and binds it. The list is cleared and rebuilt only in the success callback, which
 * then notifies the adapter. On failure a message view replaces the content, with the text
 * depending on whether the root cause was a network I/O error.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import worldcup.cricketlive.rudra.model.playerprofile.Player;
import worldcup.cricketlive.rudra.model.playerprofile.PlayerInfo;
import worldcup.cricketlive.rudra.model.playerprofile.Ranking;
import worldcup.cricketlive.rudra.model.playerprofile.recyclerview.ProfileView;
import worldcup.cricketlive.rudra.model.playerprofile.recyclerview.SingleTextView;
import worldcup.cricketlive.rudra.model.playerprofile.recyclerview.TwoTextView;
import worldcup.cricketlive.rudra.model.playerprofile.recyclerview.header.SingleTextHeader;
import worldcup.cricketlive.rudra.utils.Connect;

public class PlayerInfoFragment extends Fragment {

    RecyclerView recyclerView;
    ProfileViewAdapter profileViewAdapter;

    /**
     * Shared between the fetch callback and the adapter: entries are ProfileView,
     * SingleTextHeader, TwoTextView, SingleTextView or the rankings object, in display order. The
     * adapter's count and view types come straight from this list.
     */
    List<Object> objectList = new ArrayList<>();
    /**
     * Scratch references reassigned for each row being built; every add uses a freshly created
     * instance, so list entries never share an object.
     */
    SingleTextHeader singleTextHeader;
    SingleTextView singleTextView;
    TwoTextView twoTextView;

    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvMessage;

    /**
     * Stays null when the fragment has no arguments, and is then passed as-is into the profile URL
     * builder.
     */
    String playerId;

    /**
     * Captures the player id before inflating, so it is set by the time onViewCreated starts the
     * first fetch.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null)
            playerId = getArguments().getString("playerId");
        return inflater.inflate(R.layout.fragment_player_profile, container, false);
    }

    /**
     * initViews must run first because fetchPlayer touches tvMessage and swipeRefreshLayout
     * immediately. The adapter is attached before the fetch so the callback's notifyDataSetChanged
     * has a target.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        profileViewAdapter = new ProfileViewAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(profileViewAdapter);
        fetchPlayer();
        // Each pull repeats the full fetch; the callback clears the list first, so refreshing
        // replaces rows rather than appending duplicates.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchPlayer();
            }
        });
    }

    /**
     * Hides any earlier error text and shows the spinner, then issues a GET whose JSON body is
     * parsed into Player; exactly one of onResponse or onError stops the spinner.
     */
    private void fetchPlayer() {
        tvMessage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        AndroidNetworking.get(Connect.getPlayerProfile(getContext(), playerId)).build()
                .getAsObject(Player.class, new ParsedRequestListener<Player>() {
                    @Override
                    public void onResponse(Player player) {
                        swipeRefreshLayout.setRefreshing(false);

                        // Clearing first makes the rebuild idempotent across refreshes. The code
                        // assumes getInfo() returns a non-null object.
                        objectList.clear();
                        PlayerInfo playerInfo = player.getInfo();

                        // The cover row is always first, so position 0 is the cover whenever a
                        // response arrives.
                        ProfileView profileView = new ProfileView();
                        profileView.setId(playerInfo.getId());
                        profileView.setName(playerInfo.getName());
                        profileView.setNationality(playerInfo.getNationality());
                        profileView.setCoverImageName(playerInfo.getCoverImageName());
                        objectList.add(profileView);

                        // This header is added unconditionally, even if none of the personal rows
                        // below qualify.
                        singleTextHeader = new SingleTextHeader();
                        singleTextHeader.setTitle("PERSONAL INFORMATION");
                        objectList.add(singleTextHeader);

                        // Only a null check here, unlike the rows below which also skip empty
                        // strings.
                        if (playerInfo.getDoB() != null) {
                            twoTextView = new TwoTextView();
                            twoTextView.setTitle("Born");
                            twoTextView.setSubTitle(playerInfo.getDoB());
                            objectList.add(twoTextView);
                        }
                        // TextUtils.isEmpty already returns true for null, so the extra null test
                        // does not change which values pass; a row is added only for a non-empty
                        // place.
                        if (playerInfo.getBirth_place() != null && !TextUtils.isEmpty(playerInfo.getBirth_place()) ) {

                            twoTextView = new TwoTextView();
                            twoTextView.setTitle("Birth Place");
                            twoTextView.setSubTitle(playerInfo.getBirth_place());
                            objectList.add(twoTextView);
                        }
                        if (playerInfo.getRole() != null && !TextUtils.isEmpty(playerInfo.getRole())){
                            twoTextView = new TwoTextView();
                            twoTextView.setTitle("Role");
                            twoTextView.setSubTitle(playerInfo.getRole());
                            objectList.add(twoTextView);
                        }
                        // Batting and bowling styles are checked independently, so a player may
                        // get one, both or neither row.
                        if (playerInfo.getStyle() != null){
                            if (playerInfo.getStyle().getBat() != null && !TextUtils.isEmpty(playerInfo.getStyle().getBat())){
                                twoTextView = new TwoTextView();
                                twoTextView.setTitle("Batting Style");
                                twoTextView.setSubTitle(playerInfo.getStyle().getBat());
                                objectList.add(twoTextView);
                            }
                            if (playerInfo.getStyle().getBowl() != null && !TextUtils.isEmpty(playerInfo.getStyle().getBowl())){
                                twoTextView = new TwoTextView();
                                twoTextView.setTitle("Bowling Style");
                                twoTextView.setSubTitle(playerInfo.getStyle().getBowl());
                                objectList.add(twoTextView);
                            }
                        }

                        // The rankings object is added as one list entry directly after its
                        // header; the adapter renders it as the nine-cell ranking table when it is
                        // a Ranking instance.
                        if (player.getRankings() != null){
                            singleTextHeader = new SingleTextHeader();
                            singleTextHeader.setTitle("ICC RANKING");
                            objectList.add(singleTextHeader);
                            objectList.add(player.getRankings());
                        }

                        // The header is added whenever the list is non-null, even if it is empty,
                        // in which case the text row is an empty string.
                        if (player.getInfo().getTeams() != null){

                            singleTextHeader = new SingleTextHeader();
                            singleTextHeader.setTitle("TEAMS");
                            objectList.add(singleTextHeader);

                            singleTextView = new SingleTextView();
                            StringBuilder teams = new StringBuilder();
                            // Joins team names with a bare comma and no space, skipping the
                            // separator after the last index; for example ["India", "Asia XI"]
                            // becomes "India,Asia XI".
                            for (int i = 0; i < player.getInfo().getTeams().size(); i++){
                                teams.append(player.getInfo().getTeams().get(i));
                                if (i != player.getInfo().getTeams().size()-1 )
                                    teams.append(",");
                            }

                            singleTextView.setTitle(teams.toString());
                            objectList.add(singleTextView);
                        }

                        // Bios that mention Cricbuzz are not shown
                        if (player.getBio() != null && !TextUtils.isEmpty(player.getBio()) && !player.getBio().contains("Cricbuzz")){
                            // Header and bio row are added together, so a PROFILE header never
                            // appears without text.
                            singleTextHeader = new SingleTextHeader();
                            singleTextHeader.setTitle("PROFILE");
                            objectList.add(singleTextHeader);

                            singleTextView = new SingleTextView();
                            singleTextView.setTitle(player.getBio());
                            objectList.add(singleTextView);
                        }

                        // A full-data notification because the whole list was replaced; item
                        // positions are not tracked across refreshes.
                        profileViewAdapter.notifyDataSetChanged();

                    }

                    @Override
                    @SuppressLint("WrongConstant")
                    public void onError(ANError anError) {
                        // The generic message is set first and overwritten only when the root
                        // cause is a recognised network error.
                        anError.printStackTrace();
                        tvMessage.setText("No data to display");
                        tvMessage.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);

                        // Looks two levels down the cause chain; if the first cause is null,
                        // rootCause stays null and every instanceof test below is false, leaving
                        // "No data to display".
                        Throwable rootCause = anError.getCause() != null ? anError.getCause().getCause() : null;
                        // ConnectException, SocketTimeoutException and UnknownHostException all
                        // extend IOException, so the first test alone already matches all four.
                        if (rootCause instanceof IOException ||
                                rootCause instanceof ConnectException ||
                                rootCause instanceof SocketTimeoutException ||
                                rootCause instanceof UnknownHostException){
                            tvMessage.setText("No internet connection");
                        }
                    }
                });
    }

    /**
     * Looks up the three views in the inflated layout; the ids must exist there or the fields stay
     * null and the first fetch fails.
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
    }

    /**
     * Renders objectList by mapping each entry's class to one of five row layouts and holder
     * types.
     */
    class ProfileViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type codes returned by getItemViewType and switched on in both create and bind;
         * each code must stay unique.
         */
        final int ITEM_COVER        = 1;
        final int ITEM_HEADER       = 0;
        final int ITEM_INFO         = 2;
        final int ITEM_SINGLE_TEXT  = 3;
        final int ITEM_RANKING      = 4;


        /**
         * The first matching instanceof wins, so each of the five model classes maps to exactly
         * one type; ProfileView, for example, yields ITEM_COVER.
         */
        @Override
        public int getItemViewType(int position) {

            Object item = objectList.get(position);

            if (item instanceof ProfileView)
                return ITEM_COVER;
            if (item instanceof SingleTextHeader)
                return ITEM_HEADER;
            if (item instanceof TwoTextView)
                return ITEM_INFO;
            if (item instanceof SingleTextView)
                return ITEM_SINGLE_TEXT;
            if (item instanceof Ranking)
                return ITEM_RANKING;

            return super.getItemViewType(position);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself; parent is
         * passed so layout params resolve.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType){
                case ITEM_HEADER:
                    View viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_profile_header_simple_text, parent, false);
                    return new SingleHeaderHolder(viewHeader);

                case ITEM_COVER:
                    View viewCover = LayoutInflater.from(getContext()).inflate(R.layout.item_profile_header, parent, false);
                    return new CoverHolder(viewCover);

                case ITEM_INFO:
                    View viewInfo = LayoutInflater.from(getContext()).inflate(R.layout.item_profile_personal_info, parent, false);
                    return new DoubleTextViewHolder(viewInfo);

                case ITEM_SINGLE_TEXT:
                    View viewText = LayoutInflater.from(getContext()).inflate(R.layout.item_profile_simple_text, parent, false);
                    return new SingleTextViewHolder(viewText);

                case ITEM_RANKING:
                    View viewRank = LayoutInflater.from(getContext()).inflate(R.layout.item_profile_ranking, parent, false);
                    return new RankingHolder(viewRank);
            }

            return null;
        }

        /**
         * Switches on the holder's type rather than recomputing it, then casts both the list entry
         * and the holder; this relies on the entry's class matching the type chosen in
         * getItemViewType.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {
                case ITEM_HEADER:
                    SingleTextHeader singleTextHeader = (SingleTextHeader) objectList.get(position);
                    SingleHeaderHolder singleHeaderHolder = (SingleHeaderHolder) holder;
                    singleHeaderHolder.tvTitle.setText(singleTextHeader.getTitle());
                    // Gravity is set on both branches because holders are recycled: a header view
                    // centred for ICC RANKING could otherwise be reused for another title and stay
                    // centred.
                    if ( singleTextHeader.getTitle().equalsIgnoreCase("icc ranking")){
                        singleHeaderHolder.tvTitle.setGravity(Gravity.CENTER);
                    }
                    else {
                        singleHeaderHolder.tvTitle.setGravity(Gravity.START);
                    }

                    break;
                case ITEM_COVER:
                    ProfileView profileView = (ProfileView) objectList.get(position);
                    CoverHolder coverHolder = (CoverHolder) holder;
                    coverHolder.tvPlayer.setText(profileView.getName());
                    coverHolder.tvNationality.setText(profileView.getNationality());

                    // Two independent image loads: the round face image from the player id and the
                    // cover from its image name. A grey fill shows while loading and remains if a
                    // load fails.
                    Picasso.get().load(Connect.getProfileFace(getContext(), profileView.getId()))
                            .placeholder(R.color.grey_500)
                            .error(R.color.grey_500)
                            .into(coverHolder.ivPlayer);

                    Picasso.get().load(Connect.getProfileCover(getContext(), profileView.getCoverImageName()))
                            .placeholder(R.color.grey_500)
                            .error(R.color.grey_500)
                            .into(coverHolder.ivCover);
                    break;
                case ITEM_INFO:
                    TwoTextView twoTextView = (TwoTextView) objectList.get(position);
                    DoubleTextViewHolder doubleTextViewHolder = (DoubleTextViewHolder) holder;
                    doubleTextViewHolder.tvTitle.setText(twoTextView.getTitle());
                    doubleTextViewHolder.tvSubTitle.setText(twoTextView.getSubTitle());
                    break;

                case ITEM_SINGLE_TEXT:
                    SingleTextView singleTextView = (SingleTextView) objectList.get(position);
                    SingleTextViewHolder singleTextViewHolder = (SingleTextViewHolder) holder;
                    // Parsed as HTML, so markup in the bio or team text is rendered as formatting
                    // instead of shown as tags.
                    singleTextViewHolder.tvTitle.setText(Html.fromHtml(singleTextView.getTitle()));
                    break;

                case ITEM_RANKING:
                    Ranking ranking = (Ranking) objectList.get(position);
                    RankingHolder rankingHolder = (RankingHolder) holder;

                    // Each of the nine cells shows the current rank or "--" when it is null or
                    // empty; for example a batting ODI value of "12" displays "12", while ""
                    // displays "--". Non-null batting, bowling and allround groups and their
                    // format entries are assumed.
                    rankingHolder.tvBatOdi.setText(TextUtils.isEmpty(ranking.getBatting().getOdi().getCurrent()) ? "--" : ranking.getBatting().getOdi().getCurrent());
                    rankingHolder.tvBatTest.setText(TextUtils.isEmpty(ranking.getBatting().getTest().getCurrent()) ? "--" : ranking.getBatting().getTest().getCurrent());
                    rankingHolder.tvBatT20.setText(TextUtils.isEmpty(ranking.getBatting().getT20().getCurrent()) ? "--" : ranking.getBatting().getT20().getCurrent());

                    rankingHolder.tvBowlOdi.setText(TextUtils.isEmpty(ranking.getBowling().getOdi().getCurrent()) ? "--" : ranking.getBowling().getOdi().getCurrent());
                    rankingHolder.tvBowlTest.setText(TextUtils.isEmpty(ranking.getBowling().getTest().getCurrent()) ? "--" : ranking.getBowling().getTest().getCurrent());
                    rankingHolder.tvBowlT20.setText(TextUtils.isEmpty(ranking.getBowling().getT20().getCurrent()) ? "--" : ranking.getBowling().getT20().getCurrent());

                    rankingHolder.tvAllRoundOdi.setText(TextUtils.isEmpty(ranking.getAllround().getOdi().getCurrent()) ? "--" : ranking.getAllround().getOdi().getCurrent());
                    rankingHolder.tvAllRoundTest.setText(TextUtils.isEmpty(ranking.getAllround().getTest().getCurrent()) ? "--" : ranking.getAllround().getTest().getCurrent());
                    rankingHolder.tvAllRoundT20.setText(TextUtils.isEmpty(ranking.getAllround().getT20().getCurrent()) ? "--" : ranking.getAllround().getT20().getCurrent());

                    break;
            }
        }

        /**
         * Reads the shared list directly, so the count changes only when onResponse rebuilds it
         * and then notifies.
         */
        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * Holds the title view for section header rows, looked up once per holder and reused on
         * every bind.
         */
        class SingleHeaderHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            public SingleHeaderHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);

            }
        }

        /**
         * Holds the single text view used for the teams line and the bio.
         */
        class SingleTextViewHolder extends RecyclerView.ViewHolder {

            TextView tvTitle;

            public SingleTextViewHolder(View itemView) {
                super(itemView);

                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            }
        }

        /**
         * Holds the label and value views for one personal-information row such as Born or Role.
         */
        class DoubleTextViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvSubTitle;

            public DoubleTextViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
            }
        }

        /**
         * Holds the name and nationality text plus the circular face image and the cover image for
         * the first row.
         */
        class CoverHolder extends RecyclerView.ViewHolder {

            TextView tvPlayer;
            TextView tvNationality;
            CircleImageView ivPlayer;
            ImageView ivCover;

            public CoverHolder(View itemView) {
                super(itemView);

                tvPlayer = (TextView) itemView.findViewById(R.id.tvPlayer);
                tvNationality = (TextView) itemView.findViewById(R.id.tvNationality);
                ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
                ivPlayer = (CircleImageView) itemView.findViewById(R.id.ivPlayer);

            }
        }

        /**
         * Caches the nine ranking cells, one per combination of batting, bowling or allround with
         * the ODI, Test or T20 format.
         */
        class RankingHolder extends RecyclerView.ViewHolder{

            TextView tvBatOdi;
            TextView tvBatTest;
            TextView tvBatT20;
            TextView tvBowlOdi;
            TextView tvBowlTest;
            TextView tvBowlT20;
            TextView tvAllRoundOdi;
            TextView tvAllRoundTest;
            TextView tvAllRoundT20;

            public RankingHolder(View itemView) {
                super(itemView);

                tvBatOdi = (TextView) itemView.findViewById(R.id.tvBatOdi);
                tvBatTest = (TextView) itemView.findViewById(R.id.tvBatTest);
                tvBatT20 = (TextView) itemView.findViewById(R.id.tvBatT20);
                tvBowlOdi = (TextView) itemView.findViewById(R.id.tvBowlOdi);
                tvBowlTest = (TextView) itemView.findViewById(R.id.tvBowlTest);
                tvBowlT20 = (TextView) itemView.findViewById(R.id.tvBowlT20);
                tvAllRoundOdi = (TextView) itemView.findViewById(R.id.tvAllRoundOdi);
                tvAllRoundTest = (TextView) itemView.findViewById(R.id.tvAllRoundTest);
                tvAllRoundT20 = (TextView) itemView.findViewById(R.id.tvAllRoundT20);
            }
        }
    }

}
