/*
 * Builds the app's request URLs by joining BuildConfig pieces with fixed path text, and checks
 * connectivity through ConnectivityManager. Most builders start from getBaseUrl1() followed by a
 * folder piece (getSubFolder, getSmallAndroid or getSmallIos); the rest start from getHTTPS() plus
 * a host prefix such as "m.", "i.", "api." or "webclient.". getSeriesNews and getTeamNews build on
 * getNewsLink, so changing that method moves both. Arguments are appended unchecked, so a null id
 * becomes the text "null" in the URL, except in searchPlayer.
 */
package worldcup.cricketlive.rudra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLEncoder;

import worldcup.cricketlive.rudra.helper.BuildConfig;

/**
 * Builds request URLs by plain string concatenation of BuildConfig pieces and fixed path text. No
 * separators are inserted between pieces, so each piece must already carry its own slashes.
 */
public class Connect {

    /**
     * Path fragments held as public static non-final fields; getTeamFlag joins LEGACY, IMAGES,
     * FLAGS, TEAM and JPG, and getProfileFace also appends JPG, so reassigning one changes every
     * URL built afterwards.
     */
    public static String MATCH_CENTER = "mcenter/";
    public static String V1 = "v1/";
    public static String INDEX = "index/";
    public static String HOME = "home/";
    public static String LEGACY = "legacy/";
    public static String IMAGES = "images/";
    public static String FLAGS = "flags/";
    public static String TEAM = "team";
    public static String JPG = ".jpg";

    /**
     * Asks the system ConnectivityManager for the active network; context must be non-null because
     * it is dereferenced on the first line.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, returns false before
        // the mobile network is queried.
        if (active == null || !active.isConnectedOrConnecting())
            return false;
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (context != null && (mobile == null || !mobile.isConnectedOrConnecting()))
                || (mobile != null && mobile.isConnectedOrConnecting());
    }

    /**
     * Current matches feed; unlike the news links it uses getSmallAndroid and getV2, and the fixed
     * file name needs no id.
     */
    public static String getHomeLink(Context context) {
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSmallAndroid() +
                BuildConfig.getV2() +
                "currentmatches.json";
    }

    //{BASE_URL_1}{SUB_FOLDER}news/index/
    public static String getNewsLink(Context context) {
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSubFolder() +
                "news/index/";
    }

    //{BASE_URL_1}{SUB_FOLDER}news/details-html/{NEWS_ID}
    public static String getNewsDetail(Context context, String id) {
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSubFolder() +
                "news/details-html/" +
                id;
    }

    /**
     * Flag image URL: with team_id "5" the path ends in a/legacy/images/flags/team_5.jpg; the
     * underscore comes from the literal, not from TEAM.
     */
    public static String getTeamFlag(Context context, String team_id) {
        return BuildConfig.getHTTPS() +
                "api." +
                BuildConfig.getAPP() +
                "a/" +
                LEGACY +
                IMAGES +
                FLAGS +
                TEAM +
                "_" +
                team_id +
                JPG;
    }

    /**
     * playerId gets JPG appended, so pass the bare id; getProfileCover, by contrast, takes a full
     * image name and adds no extension.
     */
    public static String getProfileFace(Context context, String playerId) {
        return BuildConfig.getHTTPS() +
                "i." +
                BuildConfig.getSmallSub() +
                "stats/img/faceImages/" +
                playerId + JPG;
    }

    //{BASE_URL_1}{SMALL_ANDROID}{V3}match/{MATCH_ID}commentary.json
    public static String getMatchDetails(Context context, String matchId) {
        // matchId is placed right before commentary.json with no slash between them, so any
        // separator must come inside matchId: "123/" gives match/123/commentary.json.
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSmallAndroid() +
                BuildConfig.getV3() +
                "match/" +
                matchId +
                "commentary.json";
    }

    /**
     * Same prefix and rule as getMatchDetails, ending in scorecard.json instead.
     */
    public static String getScoreCard(Context context, String matchId) {
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSmallAndroid() +
                BuildConfig.getV3() +
                "match/" +
                matchId +
                "scorecard.json";
    }

    //"{HTTPS}webclient.{APP}/statistics/{STATS_ID}/ranks/current/json/"
    public static String getRanking(Context context, String stats_id) {
        // Unlike the other HTTPS builders, the path after getAPP() starts with its own slash, and
        // the trailing slash after json is part of the URL.
        return BuildConfig.getHTTPS() +
                "webclient." +
                BuildConfig.getAPP() +
                "/statistics/" +
                stats_id +
                "/ranks/current/json/";
    }

