/*
 * One class that answers many callback and adapter interfaces, each instance playing one role
 * chosen at construction. The shared field target holds the object that role works on, and each
 * method casts target to the type it needs, so calling a method outside the instance's role fails
 * with a ClassCastException. The roles cover several flows: parsing cache-control directives into
 * a builder, and logging profile-installer results before passing them to a receiver. Subscription
 * JSON, ad-load results and OkHttp call results are all handed to the UI or main thread. Other
 * roles report RecyclerView child bounds, describe a one-segment DASH index, combine two message
 * factories, supply a delegated value, and pick a cipher provider.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.media3.exoplayer.dash.DashSegmentIndex;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.common.api.internal.RemoteCall;
import androidx.work.impl.WorkDatabase_Impl;

import app.zaldero.com.Views.SubscriptionActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.NoSuchPaddingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseCallback implements DashSegmentIndex, DirectiveHandler, ProfileInstaller.DiagnosticsCallback, ErrorCallback, ChildBoundsCallback, AdLoadCallback, Callback, ResultFactory, Continuation, DelegateProvider, CipherFactory { // RemoteCall, ActivityResultCallback, InstanceConstructor roles left out below
    /**
     * Role tag fixed at construction: 20 from the no-argument constructor, 10 from the database
     * constructor, otherwise whatever the caller passes.
     */
    public final byte kind;
    /**
     * Object the current role delegates to; it must match the cast in whichever method is called
     * for that role.
     */
    public Object target;

    /**
     * Leaves target null, so any role method that dereferences target fails, except provideValue,
     * which checks for null first.
     */
    public ResponseCallback() {
        this.kind = (byte) 20;
    }

    /**
     * Database role: target is the WorkDatabase_Impl itself.
     */
    public ResponseCallback(WorkDatabase_Impl db) {
        this.kind = (byte) 10;
        this.target = db;
        new InsertionAdapter(db, (byte) 3);
    }

    // Left out: dispatchAuthResult, a Firebase Auth result hand-off (auth client internals); moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final long getAvailableSegmentCount(long j, long j2) {
        // The index always reports exactly one segment, numbered 0, which matches getSegmentCount
        // and getFirstSegmentNum.
        return 1;
    }

    // Left out: startSession, a Firebase Analytics session start (measurement internals); moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final long getTimeUs(long j) {
        // The single segment starts at time 0 whatever segment number is asked for.
        return 0;
    }

    // Left out: accept, a Play services RemoteCall over binder internals; moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final void handleDirective(String str, String str2) {
        // Directive names are matched ignoring case, so "Max-Age" and "max-age" both set maxAge.
        // Unknown names are silently ignored, and str2 is read only for max-age and s-maxage,
        // where it goes through HeaderParser.parseSeconds.
        CacheControlBuilder builder = (CacheControlBuilder) this.target;
        if (str.equalsIgnoreCase("no-cache")) {
            builder.noCache = true;
        } else if (str.equalsIgnoreCase("no-store")) {
            builder.noStore = true;
        } else if (str.equalsIgnoreCase("max-age")) {
            builder.maxAge = HeaderParser.parseSeconds(str2);
        } else if (str.equalsIgnoreCase("s-maxage")) {
            builder.sharedMaxAge = HeaderParser.parseSeconds(str2);
        } else if (str.equalsIgnoreCase("public")) {
            builder.isPublic = true;
        } else if (str.equalsIgnoreCase("must-revalidate")) {
            builder.mustRevalidate = true;
        }
    }

    @Override
    public final long getDurationUs(long j, long j2) {
        // The second argument is the period duration, so the one segment spans the whole period.
        return j2;
    }

    // Left out: checkForeground, a Firebase Analytics session check (measurement internals); moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final void onResultReceived(int result, Object throwable) {
        // First maps the code to its constant name; 9 or any unlisted code gives an empty string.
        // For example, result 7 yields "RESULT_IO_EXCEPTION", z stays true and Log.e is used,
        // while result 1 clears z and only Log.d runs.
        String resultCodeToString;
        boolean z = true;
        switch (result) {
        case 1:
            resultCodeToString = "RESULT_INSTALL_SUCCESS";
            break;
        case 2:
            resultCodeToString = "RESULT_ALREADY_INSTALLED";
            break;
        case 3:
            resultCodeToString = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
        case 4:
            resultCodeToString = "RESULT_NOT_WRITABLE";
            break;
        case 5:
            resultCodeToString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
        case 6:
            resultCodeToString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
        case 7:
            resultCodeToString = "RESULT_IO_EXCEPTION";
            break;
        case 8:
            resultCodeToString = "RESULT_PARSE_EXCEPTION";
            break;
        case 10:
            resultCodeToString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
        case 11:
            resultCodeToString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
        default:
            resultCodeToString = "";
            break;
        }
        // z stays true only for 6, 7 and 8 (profile missing, I/O error, parse error); every other
        // code clears it.
        switch (result) {
            case 6:
            case 7:
                break;
            default:
                switch (result) {
                    case 8:
                        break;
                    default:
                        z = false;
                        break;
                }
        }
        // Errors are logged with the supplied throwable, which may be null; either way the code is
        // then stored on the ProfileInstallReceiver.
        if (z) {
            Log.e("ProfileInstaller", resultCodeToString, (Throwable) throwable);
        } else {
            Log.d("ProfileInstaller", resultCodeToString);
        }
        ((ProfileInstallReceiver)this.target).setResultCode(result);
    }

    /**
     * Hands the parsed JSON to the activity's UI thread as a type-5 task.
     */
    @Override
    public final void onSuccess(JSONObject jsonObject) {
        ((SubscriptionActivity)this.target).runOnUiThread(new DispatchTask3(this, jsonObject, (byte) 5));
    }

    @Override
    public final long getSegmentNum(long j, long j2) {
        // Every time maps to segment 0.
        return 0;
    }

    @Override
    public final long getNextSegmentAvailableTimeUs(long j, long j2) {
        // Long.MIN_VALUE + 1, media3's unset-time marker, meaning no next availability time is
        // known.
        return -9223372036854775807L;
    }

    @Override
    public final int getStartOffset(View view)
    {
        // Decorated left minus the left margin, so the margin counts as part of the child.
        // Example: decorated left 40 and margin 8 give 32.
        RecyclerView.LayoutParams baseLayoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - baseLayoutParams.leftMargin;
    }

    // Left out: onActivityResult, Play Billing's ProxyBillingActivityV2 result callback (not in billing 5.1); moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final RangedUri getSegmentUrl(long j) {
        // Every segment number returns the same RangedUri held in target.
        return (RangedUri) this.target;
    }

    /** Only the compressed-profile diagnostic (code 5) is logged. */
    @Override
    public final void onDiagnosticReceived(int code, Object data) {
        if (code == ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED) {
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }
    }

    @Override
    public final int getFirstVisiblePosition() {
        // Start of the usable area is the left padding of the layout manager.
        return ((RecyclerView.LayoutManager)this.target).getPaddingLeft();
    }

    @Override
    public final int getScrollRange() {
        RecyclerView.LayoutManager rv = (RecyclerView.LayoutManager)this.target;
        // End of the usable area is the width minus right padding. Example: width 1080 and padding
        // 16 give 1064.
        return rv.getWidth() - rv.getPaddingRight();
    }

    // Left out: logEvent, a Firebase Analytics log-channel dispatch (measurement internals); moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ((UnlockHelper) this.target).runOnMainThread(new DispatchTask3(this, error, (byte) 9));
    }

    /**
     * Both ad callbacks move to the main thread through UnlockHelper: failure as a type-9 task
     * carrying the error, success as a type-10 task carrying the loaded object.
     */
    @Override
    public final void onAdLoaded(Object obj) {
        Object adsManager = obj;
        ((UnlockHelper) this.target).runOnMainThread(new DispatchTask3(this, adsManager, (byte) 10));
    }

    /**
     * The message is ignored; the same type-5 task as onSuccess is posted with a null payload. For
     * example, onResponse("oops") fails JSON parsing and ends here with null.
     */
    @Override
    public final void onError(String error) {
        ((SubscriptionActivity)this.target).runOnUiThread(new DispatchTask3(this, null, (byte) 5));
    }

    /** A response body handed on as text: parsed and passed to onSuccess; unreadable JSON is an error. */
    public final void onResponse(String body) {
        try {
            onSuccess(new JSONObject(body));
        } catch (JSONException e) {
            onError("vod_parse_error");
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A cancelled call posts nothing. Otherwise a DelayedRequestTask with mode 1 is posted,
        // the same mode a non-200 response keeps, built from the ReplayListener's resolver,
        // registry, url, headers, request and callback.
        if (!call.isCanceled()) {
            ReplayListener replayListener = (ReplayListener) this.target;
            ((ChannelSourceResolver) replayListener.resolver).mainHandler.post(new DelayedRequestTask((ChannelSourceResolver) replayListener.resolver, (CallRegistry) replayListener.registry, 1, (String) replayListener.url, (TreeMap) replayListener.headers, (ChannelSource) replayListener.request, (ErrorReporter) replayListener.callback));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Mode 1 is kept unless a 200 response body is parsed by CallRegistry.parseResult.
        int mode = 1;
        try {
            try {
                if (response.code() == 200) { // 200 OK
                    mode = CallRegistry.parseResult(response.body().string());
                }
            } catch (Throwable th) {
                // Closes the response before rethrowing; a close failure is attached as suppressed
                // so the first error wins. An IOException lands in the outer catch with mode
                // unchanged; other throwables leave onResponse.
                try {
                    response.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            // Success path closes the body after parseResult has read it.
            response.close();
        } catch (IOException e) {
            // a read or close failure keeps the mode reached so far
        }

        // As in onFailure, the result reaches the resolver's main handler only if the call was not
        // cancelled.
        if (!call.isCanceled()) {
            ReplayListener replayListener = (ReplayListener) this.target;
            ((ChannelSourceResolver) replayListener.resolver).mainHandler.post(new DelayedRequestTask((ChannelSourceResolver) replayListener.resolver, (CallRegistry) replayListener.registry, mode, (String) replayListener.url, (TreeMap) replayListener.headers, (ChannelSource) replayListener.request, (ErrorReporter) replayListener.callback));
        }
    }

    @Override
    public final long getFirstAvailableSegmentNum(long j, long j2) {
        // The first available segment is always number 0.
        return 0;
    }

    @Override
    public final View getChildAt(int i) {
        // Plain delegation to the layout manager's child at index i.
        return ((RecyclerView.LayoutManager)this.target).getChildAt(i);
    }

    // Left out: requestToken, a Firebase Auth token refresh (auth client internals); moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final int getEndOffset(View view)
    {
        ViewGroup.MarginLayoutParams baseLayoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        // Decorated right plus the right margin. Example: decorated right 200 and margin 8 give
        // 208.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + baseLayoutParams.rightMargin;
    }

    @Override
    public final Object then(Task task) {
        // getClass() here only forces a NullPointerException if target is null. getResult throws
        // if the incoming task failed. Otherwise its list of tasks is awaited with
        // whenAllComplete, which finishes even when some fail, and ResultCollector runs on the
        // coordinator's executor.
        TaskCoordinator context = (TaskCoordinator) this.target;
        context.getClass();
        List list = (List)task.getResult();
        Task all = Tasks.whenAllComplete(list);
        ResultCollector collector = new ResultCollector(list);
        return all.continueWith(context.executor, collector);
    }

    @Override
    public final boolean isExplicit() { return true; }

    // Left out: sendEmailLinkSignIn, a Firebase Auth request (auth client internals); moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final long getFirstSegmentNum() { return 0; }

    // Left out: requestAccountInfo, a Firebase Auth request (auth client internals); moved to src/main/leftout/unnamed/ResponseCallback.txt

    // Left out: handleSessionResume, a Firebase Analytics session resume (measurement internals); moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final long getSegmentCount(long j) {
        // One segment regardless of period duration.
        return 1;
    }

    // Left out: newInstance, Dagger-provider and Gson object-constructor copies (library internals); moved to src/main/leftout/unnamed/ResponseCallback.txt

    @Override
    public final boolean isSupported(Class<?> messageType) {
        // Only the first two entries of the ResultFactory array are consulted; true if either
        // accepts the type.
        for (int i = 0; i < 2; i++) {
            if (((ResultFactory[])this.target)[i].isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageInfo2 getFactory(Class<?> messageType) {
        // The first factory in array order that supports the type wins. If neither does,
        // Log2.raise is called and null is returned.
        for (int i = 0; i < 2; i++) {
            ResultFactory messageInfoFactory = ((ResultFactory[])this.target)[i];
            if (messageInfoFactory.isSupported(messageType)) {
                return messageInfoFactory.getFactory(messageType);
            }
        }
        Log2.raise("No factory is available for message type: ".concat(messageType.getName()));
        return null;
    }

    /**
     * General role constructor: the caller chooses both the tag and the delegate.
     */
    public ResponseCallback(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final Object provideValue() {
        // With a null delegate, Logger2.failMissing is called and null is returned.
        DelegateProvider delegate = (DelegateProvider)this.target;
        if (delegate != null) {
            return delegate.provideValue();
        }
        Logger2.failMissing();
        return null;
    }

    @Override
    public final Object getCipher(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Providers are tried in listed order and skipped if not installed. The first provider
        // whose create succeeds is used, and failures move on to the next. If none is installed or
        // all fail, create is called with a null provider, the only call whose exception reaches
        // the caller.
        EngineFactory engine = (EngineFactory) this.target;
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        int size = arrayList.size();
        Exception exc = null;
        for (int i2 = 0; i2 < size; ++i2) {
            Provider provider2 = (Provider) arrayList.get(i2);
            try {
                return engine.create(algorithm, provider2);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        return engine.create(algorithm, null);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at call sites, and the cast is erased, so a checked
        // exception escapes without a throws clause. The RuntimeException return type lets callers
        // write throw rethrow(t).
        throw (T) thrown;
    }
}
