/*
 * Shared match-status strings, a refresh interval and integer codes for formats.
 */
package worldcup.cricketlive.rudra.utils;

public class Constants {
    public static String UPCOMING = "upcomming";
    public static String PREVIEW = "preview";
    public static String INPROGRESS = "inprogress";
    public static String COMPLETE = "complete";


    public static String TEA = "tea";
    public static String LUNCH = "LUNCH";
    public static String INNINGSBREAK = "innings break";
    public static String STUMP = "stump";
    public static String ABANDON = "abandon";
    public static String RAIN = "rain";

    public static long REFRESH_RATE = 15000;

    /**
     * TEST, ODI, T20 and TEAMS take the distinct values 1 to 4, so each can serve as its own
     * switch case.
     */
    public static int TEST = 1;
    public static int ODI = 2;
    public static int T20 = 3;
    public static int TEAMS = 4;
}