    //"{BASE_URL_1}{SUB_FOLDER}series/matches/{SERIES_ID}?page={PAGE}"
    public static String getSeriesMatches(Context context, String series_id, int pgno) {
        // pgno is converted by string concatenation, so page 2 gives ?page=2; zero or negative
        // values pass through unchanged.
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSubFolder() +
                "series/matches/" +
                series_id +
                "?page=" + pgno;
    }

    //"{BASE_URL_1}{SMALL_IOS}series/{SERIES_ID}/teams/{TEAM_ID}/matches"
    public static String getSeriesTeamMatches(Context context, String series_id, String team_id) {
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSmallIos() +
                "series/" +
                series_id +
                "/teams/" +
                team_id +
                "/matches";
    }

    //"{BASE_URL_1}{SUB_FOLDER}series/{SERIES_ID}/teams"
    public static String getSeriesTeams(Context context, String series_id) {
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSubFolder() +
                "series/" +
                series_id +
                "/teams";
    }

    //"{BASE_URL_1}{SUB_FOLDER}news/index/series/{SERIES_ID}"
    public static String getSeriesNews(Context context, String series_id) {
        // Reuses getNewsLink, so the result is the news index path with series/ and the id
        // appended; id "7" adds series/7 after news/index/.
        return getNewsLink(context) +
                "series/" +
                series_id;
    }

    //"{BASE_URL_1}{SUB_FOLDER}series-stats"
    public static String getSeriesStats(Context context) {
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSubFolder() +
                "series-stats";
    }

    //"{HTTPS}m.{APP}{SUB_FOLDER}statistics/{STATS_TYPE}/{SERIES_ID}"
    public static String getSeriesStatsByType(Context context, String series_id, String type) {
        // type and series_id are joined by one slash: type "A" and id "9" end in statistics/A/9.
        return BuildConfig.getHTTPS() +
                "m." +
                BuildConfig.getAPP() +
                BuildConfig.getSubFolder() +
                "statistics/" +
                type +
                "/" +
                series_id;
    }

    //"{BASE_URL_1}{SMALL_IOS}series/{SERIES_ID}/teams/{TEAM_ID}/squads"
    public static String getSeriesTeamSquad(Context context, String series_id, String team_id) {
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSmallIos() +
                "series/" +
                series_id +
                "/teams/" +
                team_id +
                "/squads";
    }

    //"{HTTPS}m.{APP}{SUB_FOLDER}pointstable/series/{SERIES_ID}"
    public static String getPointsTable(Context context, String series_id) {
        // Same host prefix as getSeriesStatsByType, ending in pointstable/series/ followed by
        // series_id.
        return BuildConfig.getHTTPS() +
                "m." +
                BuildConfig.getAPP() +
                BuildConfig.getSubFolder() +
                "pointstable/series/" +
                series_id;
    }

    //"{BASE_URL_1}{SUB_FOLDER}news/index/team/{TEAM_ID}"
    public static String getTeamNews(Context context, String team_id) {
        // Team version of getSeriesNews: the news index path plus team/ and the team id.
        return getNewsLink(context) +
                "team/" +
                team_id;
    }

    //"{BASE_URL_1}android/profiles/popular/json"
    public static String getPopularPlayer(Context context) {
        return BuildConfig.getBaseUrl1() +
                "android/profiles/popular/json";
    }

    //"{BASE_URL_1}android/profiles/search?json=0&ipstrng="
    public static String searchPlayer(Context context, String ipstrng) {
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+', so "ab cd" is sent as ab+cd; a null ipstrng throws NullPointerException there
        // instead of producing "null".
        return BuildConfig.getBaseUrl1() +
                "android/profiles/search?json=0&ipstrng=" +
                URLEncoder.encode(ipstrng);
    }

    //"{BASE_URL_1}{SUB_FOLDER}stats/player/{PLAYER_ID}"
    public static String getPlayerProfile(Context context, String playerId) {
        return BuildConfig.getBaseUrl1() +
                BuildConfig.getSubFolder() +
                "stats/player/" +
                playerId;
    }

    //"{HTTPS}i.{SMALL_SUB}i/stats/fw/640x320/img/{IMAGE_NAME}"
    public static String getProfileCover(Context context, String imageName) {
        // imageName is appended as given, so it must already carry its file extension; the 640x320
        // segment is fixed path text.
        return BuildConfig.getHTTPS() +
                "i." +
                BuildConfig.getSmallSub() +
                "i/stats/fw/640x320/img/" +
                imageName;
    }
}
