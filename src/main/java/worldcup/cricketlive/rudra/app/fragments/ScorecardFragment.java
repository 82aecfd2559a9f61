/*
 * Shows a cricket match scorecard as a single scrolling list, fetched as JSON from a URL built
 * from the dataPath argument. Each successful response rebuilds objectList, a mixed list of header
 * rows and parsed model objects, which ScoreCardAdapter turns into typed rows by each object's
 * class. A Handler re-runs the fetch on a fixed delay while the fragment is started, and
 * pull-to-refresh triggers the same fetch. ScoreCardListener also switches between the content
 * panel and the not-started panel and reports failures. Batsman, bowler and wicket rows open a
 * player profile screen when tapped.
 */
package worldcup.cricketlive.rudra.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.PlayerProfile_Activity_Rudra;
import worldcup.cricketlive.rudra.model.InningDetail;
import worldcup.cricketlive.rudra.model.Player;
import worldcup.cricketlive.rudra.model.ScoreCard;
import worldcup.cricketlive.rudra.model.header.Batsman;
import worldcup.cricketlive.rudra.model.header.Bowler;
import worldcup.cricketlive.rudra.model.header.FallOfWicket;
import worldcup.cricketlive.rudra.model.header.Inning;
import worldcup.cricketlive.rudra.model.header.YetToBat;
import worldcup.cricketlive.rudra.utils.Connect;
import worldcup.cricketlive.rudra.utils.Constants;
import worldcup.cricketlive.rudra.utils.RudraConst;

/**
 * Shows one match's scorecard as a flat list. It fetches once on creation and then keeps polling
 * every Constants.REFRESH_RATE while it is started. A pull-to-refresh triggers the
 * same fetch.
 */
