package app.zaldero.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.ApiServer;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;

/**
 * What the job tests share: a network the app sees as connected, an account's session, the server stand-in's teardown,
 * and waiting for answers on the main looper.
 */
public final class JobsTestSupport {
    private JobsTestSupport() {
    }

    /** The active network has internet, so the app's network checks let its requests go (to the stand-in server). */
    public static void connectNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** An account's session (not a guest's), stored as the app stores the server's answer to the sign-in exchange. */
    public static AuthSessionManager saveAccountSession(String token) throws Exception {
        AuthSessionManager session = new AuthSessionManager(RuntimeEnvironment.getApplication());
        assertTrue(session.saveSession(new JSONObject().put("id", "u-1").put("account_type", "google"), token, "google"));
        return session;
    }

    /** Stops the server stand-in and points the app back at its own server, with its key request queue stopped. */
    public static void stopApi(ApiServer server) {
        ApiClient.baseUrl = ApiClient.DEFAULT_BASE_URL;
        if (ApiClient.keyRequestQueue != null) {
            ApiClient.keyRequestQueue.stop();
            ApiClient.keyRequestQueue = null;
        }
        server.stop();
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    public static void awaitMain(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
