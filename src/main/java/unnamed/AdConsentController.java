/*
 * Keeps one shared ad-consent controller per process, built from the application context, which
 * answers whether ads may be requested and moves work onto the main thread. The loading flag,
 * callback and pending-action lists and form state are shared by every caller of the instance, and
 * logError resets them after a failure.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.ump.FormError;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdConsentController {
    public static AdConsentController instance;

    public final Context appContext;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public final ArrayList loadCallbacks = new ArrayList<>();
    public final ArrayList pendingActions = new ArrayList<>();
    public boolean formDisplayed;
    public boolean consentRequired;
    public boolean loadInProgress;
    public FormError formError;
    public long lastLoadTime;

    public AdConsentController(Context context) {
        // Storing the application context keeps the long-lived instance from holding an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so racing first calls create one instance; later calls ignore their context
     * argument.
     */
    public static synchronized AdConsentController getInstance(Context context) {
        if (instance == null) {
            instance = new AdConsentController(context);
        }
        return instance;
    }

    public final boolean canRequestAds() {
        // An account that pays gets no ads: it is refused before consent is checked.
        if (!NetworkUtils.isFreeAccount(appContext)) return false;
        return AdsConsentInfo.get(appContext).consentInformation.canRequestAds();
    }

    public final void logError(String message, RuntimeException error) {
        // Clearing the flag and queue lets a new load start after a failure; a null error logs the
        // message alone.
        loading.set(false);
        pendingActions.clear();
        if (error == null) {
            Log.w("AdMobConsentController", message);
        } else {
            Log.w("AdMobConsentController", message + " " + error.getMessage(), error);
        }
    }

    public final void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; otherwise it only runs
        // later, once posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        mainHandler.post(runnable);
    }

    public final void postWhenReady(Runnable action) {
        runOnMainThread(new SwitchTask(this, action, (byte) 0));
    }

}
