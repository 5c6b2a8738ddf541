package unnamed;

import com.android.billingclient.api.Purchase;
import com.google.gson.reflect.TypeToken;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.MyService;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.VodBrowseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * One adapter for many callback interfaces. The type that target is cast to depends on the method
 * called and, in some methods, on kind; a mismatch throws ClassCastException.
 */
// Left out: the forms for MenuCallback (appcompat ActionMenuView/Toolbar privates), StateListener (a jsoup text
// visitor whose node classes are in no file), ValueProvider (a Dagger package-name provider), the lottie network
// cache parser, the flogger error sink, the next-gen ads SDK init listener and MediaMetadataCompat.Builder
// internals; SuccessListener names a class and ResultCallback2 matches no method here. No app code creates them.
// Left out too: ByteMessageListener, DataListener and CompletionCallback (the proxy-connect result) (the AndroidAsync copy, which stays out),
// PayloadFactory/PayloadProvider (a media3 DRM provider copy) and the lottie fetcher's (handler, options) form.
public final class CallbackAdapter implements StringResultCallback, ImageLoader2, JsonCallback {
    public final byte kind;
    public Object target;

    public CallbackAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    // Left out: the kind 21 (byte[]) and kind 0 (lottie fetcher) forms, see the class comment.

    /**
     * Kind 25 leaves target null. Every other kind starts with an empty Bundle, which putBitmap
     * and putString write into.
     */
    public CallbackAdapter(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 25:
                break;
            default:
                this.target = new Bundle();
                break;
        }
    }

    @Override
    public final void onLoadFailed() {
        // 4 is INVISIBLE and 0 is VISIBLE, so the initials replace the avatar.
        if (target instanceof HomeFragment) {
            // The home tab's greeting avatar (kind 26) falls back the same way.
            HomeFragment fragment = (HomeFragment) target;
            fragment.avatarImage.setImageDrawable(null);
            fragment.avatarImage.setVisibility(4);
            fragment.initialsText.setVisibility(0);
            return;
        }
        BaseActivity activity = (BaseActivity) target;
        activity.drawerProfileAvatar.setImageDrawable(null);
        activity.drawerProfileAvatar.setVisibility(4);
        activity.drawerProfileInitials.setVisibility(0);
    }

    @Override
    public final void onJsonResult(JSONObject response) {
        // Kind 13 posts the response to the UI thread. Any other kind reschedules the service's
        // pending task.
        switch (kind) {
            case 13:
                DeviceManagementActivity activity = (DeviceManagementActivity) target;
                activity.runOnUiThread(new DeviceUiTask(new DeviceFetchHandler(activity, (byte) 14), response, (byte) 12));
                return;

            default:
                RadioReconnectTask listener = (RadioReconnectTask) target;
                MyService service = listener.service;
                if (!service.presenceStopped && service.pendingPresence) {
                    // Re-posts after 300000 ms (5 minutes), only while presence is not stopped and
                    // is still pending.
                    service.handler.postDelayed(service.pendingTask, 300000L);
                }
                return;
        }
    }

    @Override
    public final void onError(String message) {
        switch (kind) {
            case 13:
                ((DeviceManagementActivity) target).runOnUiThread(new SourceErrorListener(this, (byte) 1));
                return;

            case 18:
                Filter filter = (Filter) target;
                ((VodBrowseActivity) filter.target).runOnUiThread(new RunnableDispatcher(filter, (byte) 7));
                return;

            case 19:
                ((PersonDetailsCallback) target).onFailure();
                return;

            case 26:
                RadioReconnectTask listener = (RadioReconnectTask) target;
                MyService service = listener.service;
                if (!service.presenceStopped && service.pendingPresence) {
                    service.handler.postDelayed(service.pendingTask, 300000L);
                }
                return;

            default:
                PlayerActivity activity = (PlayerActivity) target;
                // Only concurrent-limit errors reach the UI; other messages are ignored.
                if (PlayerActivity.isConcurrentStreamLimitError(message)) {
                    activity.runOnUiThread(new PlayerAction(activity, (byte) 8));
                }
                return;
        }
    }

    @Override
    public final void onSuccess() {
        if (target instanceof HomeFragment) {
            HomeFragment fragment = (HomeFragment) target;
            fragment.avatarImage.setVisibility(0);
            fragment.initialsText.setVisibility(4);
            return;
        }
        BaseActivity activity = (BaseActivity) target;
        activity.drawerProfileAvatar.setVisibility(0);
        activity.drawerProfileInitials.setVisibility(4);
    }

    @Override
    public final void onSuccess(String json) {
        switch (kind) {
            case 18:
                Filter filter = (Filter) target;
                Activity activity = (VodBrowseActivity) filter.target;
                try {
                    JSONObject payload = new JSONObject(json);
                    JSONObject data = payload.optJSONObject("data");
                    // A missing "data" object becomes an empty one, so the UI task never gets
                    // null. Any parse error takes the same path as onError for kind 18.
                    if (data == null) data = new JSONObject();
                    JSONObject finalData = data;
                    activity.runOnUiThread(() -> ((VodBrowseActivity) activity).onFiltersLoaded(finalData));
                } catch (Exception parseErr) {
                    activity.runOnUiThread(new RunnableDispatcher(filter, (byte) 7));
                }
                return;

            case 19:
                PersonDetailsCallback host = (PersonDetailsCallback) target;
                CastInfo details = null;
                try {
                    DetailsResponse resp = (DetailsResponse) new Gson().fromJson(json, TypeToken.get(DetailsResponse.class));
                    if (resp != null) {
                        details = resp.getDetails();
                    }
                    // A null response or missing details counts as failure, as does any exception
                    // below.
                    if (details == null) {
                        host.onFailure();
                        return;
                    }
                    ArrayList<?> videos = details.credits;
                    // Falls back to the top-level video list when the details list is null or
                    // empty.
                    if ((videos == null || videos.isEmpty()) && resp.getPlayers() != null) {
                        details.credits = resp.getPlayers();
                    }
                    host.owner.runOnUiThread(new SwitchTask(host, details, (byte) 28));
                } catch (Exception e) {
                    host.onFailure();
                }
                return;

            default:
                PlayerActivity player = (PlayerActivity) target;

                player.channelLabel = json;
                player.requestPending = false;
                player.lastReportedPosition = player.getPositionSeconds();
                return;
        }
    }

    // Left out: logger and logError (flogger internals) and onMenuModeChange (ActionMenuView privates).

    // Left out: onReceived and onResult(Exception), AndroidAsync websocket/proxy callbacks.

    // Left out: parseAnimation, lottie's network cache parser (lottie internals).

    // Left out: refresh(), a hand-off to a refresh delegate whose holder class is in no file; nothing calls it.

    public final void handleResult(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
        ErrorListener callback = (ErrorListener) target; // the purchase-list result listener (PurchaseQueryTask hands it the same list and message)
        // A non-zero response code delivers an empty list together with the debug message.
        if (billingResult.getResponseCode() != 0) {
            callback.onResult(Collections.EMPTY_LIST, billingResult.getDebugMessage());
            return;
        }

        // Only non-null purchases that are the app's (BillingManager.isSalinPurchase) and have state 1 are delivered. A null list
        // delivers an empty list with a null message.
        ArrayList<Purchase> valid = new ArrayList<>();
        if (purchases == null) {
            valid = new ArrayList<>();
        } else {
            Iterator<Purchase> it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = it.next();
                if (purchase != null && BillingManager.isSalinPurchase(purchase)) {
                    int state = purchase.getPurchaseState();
                    if (state == 1) {
                        valid.add(purchase);
                    }
                }
            }
        }

        callback.onResult(valid, null);
    }

    // Left out: create/acquire, a media3 DRM provider copy.

    // Left out: onInitialized (next-gen ads SDK internals) and onMenuItemSelected (Toolbar/ActionMenuView privates).

    // Left out: onDataAvailable, an AndroidAsync data callback.

    // Left out: onStateChanged/onStateUpdated (jsoup text visitor), get() (Dagger provider) and putBitmap/putString
    // (MediaMetadataCompat.Builder's private key table).

}
