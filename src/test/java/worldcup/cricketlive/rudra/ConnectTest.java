/*
 * Robolectric test of Connect.isNetworkConnected. It fakes the connectivity service's per-type
 * network info and active network through the shadow, then checks the answer in three states in
 * turn: wifi active, mobile active with wifi down, and no active network.
 */
package worldcup.cricketlive.rudra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import worldcup.cricketlive.rudra.utils.Connect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * Builds a NetworkInfo whose detailed and plain states agree; the 0 is the subtype and true
     * marks it available.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Connected on wifi or on mobile data, not without an active network. */
    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        // The active network matches the per-type info, so the check should pass whichever of them
        // Connect reads.
        cm.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        assertTrue(Connect.isNetworkConnected(context));

        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        cm.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true));
        assertTrue(Connect.isNetworkConnected(context));

        // The assertion expects offline with no active network even though mobile's per-type entry
        // still says connected.
        cm.setActiveNetworkInfo(null);
        assertFalse(Connect.isNetworkConnected(context));
    }
}
