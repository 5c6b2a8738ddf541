package unnamed;

import androidx.media3.common.Format;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;

import androidx.fragment.app.Fragment;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VipPlusActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * The app's small callbacks, picked by tag: 14 a VIP Plus access answer (open VIP Plus when the
 * session key still matches), 16 the home channel row's click host, 18 the sign-out call sent with
 * the messaging token, 27 the VOD browse filter sheet (host, sheet). PlayerActivity's record-quality sheet
 * (ref = the activity, extra = the sheet, tag 16) is its QualityPickerHost.
 */
// Left out: the forms for Dispatchable, Callback3, ControllerTask (media3 session internals), ValueConsumer
// (media3 session/subtitle internals), DatabaseFunction and GuardedOperation (datatransport event store),
// ClientCallbacks, FutureCallable, Continuation (Firebase Messaging request dedup), TrackNameSource (a track menu
// host that is not in the tree) and FormatScorer (media3 codec selection); no app code creates those kinds.
public final class TaskHandler implements BooleanCallback, OnCompleteListener, QualityPickerHost {
    public final Object extra;
    public final Object ref;
    public final byte tag;

    public TaskHandler(Object obj, Object obj2, byte b) {
        this.tag = b;
        this.ref = obj;
        this.extra = obj2;
    }

    @Override
    public final void onToggled(boolean z) {
        Fragment fragment = (HomeFragment) this.ref;
        String str = (String) this.extra;
        if (z && fragment.isAdded()) {
            Context context = fragment.getContext();
            if (context != null) {
                if (TextUtils.equals(str, AccessChecker.currentId(context))) {
                    fragment.startActivity(new Intent(context, VipPlusActivity.class));
                }
            }
        }
    }

    public TaskHandler(HomeFragment homeFragment, JSONObject jSONObject, ChannelListAdapter[] channelAdapter2Arr) {
        this.tag = 16;
        this.ref = homeFragment;
        this.extra = channelAdapter2Arr;
    }

    // Left out: accept, apply, sendTo, primitiveFor, call and trackName (library internals, see the class comment).

    // Left out: onResult, tags 22-24, the steps of ValueFuture (an AndroidAsync SimpleFuture copy with no app user).

    // Left out: execute, applyTo, score, invoke and handle (library internals, see the class comment).

    @Override
    public final void onComplete(Task task) {
        Object obj = this.extra;
        Object obj2 = this.ref;
        ProfileActivity profileActivity = (ProfileActivity) obj2;
        String str = (String) obj;
        int i = ProfileActivity.DEFAULT_ZERO;
        String str2 = "";
        String str3 = task.isSuccessful() ? (String) task.getResult() : "";
        ApiClient apiClient = new ApiClient(profileActivity.getApplicationContext());
        RequestTag requestTag = new RequestTag((byte) 16);
        String trim = str.trim();
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        String serverUrl = apiClient.getServerBaseUrl();
        String logoutUrl = UrlUtils.concat(serverUrl, "api/v1/user/logout");
        JSONObject jSONObject = new JSONObject();
        try {
            if (str3 != null) {
                str2 = str3.trim();
            }
            if (!TextUtils.isEmpty(str2)) {
                jSONObject.put("fcm_token", str2);
            }
        } catch (Exception e) {
            // the push token is optional for logout
        }
        PresenceRequest request = new PresenceRequest(apiClient, logoutUrl, jSONObject, new Logger4(requestTag, (byte) 7), new LogoutHandler(apiClient, requestTag, trim, serverUrl, (byte) 0), trim, (byte) 25);
        request.setShouldCache(false);
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0F));
        apiClient.enqueueRequest(request);
    }

    // Left out: then(Task), Firebase Messaging's request de-duplication step.

    /**
     * A row of the record-quality sheet was picked: the row is marked as the chosen one, the sheet
     * closes and the recording starts (an idle recorder only, as startRecording checks).
     */
    @Override
    public final void onQualitySelected(StreamTrack track) {
        PlayerActivity activity = (PlayerActivity) this.ref;
        android.app.Dialog sheet = (android.app.Dialog) this.extra;
        track.selected = true;
        sheet.dismiss();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.startRecording();
        }
    }

}
