/*
 * Carries a set of URL pieces as one mutable object: each getter returns the stored string and
 * each setter replaces it, with no checks and no joining of the parts.
 */
package worldcup.cricketlive.rudra.model;

/**
 * Fields mirror the BuildConfig URL pieces plus BASE_URL. The only constructor needs all nine values.
 */
public class Index {


    private String APP;

    private String BASE_URL;

    /**
     * Values are stored exactly as given; nothing checks for a scheme or trailing slash, so any
     * code joining the parts depends on each piece carrying its own slash, as BuildConfig's do.
     */
    private String HTTPS;

    private String SMALL_ANDROID;

    private String SMALL_IOS;

    private String SMALL_SUB;

    private String SUB_FOLDER;

    private String V2;

    private String V3;

    /**
     * Arguments follow the alphabetical field order (app, baseUrl, https, smallAndroid and so on),
     * not BuildConfig's declaration order. Since all nine are Strings, the compiler cannot catch
     * two swapped arguments.
     */
    public Index(String app, String baseUrl, String https, String smallAndroid, String smallIos, String smallSub, String subFolder, String v2, String v3) {
        this.APP = app;
        this.BASE_URL = baseUrl;
        this.HTTPS = https;
        this.SMALL_ANDROID = smallAndroid;
        this.SMALL_IOS = smallIos;
        this.SMALL_SUB = smallSub;
        this.SUB_FOLDER = subFolder;
        this.V2 = v2;
        this.V3 = v3;
    }

    public String getAPP() {
        return APP;
    }

    public void setAPP(String APP) {
        this.APP = APP;
    }

    public String getBASE_URL() {
        return BASE_URL;
    }

    public void setBASE_URL(String BASE_URL) {
        this.BASE_URL = BASE_URL;
    }

    public String getHTTPS() {
        return HTTPS;
    }

    public void setHTTPS(String HTTPS) {
        this.HTTPS = HTTPS;
    }

    public String getSMALL_ANDROID() {
        return SMALL_ANDROID;
    }

    public void setSMALL_ANDROID(String SMALL_ANDROID) {
        this.SMALL_ANDROID = SMALL_ANDROID;
    }

    public String getSMALL_IOS() {
        return SMALL_IOS;
    }

    public void setSMALL_IOS(String SMALL_IOS) {
        this.SMALL_IOS = SMALL_IOS;
    }

    public String getSMALL_SUB() {
        return SMALL_SUB;
    }

    public void setSMALL_SUB(String SMALL_SUB) {
        this.SMALL_SUB = SMALL_SUB;
    }

    public String getSUB_FOLDER() {
        return SUB_FOLDER;
    }

    public void setSUB_FOLDER(String SUB_FOLDER) {
        this.SUB_FOLDER = SUB_FOLDER;
    }

    public String getV2() {
        return V2;
    }

    /**
     * The parameter is lowercase v2, so the plain assignment reaches the V2 field without a this
     * qualifier.
     */
    public void setV2(String v2) {
        V2 = v2;
    }

    public String getV3() {
        return V3;
    }

    public void setV3(String v3) {
        V3 = v3;
    }
}
