package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.android.volley.Request;

import app.zaldero.com.PlayerActivity;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.ActivityMonitorData;
import com.google.ads.interactivemedia.v3.impl.data.InstrumentationData;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
// Left out: the reCAPTCHA imports of the moved roles; moved to src/main/leftout/unnamed/ResultRelay.txt

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One multiplexed adapter implementing many callback interfaces; kind selects the role, and first
 * and second hold that role's two collaborators, so each method casts them to the types its role
 * expects and is only valid for instances built with the matching constructor.
 */
public final class ResultRelay implements ErrorReporter {
    // Left out: the library roles nothing creates (kinds 4-13, 15, 18-28 and the typed constructors: media3 PS seeker and
    // TS reader steps, Firebase Auth callback stubs, reCAPTCHA and installation-store steps, IMA monitor messages, ad
    // and window-insets callbacks) with their interfaces; moved to src/main/leftout/unnamed/ResultRelay.txt. The app
    // creates kinds 2 (PlayerActivity source resolution), 14 (subscription summary) and 17 (playback dismissal).
    /**
     * Role tag checked by toString and onError; other methods assume the caller built the instance
     * for their role.
     */
    public final byte kind;
    public Object first;
    public Object second;

    public final void onResponse(JSONObject response) {
        // Kind 17: the server accepted a playback dismissal; while the request is still current
        // the library is fetched again so the lists follow the server.
        if (kind == 17) {
            VodPlaybackSync playbackSync = (VodPlaybackSync) this.second;
            if (playbackSync.isRequestCurrent((ProgressHolder) this.first)) {
                playbackSync.syncWithServer(null);
            }
            return;
        }
        SubscriptionSummaryFetcher sync = (SubscriptionSummaryFetcher) this.second;
        String sessionId = (String) this.first;
        // A response for a session that is no longer current is reported as stale and not stored,
        // so an older request cannot overwrite newer data.
        boolean current = sync.hasAccessToken(sessionId);
        if (!current) {
            SubscriptionSummaryFetcher.notifyCallbacks(sessionId, false, null, null, "stale_session");
            return;
        }
        JSONObject summary = response != null ? response.optJSONObject("summary") : null;
        // A missing summary is stored as an empty string rather than left at its old value.
        sync.prefs.storeField("user_auth_subscription_summary_json", summary == null ? "" : summary.toString());
        ApiClient api = sync.userStore;
        Football360Callback callback = new Football360Callback((byte) 23, sync, sessionId, summary, false);
        String token = api.getAccessToken();
        // Without a token the capabilities step fails at once with user_not_logged_in, after the
        // summary has already been saved.
        if (TextUtils.isEmpty(token)) {
            callback.onError("user_not_logged_in");
            return;
        }
        String baseUrl = api.getServerBaseUrl();
        String url = UrlUtil.join(baseUrl, "api/v1/user/me/capabilities");
        Request request = new PresenceRequest(api, url, new ResponseListenerAdapter(callback, (byte) 21),
                new MultiCallback(api, callback, token, baseUrl, (byte) 17), token, (byte) 9);
        request.setShouldCache(false);
        // 10000 ms timeout, backoff multiplier 1.0 and one retry.
        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0F, 1));
        api.enqueueRequest(request);
    }

    /**
     * ErrorReporter, kind 2: the source resolution of the player screen succeeded; the resolved
     * source is loaded on the UI thread with the saved state the relay kept.
     */
    @Override
    public final void onResolved(ChannelSource source) {
        PlayerActivity activity = (PlayerActivity) this.second;
        Bundle savedState = (Bundle) this.first;
        activity.runOnUiThread(() -> {
            activity.resolvingSource = false;
            activity.loadPlayerContent(source, savedState);
        });
    }

    @Override
    public final void onError(String s) {
        // Kind 2 forwards the error to the activity's UI thread; every other kind is treated as
        // the subscription-sync error path.
        switch (kind) {
            case 2:
                ((PlayerActivity) this.second).runOnUiThread(new UiAction(this, s, (byte) 9));
                return;
            case 17:
                // A dismissal the server refused stays dismissed on this device.
                return;
            default:
                {
                    SubscriptionSummaryFetcher sync = (SubscriptionSummaryFetcher) this.second;
                    AuthSessionManager prefs = sync.prefs;
                    String sessionId = (String) this.first;
                    if (!sync.hasAccessToken(sessionId)) {
                        SubscriptionSummaryFetcher.notifyCallbacks(sessionId, false, null, null, "stale_session");
                    } else {
                        // On error, publishes the last stored summary and capabilities, and uses
                        // summary_error when the message is empty.
                        SubscriptionSummaryFetcher.notifyCallbacks(sessionId, false, prefs.readJson("user_auth_subscription_summary_json"),
                                prefs.readJson("user_auth_capabilities_json"), TextUtils.isEmpty(s) ? "summary_error" : s);
                    }
                    return;
                }
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            // Left out: kinds 4 and 27 (a state-table dump and IMA's ErrorListenerSupport, roles nothing creates); moved to
            // src/main/leftout/unnamed/ResultRelay.txt
            default:
                return super.toString();
        }
    }

    public ResultRelay(Object second, byte kind) {
        this.kind = kind;
        this.second = second;
    }

    public ResultRelay(Object second, Object first, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ResultRelay(Object first, Object second, boolean marker, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ResultRelay(byte kind) {
        this.kind = kind;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
