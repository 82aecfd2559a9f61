/*
 * Sends every message to the Android log at error level.
 */
package worldcup.cricketlive.rudra.helper;

import android.util.Log;

public class Notifier {
    public static void showLog(String tags, String message) {
        Log.e(tags, message);
    }
}
