package app.zaldero.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.ApiServer;
import unnamed.ApiClient;

/**
 * What the job tests share: a network the app sees as connected, Firebase for the screens that need it, and waiting
 * for answers on the main looper.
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

    /**
     * The app's Firebase config (google-services values) is not in the tree: placeholders stand for the host's, for
     * the screens that ask Firebase Messaging for the push token (the main screen, a finished sign-in).
     */
    public static void startFirebase() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setProjectId("placeholder-project")
                .setApiKey("A" + "0".repeat(38))
                .build());
    }

    public static void stopFirebase() {
        for (FirebaseApp app : FirebaseApp.getApps(RuntimeEnvironment.getApplication())) {
            app.delete();
        }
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