public class ScorecardFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout llContent, llMatchNotStarted;

    TextView tvStatus,tvMessage;
    /**
     * Shared between ScoreCardListener, which clears and refills it on every response, and
     * ScoreCardAdapter, which reads it for counts, view types and binding. It may hold only the
     * ten kinds of object that getItemViewType recognises.
     */
    List<Object> objectList=new ArrayList<>();
    /**
     * Created once per view in onViewCreated. It has no list of its own and always reads
     * objectList.
     */
    ScoreCardAdapter adapter;

    /**
     * The most recent parsed response. updateUI and getPlayerName read it, so it must be assigned
     * before either of them runs.
     */
    ScoreCard scoreCard;
    /**
     * Path segment passed to Connect.getScoreCard. It stays null if the fragment was created
     * without arguments.
     */
    String dataPath;
    /**
     * Counts successful responses. While it is zero, onError shows the not-started panel and
     * writes into tvMessage rather than showing a toast.
     */
    int responseCount=0;

    /**
     * Created in onCreateView on the calling thread, so posted runnables run on that thread's
     * looper.
     */
    Handler handler;
    /**
     * A single AutoRefreshRunnable instance. Removing this exact reference is what stops polling
     * in onStop and onDestroy.
     */
    Runnable runnable;

    /**
     * Incremented once for each innings processed in onResponse and never reset.
     */
    int position=0;
    /**
     * The banner ad view from the layout. Its visibility is set in initViews from connectivity and
     * the ad flag.
     */
    private BannerView bannerView1;

    /**
     * Reads the arguments and creates the Handler before the view exists. This way onViewCreated
     * and onStart can post to it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without arguments, dataPath keeps its previous value, which is null on a fresh instance.
        if(getArguments()!=null)
        {
            dataPath=getArguments().getString("dataPath");
        }

        handler = new Handler();



        return inflater.inflate(R.layout.fragment_scorecard,container,false);
    }

    /**
     * The steps run in a fixed order. Views must be found before the listener and adapter are
     * attached, and the runnable must exist before it is posted. The post here is then replaced in
     * onStart.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        setListener();

        adapter=new ScoreCardAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Starts the first load right away instead of waiting one REFRESH_RATE for the first
        // automatic run.
        fetchScoreCard();
        // Only creates the runnable. Nothing runs until it is posted on the next line.
        autoRefreshMatch();
        handler.postDelayed(runnable,Constants.REFRESH_RATE);
    }

    /**
     * Assigns a new runnable each time the view is created. Callbacks still queued for the old
     * instance would no longer be removed by onStop or onDestroy.
     */
    private void autoRefreshMatch()
    {
        runnable=new AutoRefreshRunnable();
    }

    /**
     * Shared by the initial load, the pull-to-refresh and the polling loop. Each call starts
     * another independent request, and ScoreCardListener hides the spinner when that request
     * succeeds or fails.
     */
    private void fetchScoreCard()
    {
        // Shows the spinner even for automatic polls. The listener always turns it off again.
        swipeRefreshLayout.setRefreshing(true);

        String dataUrl=Connect.getScoreCard(getContext(),dataPath);

            // Sends an asynchronous GET and parses the body into ScoreCard. The result is
            // delivered to a new ScoreCardListener, so this method returns before any data
            // arrives.
            AndroidNetworking.get(dataUrl)
                    .build()
                    .getAsObject(ScoreCard.class,new ScoreCardListener());

    }

    /**
     * Sets the status line from the header. It is called only from onResponse, after the
     * null-header case has already been handled.
     */
    private void updateUI()
    {
        String mchState= scoreCard.getHeader().getMchState();
        // The colour is changed only when the match state is present and is neither PREVIEW nor
        // ABANDON, compared case-insensitively. In that case COMPLETE gives blue and any other
        // state gives red. Otherwise the colour from the last update or the layout stays in place.
        if(mchState!=null)
        {
            if(!mchState.equalsIgnoreCase(Constants.PREVIEW))
                if(!mchState.equalsIgnoreCase(Constants.ABANDON))
                    if(getActivity()!=null)
                    {
                        if(scoreCard.getHeader().getMchState().equalsIgnoreCase(Constants.PREVIEW))
                            tvStatus.setTextColor(getResources().getColor(R.color.brown_500));
                        else if(scoreCard.getHeader().getMchState().equalsIgnoreCase(Constants.COMPLETE))
                            tvStatus.setTextColor(getResources().getColor(R.color.blue_500));
                        else if(scoreCard.getHeader().getMchState().equalsIgnoreCase(Constants.ABANDON))
                            tvStatus.setTextColor(getResources().getColor(R.color.black));
                        else
                            tvStatus.setTextColor(getResources().getColor(R.color.red_500));
                    }
        }

            // An empty additional status shows the status text alone. Otherwise both are joined
            // with " - ", for example additional "Day 2" and status "Stumps" become "Day 2 -
            // Stumps".
            if(scoreCard.getHeader().getAddnStatus().isEmpty())
                tvStatus.setText(String.format("%s",scoreCard.getHeader().getStatus()));
            else
                tvStatus.setText(String.format("%s - %s",scoreCard.getHeader().getAddnStatus(),scoreCard.getHeader().getStatus()));

    }

    /**
     * Resolves a player id to a first name from the response's player list. It returns an empty
     * string when there is no match, so a row still shows without a name.
     */
    private String getPlayerName(String playerId)
    {
       // indexOf compares with equals against a Player built only from the id. A match therefore
       // depends on Player.equals, and the first matching entry wins.
       int index=scoreCard.getPlayers().indexOf(new Player(playerId));

       if(index>=0) {
           return scoreCard.getPlayers().get(index).getfName();
       }
        else
            return "";
    }

    /**
     * Reports whether the active network is connected or connecting. It is called from initViews,
     * while getActivity() is non-null.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Pulling down the list runs fetchScoreCard through RefreshListener.
     */
    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Finds every view the other methods use, and decides whether the banner is shown. It must run
     * before setListener and fetchScoreCard, which use swipeRefreshLayout.
     */
    private void initViews(View view) {
        bannerView1 = (BannerView) view.findViewById(R.id.banner1);

        // When online but the ad flag is off, the banner keeps whatever visibility the layout
        // gives it. It is hidden only when offline.
        if(isOnline()) {
            if(RudraConst.isActive_adMob)
            {
                // Any exception from loading the banner is swallowed, so an ad failure cannot stop
                // the scorecard from loading.
                try{
                    bannerView1.loadAd(new BannerAdRequest());
                    bannerView1.setVisibility(View.VISIBLE);

                    bannerView1.setBannerListener(new BannerListener() {

                        @Override
                        public void onError(AppnextError appnextError) {
                            super.onError(appnextError);
                        }
                    });
                }catch (Exception e){}
            }
        }
        else {
            bannerView1.setVisibility(View.GONE);
        }


        // tvMessage sits in the not-started panel and shows the error text from onError.
        tvMessage=view.findViewById(R.id.tvMessage);

        recyclerView=view.findViewById(R.id.rvScoreCard);
        swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout);
        tvStatus=view.findViewById(R.id.tvStatus);
        llContent=view.findViewById(R.id.llContent);
        llMatchNotStarted=view.findViewById(R.id.llMatchNotStarted);

    }

    /**
     * Stops polling for good once the fragment is destroyed, in case onStop has not already
     * removed the runnable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(handler!=null && runnable!=null)
        {
            handler.removeCallbacks(runnable);

            Log.e("DEBUG","Scorecard destroyed");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // onViewCreated posted the first run; this reposts it once, also after onStop.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,Constants.REFRESH_RATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // In the background, or with the view about to go, the loop stops; onStart starts it again.
        handler.removeCallbacks(runnable);
    }

    /**
     * Turns objectList into rows. It relies on each element's Java class for the view type and
     * takes every label from the objects themselves.
     */
    class ScoreCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * View type ids 1 to 10. Each id maps one object class to one layout and one ViewHolder.
         */
        final int INNING_HEADER=1;
        final int BATSMAN_HEADER=2;
        final int BATSMAN=3;
        final int EXTRAS=4;
        final int TOTAL=5;
        final int YETTOBAT=6;
        final int BOWLER_HEADER=7;
        final int BOWLER=8;
        final int FOW_HEADER=9;
        final int FOW=10;


        /**
         * Inflates the layout that matches the view type. The holders only find their TextViews
         * here, and binding happens in onBindViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case INNING_HEADER:
                    return new InningHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_inning,parent,false));
                case BATSMAN_HEADER:
                    return new BatsmanHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_batsman,parent,false));
                case BATSMAN:
                    return new BatsmanViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_batsman,parent,false));
                case EXTRAS:
                    return new ExtrasViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_extras,parent,false));
                case TOTAL:
                    return new TotalViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_total,parent,false));
                case YETTOBAT:
                    return new NextBatsmanViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_nextbatsman,parent,false));
                case BOWLER_HEADER:
                    return new BowlerHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_bowler,parent,false));
                case BOWLER:
                    return new BowlerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_bowler,parent,false));
                case FOW_HEADER:
                    return new FOWHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_fow,parent,false));
                case FOW:
                    return new FOWViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_fow,parent,false));
            }

            // Reached only for a view type outside 1 to 10. That can only happen if objectList
            // holds some other class.
            return null;
        }

        /**
         * Tests the element's class in a fixed order. The header.Batsman, header.Bowler, YetToBat,
         * FallOfWicket and Inning classes are header rows that onResponse builds. The InningDetail
         * nested classes are data rows from the response.
         */
        @Override
        public int getItemViewType(int position) {

            if(objectList.get(position) instanceof Inning)
                return INNING_HEADER;
            else if(objectList.get(position) instanceof Batsman)
                return BATSMAN_HEADER;
            else if(objectList.get(position) instanceof InningDetail.Batsman)
                return BATSMAN;
            else if(objectList.get(position) instanceof InningDetail.Extras)
                return EXTRAS;
            else if(objectList.get(position) instanceof InningDetail.Total)
                return TOTAL;
            else if(objectList.get(position) instanceof YetToBat)
                return YETTOBAT;
            else if(objectList.get(position) instanceof Bowler)
                return BOWLER_HEADER;
            else if(objectList.get(position) instanceof InningDetail.Bowler)
                return BOWLER;
            else if(objectList.get(position) instanceof FallOfWicket)
                return FOW_HEADER;
            else if(objectList.get(position) instanceof InningDetail.Fow)
                return FOW;
            else
                return super.getItemViewType(position);
        }

        /**
         * Casts the holder and the list element by the holder's view type. This works only while
         * objectList has not changed since getItemViewType ran, which notifyDataSetChanged ensures
         * after each rebuild.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {
                case INNING_HEADER:
                    InningHeaderViewHolder inningHeaderViewHolder = (InningHeaderViewHolder) holder;
                    Inning inning = (Inning) objectList.get(position);
                    inningHeaderViewHolder.tvTitle.setText(inning.getTitle());
                    inningHeaderViewHolder.tvSubTitle.setText(inning.getSubTitle());
                    break;

                // The header row's fields hold column labels such as "R" and "4s", set in
                // onResponse. They are not numbers.
                case BATSMAN_HEADER:
                    BatsmanHeaderViewHolder batsmanHeaderViewHolder = (BatsmanHeaderViewHolder) holder;
                    Batsman batsman = (Batsman) objectList.get(position);
                    batsmanHeaderViewHolder.tvTitle.setText(batsman.getTitle());
                    batsmanHeaderViewHolder.tvRun.setText(batsman.getRun());
                    batsmanHeaderViewHolder.tvBall.setText(batsman.getBall());
                    batsmanHeaderViewHolder.tv4s.setText(batsman.getFours());
                    batsmanHeaderViewHolder.tv6s.setText(batsman.getSixes());
                    batsmanHeaderViewHolder.tvSr.setText(batsman.getSr());
                    break;
                // The name comes from getPlayerName, filled in before the row was added. The click
                // opens the profile with that name as the title and the batsman id as the player
                // id.
                case BATSMAN:
                    BatsmanViewHolder batsmanViewHolder = (BatsmanViewHolder) holder;
                    InningDetail.Batsman playerBatsman = (InningDetail.Batsman) objectList.get(position);
                    batsmanViewHolder.tvTitle.setText(playerBatsman.getName());
                    batsmanViewHolder.tvRun.setText(playerBatsman.getRun());
                    batsmanViewHolder.tvBall.setText(playerBatsman.getBall());
                    batsmanViewHolder.tv4s.setText(playerBatsman.getFour());
                    batsmanViewHolder.tv6s.setText(playerBatsman.getSix());
                    batsmanViewHolder.tvSr.setText(playerBatsman.getSr());
                    batsmanViewHolder.tvOutDesc.setText(playerBatsman.getOutdescription());

                    // A new listener is attached on each bind, replacing the one left by the row
                    // this holder showed before.
                    batsmanViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), PlayerProfile_Activity_Rudra.class).putExtra("title",playerBatsman.getName()).putExtra("playerId",playerBatsman.getBatsmanId()));
                        }
                    });
                    break;
                case EXTRAS:
                    ExtrasViewHolder extrasViewHolder = (ExtrasViewHolder) holder;
                    InningDetail.Extras extras = (InningDetail.Extras) objectList.get(position);
                    extrasViewHolder.tvTitle.setText("Extras");
                    extrasViewHolder.tvRun.setText(extras.getTotal());
                    // Joins the five extras counts into one line, for example byes 1, leg byes 2,
                    // wides 3, no-balls 0 and penalty 0 give "b 1, lb 2, w 3, nb 0, p 0".
                    extrasViewHolder.tvSubTitle.setText(String.format("b %s, lb %s, w %s, nb %s, p %s",extras.getByes(),extras.getLegByes(),extras.getWideBalls(),extras.getNoBalls(),extras.getPenalty()));
                    break;
                case TOTAL:
                    TotalViewHolder totalViewHolder = (TotalViewHolder) holder;
                    InningDetail.Total total = (InningDetail.Total) objectList.get(position);
                    // Shows runs, wickets and overs as one score, for example 245, 6 and 50 give
                    // "245-6 (50)".
                    totalViewHolder.tvRun.setText(String.format("%s-%s (%s)",total.getRuns(),total.getWickets(),total.getOvers()));
                    totalViewHolder.tvCrr.setText(String.format("CRR %s",total.getRurrate()));
                    break;
                case YETTOBAT:
                    NextBatsmanViewHolder nextBatsmanViewHolder = (NextBatsmanViewHolder) holder;
                    YetToBat yetToBat = (YetToBat) objectList.get(position);
                    nextBatsmanViewHolder.tvTitle.setText(yetToBat.getTitle());
                    nextBatsmanViewHolder.tvSubTitle.setText(yetToBat.getSubTitle());
                    break;

                // Column labels for the bowler table. The "ER" label is shown in the tvEr column.
                case BOWLER_HEADER:
                    BowlerHeaderViewHolder bowlerHeaderViewHolder = (BowlerHeaderViewHolder) holder;
                    Bowler bowlerHeader = (Bowler) objectList.get(position);
                    bowlerHeaderViewHolder.tvTitle.setText(bowlerHeader.getTitle());
                    bowlerHeaderViewHolder.tvEr.setText(bowlerHeader.getEconomy());
                    bowlerHeaderViewHolder.tvWicket.setText(bowlerHeader.getWicket());
                    bowlerHeaderViewHolder.tvMaiden.setText(bowlerHeader.getMaiden());
                    bowlerHeaderViewHolder.tvOver.setText(bowlerHeader.getOver());
                    bowlerHeaderViewHolder.tvRun.setText(bowlerHeader.getRun());
                    break;
                // Fills a bowler's row from the parsed data. The name comes from getPlayerName,
                // and tapping opens the profile for the bowler id.
                case BOWLER:
                    BowlerViewHolder bowlerViewHolder = (BowlerViewHolder) holder;
                    InningDetail.Bowler bowler = (InningDetail.Bowler) objectList.get(position);
                    bowlerViewHolder.tvTitle.setText(bowler.getName());
                    bowlerViewHolder.tvEr.setText(bowler.getSr());
                    bowlerViewHolder.tvWicket.setText(bowler.getWicket());
                    bowlerViewHolder.tvMaiden.setText(bowler.getMaiden());
                    bowlerViewHolder.tvOver.setText(bowler.getOver());
                    bowlerViewHolder.tvRun.setText(bowler.getRun());

                    bowlerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), PlayerProfile_Activity_Rudra.class).putExtra("title",bowler.getName()).putExtra("playerId",bowler.getBowlerId()));
                        }
                    });
                    break;
                case FOW_HEADER:
                    FOWHeaderViewHolder fowHeaderViewHolder = (FOWHeaderViewHolder) holder;
                    FallOfWicket fallOfWicket = (FallOfWicket) objectList.get(position);
                    fowHeaderViewHolder.tvOver.setText(fallOfWicket.getOver());
                    fowHeaderViewHolder.tvTitle.setText(fallOfWicket.getTitle());
                    fowHeaderViewHolder.tvScore.setText(fallOfWicket.getScore());
                    break;
                // The name is the dismissed batsman, and tapping opens that batsman's profile.
                case FOW:
                    FOWViewHolder fowViewHolder = (FOWViewHolder) holder;
                    InningDetail.Fow fow = (InningDetail.Fow) objectList.get(position);
                    fowViewHolder.tvOver.setText(fow.getOvernbr());
                    fowViewHolder.tvTitle.setText(fow.getName());
                    // Shows the team score when the wicket fell, then the wicket number, for
                    // example run 45 and wicket 2 give "45-2".
                    fowViewHolder.tvScore.setText(String.format("%s-%s",fow.getRun(),fow.getWicketnbr()));

                    fowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), PlayerProfile_Activity_Rudra.class).putExtra("title",fow.getName()).putExtra("playerId",fow.getOutBatsmanId()));
                        }
                    });
                    break;
            }
        }

        /**
         * Tracks objectList directly. It drops to zero after clear and grows again as onResponse
         * refills the list.
         */
        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * The ViewHolders that follow each cache their layout's TextViews by id, so binding does
         * not search the view tree again.
         */
        class InningHeaderViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle,tvSubTitle;
            public InningHeaderViewHolder(View itemView) {
                super(itemView);

                tvSubTitle=itemView.findViewById(R.id.tvSubTitle);
                tvTitle=itemView.findViewById(R.id.tvTitle);
            }
        }

        /**
         * Holds the batsman column header row. It finds the same view ids as BatsmanViewHolder
         * except tvOutDesc.
         */
        class BatsmanHeaderViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle, tvRun, tvBall, tv4s, tv6s, tvSr;

            public BatsmanHeaderViewHolder(View itemView) {
                super(itemView);

                tvTitle=itemView.findViewById(R.id.tvTitle);
                tvRun=itemView.findViewById(R.id.tvRun);
                tvBall=itemView.findViewById(R.id.tvBall);
                tv4s=itemView.findViewById(R.id.tv4s);
                tv6s=itemView.findViewById(R.id.tv6s);
                tvSr=itemView.findViewById(R.id.tvSr);
            }
        }

        class BatsmanViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle, tvRun, tvBall, tv4s, tv6s, tvSr ,tvOutDesc;

            public BatsmanViewHolder(View itemView) {
                super(itemView);

                tvTitle=itemView.findViewById(R.id.tvTitle);
                tvRun=itemView.findViewById(R.id.tvRun);
                tvBall=itemView.findViewById(R.id.tvBall);
                tv4s=itemView.findViewById(R.id.tv4s);
                tv6s=itemView.findViewById(R.id.tv6s);
                tvSr=itemView.findViewById(R.id.tvSr);
                tvOutDesc=itemView.findViewById(R.id.tvOutDesc);
            }
        }

        /**
         * The same six ids are found here as in BowlerViewHolder, and only the layouts differ.
         */
        class BowlerHeaderViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle, tvRun, tvWicket, tvOver, tvMaiden, tvEr;

            public BowlerHeaderViewHolder(View itemView) {
                super(itemView);

                tvTitle=itemView.findViewById(R.id.tvTitle);
                tvRun=itemView.findViewById(R.id.tvRun);
                tvWicket=itemView.findViewById(R.id.tvWicket);
                tvOver=itemView.findViewById(R.id.tvOver);
                tvMaiden=itemView.findViewById(R.id.tvMaiden);
                tvEr=itemView.findViewById(R.id.tvEr);
            }
        }

        class BowlerViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle, tvRun, tvWicket, tvOver, tvMaiden, tvEr;

            public BowlerViewHolder(View itemView) {
                super(itemView);

                tvTitle=itemView.findViewById(R.id.tvTitle);
                tvRun=itemView.findViewById(R.id.tvRun);
                tvWicket=itemView.findViewById(R.id.tvWicket);
                tvOver=itemView.findViewById(R.id.tvOver);
                tvMaiden=itemView.findViewById(R.id.tvMaiden);
                tvEr=itemView.findViewById(R.id.tvEr);
            }
        }

        class ExtrasViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle, tvRun, tvSubTitle;

            public ExtrasViewHolder(View itemView) {
                super(itemView);

                tvTitle=itemView.findViewById(R.id.tvTitle);
                tvRun=itemView.findViewById(R.id.tvRun);
                tvSubTitle=itemView.findViewById(R.id.tvSubTitle);
            }
        }

        /**
         * tvTitle is found but not set in onBindViewHolder, so it shows the layout's text.
         */
        class TotalViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle, tvRun, tvCrr;

            public TotalViewHolder(View itemView) {
                super(itemView);

                tvTitle=itemView.findViewById(R.id.tvTitle);
                tvRun=itemView.findViewById(R.id.tvRun);
                tvCrr=itemView.findViewById(R.id.tvCrr);
            }
        }

        /**
         * Holds the yet-to-bat row: the "Next Batsman" title and the text from getNextbatsman.
         */
        class NextBatsmanViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle, tvSubTitle;

            public NextBatsmanViewHolder(View itemView) {
                super(itemView);

                tvSubTitle=itemView.findViewById(R.id.tvSubTitle);
                tvTitle=itemView.findViewById(R.id.tvTitle);
            }
        }

        /**
         * Both fall-of-wicket holders use the same three ids. The header row shows labels and the
         * data row shows values.
         */
        class FOWHeaderViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle, tvScore, tvOver;

            public FOWHeaderViewHolder(View itemView) {
                super(itemView);

                tvTitle=itemView.findViewById(R.id.tvTitle);
                tvScore=itemView.findViewById(R.id.tvScore);
                tvOver=itemView.findViewById(R.id.tvOver);
            }
        }

        class FOWViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle, tvScore, tvOver;

            public FOWViewHolder(View itemView) {
                super(itemView);

                tvTitle=itemView.findViewById(R.id.tvTitle);
                tvScore=itemView.findViewById(R.id.tvScore);
                tvOver=itemView.findViewById(R.id.tvOver);
            }
        }

    }

    /**
     * Handles the result of each fetch. A success rebuilds the whole list from the new ScoreCard,
     * and a failure only updates the spinner, the panels and the message.
     */
    class ScoreCardListener implements ParsedRequestListener<ScoreCard>
    {
        @Override
        public void onResponse(ScoreCard scoreCard) {
            // Counted before parsing, so a response whose header is null still ends the "no
            // success yet" state that onError checks.
            responseCount++;

            ScorecardFragment.this.scoreCard=scoreCard;


            swipeRefreshLayout.setRefreshing(false);

            // The list is rebuilt from scratch on every response, so repeated polls never add
            // duplicate rows.
            objectList.clear();

            // A missing header means there is nothing to show, so the not-started panel replaces
            // the list.
            if(ScorecardFragment.this.scoreCard.getHeader()==null) {
                llContent.setVisibility(View.GONE);
                llMatchNotStarted.setVisibility(View.VISIBLE);
            }
            else {
                updateUI();
                // A header with no innings object also shows the not-started panel, after the
                // status line has already been updated.
                if(scoreCard.getInnings()!=null) {
                    llContent.setVisibility(View.VISIBLE);
                    llMatchNotStarted.setVisibility(View.GONE);
                    // noOfIngs is a string parsed with Integer.valueOf. A non-numeric value throws
                    // NumberFormatException. The loop counts down, so the latest innings is listed
                    // first: with "2", the second innings comes before the first.
                    for (int i = Integer.valueOf(scoreCard.getHeader().getNoOfIngs()); i > 0; i--) {
                        position++;
                        // Only innings 1 to 4 have getters. For any higher number, this empty
                        // InningDetail is what gets used.
                        InningDetail inningDetail = new InningDetail();

                        if (i == 1)
                            inningDetail = scoreCard.getInnings().getFirst();
                        else if (i == 2)
                            inningDetail = scoreCard.getInnings().getSecond();
                        else if (i == 3)
                            inningDetail = scoreCard.getInnings().getThird();
                        else if (i == 4)
                            inningDetail = scoreCard.getInnings().getFourth();

                        // Builds the innings header: team and innings description as the title,
                        // and runs, wickets and overs as a subtitle such as "245 - 6 (50)".
                        Inning inning = new Inning();
                        inning.setTitle(inningDetail.getBattingteam() + " " + inningDetail.getInnDesc());
                        inning.setSubTitle(inningDetail.getRuns() + " - " + inningDetail.getWickets() + " (" + inningDetail.getOvers() + ")");

                        objectList.add(inning);

                        // Within each innings the rows are added in a fixed order: header,
                        // batsmen, extras, total, next batsman, bowlers, fall of wickets. The
                        // batsman header is added whenever the list is non-null, even if it is
                        // empty.
                        if (inningDetail.getBatsmen() != null) {


                            Batsman batsman = new Batsman();
                            batsman.setTitle("Batsman");
                            batsman.setRun("R");
                            batsman.setBall("B");
                            batsman.setFours("4s");
                            batsman.setSixes("6s");
                            batsman.setSr("SR");

                            objectList.add(batsman);

                            // Fills each parsed batsman's name in place from the player list
                            // before the rows are added. The adapter reads the names from these
                            // same objects.
                            for (int j = 0; j < inningDetail.getBatsmen().size(); j++) {
                                inningDetail.getBatsmen().get(j).setName(getPlayerName(inningDetail.getBatsmen().get(j).getBatsmanId()));
                            }

                            objectList.addAll(inningDetail.getBatsmen());
                        }

                        if (inningDetail.getExtras() != null) {
                            objectList.add(inningDetail.getExtras());
                        }

                        if (inningDetail.getTotal() != null) {
                            objectList.add(inningDetail.getTotal());
                        }

                        // Added only when the next-batsman text is non-null and non-empty.
                        if (inningDetail.getNextbatsman() != null && !inningDetail.getNextbatsman().isEmpty()) {
                            YetToBat yetToBat = new YetToBat();
                            yetToBat.setTitle("Next Batsman");
                            yetToBat.setSubTitle(inningDetail.getNextbatsman());

                            objectList.add(yetToBat);
                        }

                        // As with batsmen, the header appears for any non-null list. Names are
                        // then filled in from the bowler ids.
                        if (inningDetail.getBowlers() != null) {

                            Bowler bowlerHeader = new Bowler();
                            bowlerHeader.setTitle("Bowler");
                            bowlerHeader.setOver("O");
                            bowlerHeader.setMaiden("M");
                            bowlerHeader.setRun("R");
                            bowlerHeader.setWicket("W");
                            bowlerHeader.setEconomy("ER");

                            objectList.add(bowlerHeader);

                            for (int k = 0; k < inningDetail.getBowlers().size(); k++) {
                                inningDetail.getBowlers().get(k).setName(getPlayerName(inningDetail.getBowlers().get(k).getBowlerId()));
                            }

                            objectList.addAll(inningDetail.getBowlers());
                        }

                        // Unlike the batsman and bowler sections, this one needs at least one
                        // wicket, so an innings with no wickets has no fall-of-wickets header.
                        if (inningDetail.getFow() != null && inningDetail.getFow().size() > 0) {
                            FallOfWicket fallOfWicket = new FallOfWicket();
                            fallOfWicket.setTitle("Fall of Wickets");
                            fallOfWicket.setScore("Score");
                            fallOfWicket.setOver("Over");

                            objectList.add(fallOfWicket);

                            for (int j = 0; j < inningDetail.getFow().size(); j++) {
                                inningDetail.getFow().get(j).setName(getPlayerName(inningDetail.getFow().get(j).getOutBatsmanId()));
                            }
                            objectList.addAll(inningDetail.getFow());
                        }
                    }
                }
                else {
                    llContent.setVisibility(View.GONE);
                    llMatchNotStarted.setVisibility(View.VISIBLE);
                }
            }
            // Runs on every path, including the not-started ones, so the adapter always reflects
            // the cleared or rebuilt list.
            adapter.notifyDataSetChanged();
        }

        /**
         * Handles any failed fetch, from the initial load, a pull or a poll. Polling goes on
         * afterwards because the runnable has already reposted itself.
         */
        @Override
        public void onError(ANError anError) {

            swipeRefreshLayout.setRefreshing(false);

            // The not-started panel is forced only before the first success. After that, the last
            // good scorecard stays on screen.
            if(responseCount==0)
            {
                llContent.setVisibility(View.GONE);
                llMatchNotStarted.setVisibility(View.VISIBLE);
            }

            // server-side errors carry no cause
            Throwable rootCause = anError.getCause() != null ? anError.getCause().getCause() : null;

            // The network exception classes are checked on the cause of the cause. These timeouts
            // and lookup failures are treated as "no internet", and every other error is treated
            // as a missing scorecard.
            if(rootCause instanceof IOException || rootCause instanceof ConnectException || rootCause instanceof SocketTimeoutException || rootCause instanceof UnknownHostException)
            {
                // Before any success the message goes into the visible panel text; afterwards the
                // panel is hidden, so a toast is used instead, while the fragment is attached.
                if(responseCount==0)
                    tvMessage.setText("No internet connection");
                else if(getContext()!=null)
                    Toast.makeText(getContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            }
            else {
                // This text is set whatever responseCount is, but it can be seen only while the
                // not-started panel is showing.
                tvMessage.setText("Scorecard not found");
            }


        }
    }

    /**
     * Runs the same fetch as the initial load when the user pulls down the list. The spinner is
     * hidden again by ScoreCardListener.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {
        @Override
        public void onRefresh() {
            fetchScoreCard();
        }
    }

    /**
     * Fetches, then reposts itself through the runnable field, so polling continues until
     * onStop or onDestroy removes that same instance.
     */
    class AutoRefreshRunnable implements Runnable
    {
        /**
         * Runs on the handler's thread every REFRESH_RATE after it was posted.
         */
        @Override
        public void run() {

                swipeRefreshLayout.setRefreshing(true);
                fetchScoreCard();

            // Reposts the runnable field rather than this, so the loop continues only as long as
            // that field refers to the instance that onStop and onDestroy remove.
            handler.postDelayed(runnable,Constants.REFRESH_RATE);
        }
    }
}
