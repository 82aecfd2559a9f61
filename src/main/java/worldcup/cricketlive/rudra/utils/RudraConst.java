package worldcup.cricketlive.rudra.utils;

/**
 * Static ad settings: the AdMob switch plus banner, interstitial and Facebook interstitial unit
 * ids.
 */
public class RudraConst {

    public static boolean isActive_adMob = true;

    public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID"; //put your production key here
    public static String INTERSTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"; //put your production key here

    public static String FB_INTERSTITIAL_AD_PUB_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

}
