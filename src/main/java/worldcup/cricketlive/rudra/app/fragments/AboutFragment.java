/*
 * Shows a match's facts as a list of title/description rows, with two team entries that open
 * MatchSquads_Activity_Rudra. onViewCreated wires the views, starts fetchInfo and preloads an
 * interstitial ad. A response is stored in matchDetail, and updateUI rebuilds the info rows from
 * it. Pull-to-refresh calls fetchInfo again. Tapping a team shows the ad first if it is ready and
 * opens the squads only after the ad closes; otherwise it opens them at once. Position 0 selects
 * team 1 and position 1 selects team 2.
 */
package worldcup.cricketlive.rudra.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.ArrayList;

import worldcup.cricketlive.rudra.R;
import worldcup.cricketlive.rudra.app.activities.MatchSquads_Activity_Rudra;
import worldcup.cricketlive.rudra.helper.DateConverter;
import worldcup.cricketlive.rudra.model.Info;
import worldcup.cricketlive.rudra.model.MatchDetail;
import worldcup.cricketlive.rudra.utils.Connect;
import worldcup.cricketlive.rudra.utils.RudraConst;

public class AboutFragment extends Fragment {


    RecyclerView rvInfo;
    TextView tvMessage;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvTeam1, tvTeam2;
    LinearLayout llTeam1, llTeam2;
    /**
     * Taken from the fragment arguments in onCreateView and used to build the match-details URL.
     * It stays null when no arguments were set.
     */
    String dataPath;
    LinearLayout llInfo, llSquads;
    /**
     * A scratch reference reused for each row built in updateUI. Each row gets a new Info object,
     * so rows already in the list are not overwritten.
     */
    Info info;
    /**
     * Backing list read directly by InfoAdapter. updateUI clears and refills it, then notifies the
     * adapter.
     */
    ArrayList<Info> infos = new ArrayList<>();
    InfoAdapter infoAdapter;
    MatchDetail matchDetail;
    InterstitialAd interstitialAd;
    AdRequest adRequest;


    private BannerView bannerView1;




