package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.Window;

import app.zaldero.com.MyService;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

/**
 * One object serves many callback roles. `kind` decides which type `payload` holds, and each
 * method casts `payload` to the type it expects, so calling a method that does not match the kind
 * throws ClassCastException.
 */
// Left out of the implements list: SourceFactory, ImageLoadCallback, AnimationListener, CompletionCallback, MenuPresenterCallback,
// SessionProvider, CryptoProviderFactory, SuccessListener, StringResponseListener (the roles moved to src/main/leftout/unnamed/DevicePairingHandler.txt).
public final class DevicePairingHandler implements JsonResponseListener,
        ErrorCallback, StringResultCallback {

    public static volatile DevicePairingHandler sInstance;

    // Left out: sFirstFactory / sSecondFactory, factories only the left-out constructor types 1-2 used; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    public final byte kind;
    public final Object payload;

    // Left out: the constructor DevicePairingHandler(byte) (types 18/19/26 and default: LruMap, the header map, a Bundle; nothing calls it); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    /**
     * Stores the given payload as is, with no copy and no type check against the kind.
     */
    public DevicePairingHandler(final Object payload, final byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    // Left out: constructor kind 23 (a byte-array response source copy; nothing calls it); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: constructor kind 8 (a load-callback holder copy; nothing calls it); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: constructor kind 19 (an HTTP header map copy built from a Map; nothing calls it); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: constructor kind 22 (Ion's LoadTask closing-source callback copy; only the LoadTask copy creates it, and nothing in the app starts a LoadTask); moved to src/main/leftout/unnamed/DevicePairingHandler.txt


    // Left out: createSource, a data-source factory role no kind supports; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: showPlaceholder, another version's HomeFragment avatar image callback (nothing creates that kind); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: onAnimationUpdate, jsoup's text-accumulating NodeVisitor head() copy (shrunk node classes); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: addHeader, AndroidAsync/OkHttp Headers copy (kind 19 header map); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: failWith, AndroidAsync response-reader / socket / future completion copies (kinds 5, 6 and the future default; nothing in the app creates them); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    /**
     * Kind 7 applies an activation response, and kind 14 hands off to the UI thread. Any other
     * kind treats the payload as MyService.
     */
    @Override
    public final void onJsonReceived(JSONObject object) {
        switch (kind) {
            case 7: {
                AuthActivity activity = (AuthActivity) this.payload;
                AppStateUtils.applyActivationResponse(activity.getApplicationContext(), object);
                return;
            }
            case 14: {
                DeviceManagementActivity activity = (DeviceManagementActivity) this.payload;
                activity.runOnUiThread(new TvPairingResultTask(activity, object));
                return;
            }
            default: {
                MyService service = (MyService) this.payload;
                boolean running = MyService.running;
                Handler handler = service.handler;
                // Any pending reconnect task is cancelled first, so this path never leaves two
                // queued.
                if (handler != null) {
                    RadioReconnectTask task = service.pendingTask;
                    if (task != null) {
                        handler.removeCallbacks(task);
                    }
                }

                service.pendingTask = null;
                // reschedule the reconnect check in five minutes
                if (service.pendingPresence && !service.presenceStopped && service.pendingChannel != null) {
                    service.pendingTask = new RadioReconnectTask(service, (byte) 1);
                    service.handler.postDelayed(service.pendingTask, 300000L);
                }

            }
        }
    }

    // Left out: parseSeasonEpisodes(String), the StringResponseListener season-episodes parse of another shape (ProviderResultCallback payload); nothing calls it: kind 20's answer goes to SeasonEpisodesResult (onSuccess(String)); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: onCloseMenu, AppCompat's window-delegate panel menu presenter callback copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: addHeaderLine, AndroidAsync Headers copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: getCryptoProvider, Tink's EngineFactory provider-policy copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: getHeader, AndroidAsync Headers copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: executeRequest(Request2), Volley's BasicNetwork.performRequest copy (no app caller; its request/retry internals are shrunk copies); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: onOpenSubMenu, AppCompat's window-delegate menu presenter callback copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    @Override
    public final void onError(String s) {
        byte kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 7: {
                AuthActivity activity = (AuthActivity) payload;
                AppStateUtils.updateActiveStatus(activity.getApplicationContext());
                return;
            }
            case 14: {
                DeviceManagementActivity activity = (DeviceManagementActivity) payload;
                activity.runOnUiThread(new TvPairingResultTask(activity, null));
                return;
            }
            case 20: {
                SeasonEpisodesResult callback = (SeasonEpisodesResult) payload;
                // TextUtils.isEmpty is also true for null, so a null message gets the
                // network-error key.
                callback.onError(TextUtils.isEmpty(s) ? "vod_season_episodes_network_error" : s);
                return;
            }
            default: {
                MyService service = (MyService) payload;
                // Clearing these makes onJsonReceived's condition fail, so no reconnect is scheduled
                // after an error.
                service.pendingPresence = false;
                service.presenceStopped = false;
                service.pendingChannel = null;
                return;
            }
        }
    }

    /**
     * StringResultCallback, kind 20 (EpisodeListLoader via ApiClient.fetchWithCache): a season's episode page goes to
     * the screen's SeasonEpisodesResult, which parses it and asks for the next page.
     */
    @Override
    public final void onSuccess(String response) {
        ((SeasonEpisodesResult) this.payload).onSuccess(response);
    }

    /** ErrorCallback: an API client answer goes the same way as a JSON response (kind 7: activation status). */
    @Override
    public final void onSuccess(JSONObject response) {
        onJsonReceived(response);
    }

    /** JsonResponseListener: an answer that could not be read ends the request as a failure (onError with no message). */
    @Override
    public final void onFinished() {
        onError(null);
    }

    // Left out: onSuccess(), another version's HomeFragment avatar image callback (nothing creates that kind); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: putBitmap, MediaMetadataCompat.Builder copy (METADATA_KEYS_TYPE is package-private); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: putString, MediaMetadataCompat.Builder copy (METADATA_KEYS_TYPE is package-private); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: setHeader, AndroidAsync Headers copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: acquireSession, a media3 DRM session-provider copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: onAnimationEvent, jsoup's text-accumulating NodeVisitor tail() copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: buildHeaders, AndroidAsync Headers copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: toString, kind 19's header rendering (AndroidAsync Headers copy); moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // Left out: toHeaderString, AndroidAsync Headers copy; moved to src/main/leftout/unnamed/DevicePairingHandler.txt

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
