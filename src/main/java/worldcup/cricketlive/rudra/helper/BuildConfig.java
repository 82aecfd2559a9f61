package worldcup.cricketlive.rudra.helper;

/**
 * Holds URL path pieces and version values as constants. Every getter returns its constant
 * unchanged, so reading a field directly gives the same value.
 */
public class BuildConfig {
    /**
     * Each path piece ends in "/", so pieces can be joined by plain concatenation without adding
     * separators.
     */
    public static final String APP = "cricbuzz.com/";
    public static final String SMALL_SUB = "cricketcb.com/";
    public static final String SMALL_ANDROID = "cbzandroid/";
    public static final String SMALL_IOS = "cbzios/";
    public static final String SUB_FOLDER = "cricbuzz-android/";
    public static final String V2 = "2.0/";
    public static final String V3 = "3.0/";
    public static final String HTTPS = "https://";
    /**
     * This value already starts with HTTPS and ends in "/", so prefixing HTTPS again would double
     * the scheme.
     */
    public static final String BASE_URL_1 = "https://mapps.cricbuzz.com/";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "4.0.4";
    public static final String key = "something";

    public static String getAPP() {
        return APP;
    }

    public static String getSmallSub() {
        return SMALL_SUB;
    }

    public static String getSmallAndroid() {
        return SMALL_ANDROID;
    }

    public static String getSubFolder() {
        return SUB_FOLDER;
    }

    public static String getV2() {
        return V2;
    }

    public static String getV3() {
        return V3;
    }

    public static String getHTTPS() {
        return HTTPS;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static String getKey() {
        return key;
    }

    public static String getSmallIos() {
        return SMALL_IOS;
    }

    public static String getBaseUrl1() {
        return BASE_URL_1;
    }
}