    /**
     * Loads the next ad with the same request after one has been closed, so a later team tap can
     * show an ad again.
     */
    private void reloadAd() {
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The ad is only preloaded here. Showing it is left to the team click handlers, which check
     * isLoaded first, so taps before it loads go straight to the squads screen.
     */
    private void initAd() {
        interstitialAd = new InterstitialAd(getActivity());
        adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd(adRequest);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null)
            dataPath = getArguments().getString("dataPath");

        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // The adapter is attached before the first fetch, so updateUI's notifyDataSetChanged
        // always has an adapter to refresh.
        rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        infoAdapter = new InfoAdapter();
        rvInfo.setAdapter(infoAdapter);

        fetchInfo();
        initAd();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchInfo();
            }
        });

        llTeam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the ad is ready, the squads screen opens from onAdClosed, so navigation
                // waits until the user dismisses the ad. The listener set here also reloads the
                // next ad at that point.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            reloadAd();
                            Intent intent = new Intent(getActivity(), MatchSquads_Activity_Rudra.class);
                            intent.putExtra("matchDetails", new Gson().toJson(matchDetail));
                            // Position 0 tells the squads screen to start on the first team; the
                            // llTeam2 handler below passes 1.
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(getActivity(), MatchSquads_Activity_Rudra.class);
                    intent.putExtra("matchDetails", new Gson().toJson(matchDetail));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        });
        llTeam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            reloadAd();
                            Intent intent = new Intent(getActivity(), MatchSquads_Activity_Rudra.class);
                            intent.putExtra("matchDetails", new Gson().toJson(matchDetail));
                            intent.putExtra("position", 1);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(getActivity(), MatchSquads_Activity_Rudra.class);
                    intent.putExtra("matchDetails", new Gson().toJson(matchDetail));
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Drives the refresh spinner by hand, because this runs on first display as well as from the
     * swipe gesture.
     */
    private void fetchInfo() {
        tvMessage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        AndroidNetworking.get(Connect.getMatchDetails(getContext(), dataPath)).build().getAsObject(MatchDetail.class, new ParsedRequestListener<MatchDetail>() {
            @Override
            public void onResponse(MatchDetail response) {
                // Restores the content that an earlier failed fetch hid, so a refresh after an
                // error brings the list back.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                matchDetail = response;
                updateUI();
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onError(ANError anError) {
                anError.printStackTrace();
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                // Whatever the cause, the message shown is always "No internet connection".
                tvMessage.setText("No internet connection");
            }
        });
    }


    /**
     * Rebuilds the rows in a fixed order: Match, Series, Date, Time, Toss, Venue. Date, Time and
     * Venue are always added, while Match, Series and Toss are skipped when their source text is
     * empty, so the list has 3 to 6 rows. It also reveals the info and squad sections that
     * initViews hid.
     */
    private void updateUI() {
        llInfo.setVisibility(View.VISIBLE);
        llSquads.setVisibility(View.VISIBLE);
        tvTeam1.setText(matchDetail.getTeam1().getName());
        tvTeam2.setText(matchDetail.getTeam2().getName());
        infos.clear();
        if (!matchDetail.getHeader().getMnum().isEmpty()) {
            info = new Info();
            info.setTitle("Match");
            info.setDescription(matchDetail.getHeader().getMnum());
            infos.add(info);
        }
        if (!matchDetail.getSrs().isEmpty()) {
            info = new Info();
            info.setTitle("Series");
            info.setDescription(matchDetail.getSrs());
            infos.add(info);
        }
        info = new Info();
        info.setTitle("Date");
        // Appending "000" to the start time multiplies it by 1000, so a value in seconds becomes
        // milliseconds before DateConverter formats it. For example, 1700000000 becomes
        // 1700000000000.
        info.setDescription(DateConverter.FormatDate("EEE, MMM dd", String.format("%s000", matchDetail.getHeader().getStart_time())));
        infos.add(info);
        info = new Info();
        info.setTitle("Time");
        info.setDescription(DateConverter.FormatDate("hh:mm a", String.format("%s000", matchDetail.getHeader().getStart_time())));
        infos.add(info);
        if (!matchDetail.getHeader().getTW().isEmpty()) {
            info = new Info();
            info.setTitle("Toss");
            // The toss winner and decision are joined with a hyphen. The venue below joins ground
            // and city with a comma and no space.
            info.setDescription(matchDetail.getHeader().getTW() + "-" + matchDetail.getHeader().getDecisn());
            infos.add(info);
        }
        info = new Info();
        info.setTitle("Venue");
        info.setDescription(matchDetail.getHeader().getGrnd() + "," + matchDetail.getHeader().getVcity());
        infos.add(info);
        infoAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the rows of infos, each with a title and a description. The item count follows the
     * list, so the adapter must be notified after every change to it.
     */
    class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_info, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast always holds, since onCreateViewHolder creates nothing but MyViewHolder.
            MyViewHolder infoHolder = (MyViewHolder) holder;
            infoHolder.tvTitle.setText(infos.get(position).getTitle());
            infoHolder.tvDescription.setText(infos.get(position).getDescription());
        }

        @Override
        public int getItemCount() {
            return infos.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvDescription;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            }
        }
    }

    /**
     * Returns true when the system reports an active network that is connected or connecting. With
     * no active network, getActiveNetworkInfo returns null and this returns false.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }

    private void initViews(View view)
    {

        //Banner 01
        bannerView1 = (BannerView)view.findViewById(R.id.banner1);
        // The banner loads only when a network is available and RudraConst.isActive_adMob is set.
        // Offline it is hidden; online with the flag unset, its visibility is left as the layout
        // defines it.
        if(isOnline())
        {
            if(RudraConst.isActive_adMob){
                try {
                    BannerAdRequest bannerRequest = new BannerAdRequest();
                    bannerView1.loadAd(bannerRequest);
                    bannerView1.setVisibility(View.VISIBLE);
                    bannerView1.setBannerListener(new BannerListener(){
                        @Override
                        public void onError(AppnextError error) {
                            super.onError(error);
                        }
                    });
                }catch (Exception e){

                }}
        }else{
            bannerView1.setVisibility(View.GONE);
        }

        rvInfo = (RecyclerView) view.findViewById(R.id.rvInfo);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tvTeam1 = (TextView) view.findViewById(R.id.tvTeam1);
        tvTeam2 = (TextView) view.findViewById(R.id.tvTeam2);
        llTeam1 = (LinearLayout) view.findViewById(R.id.llTeam1);
        llTeam2 = (LinearLayout) view.findViewById(R.id.llTeam2);
        llSquads = (LinearLayout) view.findViewById(R.id.llSquads);
        llInfo = (LinearLayout) view.findViewById(R.id.llInfo);
        // The info and squad sections stay hidden until updateUI has data to show, so no empty
        // team names are displayed.
        llInfo.setVisibility(View.GONE);
        llSquads.setVisibility(View.GONE);
    }
}
