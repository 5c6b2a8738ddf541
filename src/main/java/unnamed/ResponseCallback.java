/*
 * One class serves many unrelated callback roles: a single-segment DASH index, Cache-Control
 * directive parsing, a one-way Binder call, profile-installer and billing results, RecyclerView
 * horizontal offsets, HTTP and ad callbacks, token and sign-in requests, analytics session
 * handling, reflective instance creation and cipher lookup. Each method casts the untyped target
 * field to the type its role needs, so an instance works only for roles matching the object it was
 * built with. Several callbacks post tasks to a UI or main-thread handler instead of acting
 * inline. The session methods share state through a MeasurementService's persisted config.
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

import com.android.billingclient.api.ProxyBillingActivityV2;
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

public final class ResponseCallback implements DashSegmentIndex, DirectiveHandler, RemoteCall, ProfileInstaller.DiagnosticsCallback, ErrorCallback, ChildBoundsCallback, ActivityResultCallback, AdLoadCallback, Callback, InstanceConstructor, ResultFactory, Continuation, DelegateProvider, CipherFactory {
    /**
     * Tag set by the constructor. Only newInstance reads it: 0x12 selects the provider path, and
     * every other value selects the class-allocation path.
     */
    public final byte kind;
    /**
     * The object each method delegates to. Its expected type depends on which interface method is
     * called, so a mismatched call fails with ClassCastException.
     */
    public Object target;

    public ResponseCallback() {
        // target stays null here, so only methods that never touch target, such as the fixed DASH
        // index answers, can be used on this instance.
        this.kind = (byte) 20;
    }

    public ResponseCallback(WorkDatabase_Impl db) {
        // Kind 10 with the database as target. The adapter built on the next line is not kept.
        this.kind = (byte) 10;
        this.target = db;
        new InsertionAdapter(db, (byte) 3);
    }

    /**
     * Success needs both no confirmation request and an empty error message. The token is then
     * built from the refresh token, access token and expiresIn with type "Bearer", and the account
     * lookup continues. Otherwise a failure carrying the credential, email and tenant id goes to
     * the callback. Its status is the fixed code 17012 when confirmation is needed, or else is
     * derived from the error message.
     */
    public static void dispatchAuthResult(ResponseCallback target, AssertionResult result, ServiceWorkerHolder callback, TokenCallback extra) {
        if (!result.needsConfirmation && TextUtils.isEmpty(result.errorMessage)) {
            target.requestAccountInfo(new TokenData(result.refreshToken, result.accessToken, Long.valueOf(result.expiresIn), "Bearer"), result.providerId, result.rawUserInfo, result.newUser, result.getCredential(), callback, extra);
            return;
        }
        Status status;
        CredentialData credential = result.getCredential();
        String str = result.email;
        String str2 = result.tenantId;
        if (result.needsConfirmation) {
            status = new Status(17012, null, null);
        } else {
            status = StatusUtils.fromErrorMessage(result.errorMessage);
        }
        callback.reportFailure(new AuthFailure(status, credential, str, str2, false));
    }

    /**
     * Together with getSegmentCount, getFirstSegmentNum, getSegmentNum, getTimeUs, getDurationUs
     * and getSegmentUrl, this describes one segment, number 0. It starts at time 0, lasts the
     * whole period duration passed in, and always resolves to the RangedUri held in target.
     */
    @Override
    public final long getAvailableSegmentCount(long j, long j2) {
        return 1;
    }

    /**
     * Must run on the worker thread and does nothing while the service is disabled. It records j
     * as the last activity time, derives a session id, stores it as the "_sid" user property and
     * in the persisted config, and clears the expired flag. It then logs the "_s" event, plus
     * "_ssr" when a feature-rollout string is stored. j2 is passed through to both events.
     */
    public final void startSession(long j, long j2) {
        SessionManager manager = (SessionManager) this.target;
        manager.checkOnWorkerThread();
        MeasurementService service = (MeasurementService) manager.service;
        if (!service.isEnabled()) {
            return;
        }
        InstallReferrerHelper h = service.persistedConfig;
        MeasurementService.ensureConfig(h);
        h.lastActivityTime.set(j);
        // getClass() only dereferences clock, so a null clock fails here. The time itself is read
        // from SystemClock.
        service.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        MeasurementLogger logger = service.logger;
        MeasurementService.ensureLogger(logger);
        logger.verbose.logValue(elapsedRealtime, "Session started, time");
        // The session id is j in whole seconds, with integer division dropping the remainder: j =
        // 5250 gives 5.
        long sessionId = j / 1000;
        TaskScheduler p = service.eventLogger;
        MeasurementService.ensureComponent(p);
        p.setUserProperty(j, Long.valueOf(sessionId), "auto", "_sid");
        MeasurementService.ensureConfig(h);
        h.sessionId.set(sessionId);
        // Clearing the flag keeps handleSessionResume from starting another session until expiry
        // is detected again.
        h.sessionExpired.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        MeasurementService.ensureComponent(p);
        p.logEvent(j, j2, bundle, "auto", "_s");
        String w = h.featureRollouts.get();
        // An empty or null rollout string skips the "_ssr" event.
        if (!TextUtils.isEmpty(w)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", w);
            MeasurementService.ensureComponent(p);
            p.logEvent(j, j2, bundle2, "auto", "_ssr");
        }
    }

    @Override
    public final long getTimeUs(long j) {
        return 0;
    }

    /**
     * Sends target as a one-way Binder transaction, code 1 with flag 1 (IBinder.FLAG_ONEWAY), so
     * no reply parcel is needed. It then completes the task with null without waiting for the
     * remote side.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        RemoteProxy f = (ServiceProxy) ((ServiceClient) obj).getService();
        ServiceRequest b = (ServiceRequest) this.target;
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(f.interfaceDescriptor);
        // The AIDL marker 1 says a non-null parcelable follows.
        obtain.writeInt(1);
        b.writeToParcel(obtain, 0);
        try {
            f.remote.transact(1, obtain, null, 1);
        } catch (RemoteException e) {
            // rethrow throws the RemoteException itself, so this throw is never reached. It only
            // satisfies the compiler.
            throw rethrow(e);
        } finally {
            // The parcel is recycled whether or not the transaction threw.
            obtain.recycle();
        }
        ((TaskCompletionSource) obj2).setResult(null);
    }

    /**
     * Applies one Cache-Control directive to the builder in target. Names match
     * case-insensitively, and unknown directives are ignored. For example, "Max-Age" with value
     * "60" stores HeaderParser.parseSeconds("60") in maxAge. Only max-age and s-maxage read the
     * value.
     */
    @Override
    public final void handleDirective(String str, String str2) {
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
        return j2;
    }

    /**
     * Runs on the worker thread. If the session has expired at the current wall-clock time, it
     * marks it expired. If the process is also in the foreground, it starts a new session right
     * away. The elapsed-time argument is SystemClock.elapsedRealtime() only when the
     * sessionElapsedTime flag is enabled, and 0 otherwise.
     */
    public final void checkForeground() {
        SessionManager manager = (SessionManager) this.target;
        manager.checkOnWorkerThread();
        MeasurementService service = (MeasurementService) manager.service;
        InstallReferrerHelper h = service.persistedConfig;
        MeasurementService.ensureConfig(h);
        service.clock.getClass();
        if (h.isSessionExpired(System.currentTimeMillis())) {
            // This reads the same persistedConfig field as h.
            InstallReferrerHelper h2 = service.persistedConfig;
            MeasurementService.ensureConfig(h2);
            h2.sessionExpired.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) { // IMPORTANCE_FOREGROUND
                MeasurementLogger logger = service.logger;
                MeasurementService.ensureLogger(logger);
                logger.verbose.log("Detected application was in foreground");
                startSession(System.currentTimeMillis(), service.settings.isFeatureEnabled(null, FeatureFlags.sessionElapsedTime) ? SystemClock.elapsedRealtime() : 0);
            }
        }
    }

    /**
     * Maps the installer result code to its name, with an empty name for codes without a case,
     * such as 9. Codes 6, 7 and 8 are logged at error level with the throwable. All others are
     * logged at debug level. Either way the code is stored on the receiver in target. Example: 7
     * logs "RESULT_IO_EXCEPTION" through Log.e.
     */
    @Override
    public final void onResultReceived(int result, Object throwable) {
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
        // z stays true only for 6 and 7, reached through the outer cases, and for 8, reached
        // through the inner switch.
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
        if (z) {
            Log.e("ProfileInstaller", resultCodeToString, (Throwable) throwable);
        } else {
            Log.d("ProfileInstaller", resultCodeToString);
        }
        ((ProfileInstallReceiver)this.target).setResultCode(result);
    }

    /**
     * Posts a kind-5 DispatchTask3 carrying the parsed JSON to the activity's UI thread. onError
     * posts the same kind with a null payload.
     */
    @Override
    public final void onSuccess(JSONObject jsonObject) {
        ((SubscriptionActivity)this.target).runOnUiThread(new DispatchTask3(this, jsonObject, (byte) 5));
    }

    @Override
    public final long getSegmentNum(long j, long j2) {
        return 0;
    }

    @Override
    public final long getNextSegmentAvailableTimeUs(long j, long j2) {
        // Long.MIN_VALUE + 1, the value media3 uses as C.TIME_UNSET.
        return -9223372036854775807L;
    }

    @Override
    public final int getStartOffset(View view)
    {
        // The start edge including margin is the decorated left minus the left margin: decorated
        // left 40 with margin 8 gives 32.
        RecyclerView.LayoutParams baseLayoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - baseLayoutParams.leftMargin;
    }

    @Override
    public final void onActivityResult(Object contract) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResult intentResult = (ActivityResult) contract;
        // The billing response code is read from the returned intent, independently of the
        // activity result code.
        int responseCode = BillingHelper.resultFromIntent(intentResult.getData(), "ProxyBillingActivityV2").getResponseCode();
        // The receiver is optional. When it is present, it gets the response code and the intent's
        // extras, or null if there is no intent.
        ResultReceiver resultReceiver = proxyBillingActivityV2.E;
        if (resultReceiver != null) {
            Intent intent = intentResult.getData();
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        // A warning is logged unless the result code is -1 (Activity.RESULT_OK) and the billing
        // response code is 0. The activity finishes in every case.
        if (intentResult.getResultCode() != -1 || responseCode != 0) {
            StringBuilder sb = new StringBuilder("Billing program info dialog finished with resultCode ");
            sb.append(intentResult.getResultCode());
            sb.append(" and billing's responseCode: ");
            sb.append(responseCode);
            Log.w("ProxyBillingActivityV2", sb.toString());
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public final RangedUri getSegmentUrl(long j) {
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
        // Returns the layout manager's left padding, the start limit for this horizontal helper.
        return ((RecyclerView.LayoutManager)this.target).getPaddingLeft();
    }

    @Override
    public final int getScrollRange() {
        RecyclerView.LayoutManager rv = (RecyclerView.LayoutManager)this.target;
        // The end limit is the width minus the right padding: width 400 with padding 16 gives 384.
        return rv.getWidth() - rv.getPaddingRight();
    }

    /**
     * Picks a log channel from codePoint and then an overload from the number of extras. Code 1
     * goes to debug, 4 to verbose, and any unlisted code to info. For 2 and 5, z selects the
     * internal channel ahead of z2, which selects the service channel. Example: codePoint 5 with z
     * false and z2 true goes to serviceWarning.
     */
    public final void logEvent(int codePoint, String message, List extras, boolean z, boolean z2) {
        MeasurementService service = (MeasurementService) ((LoggingComponent) this.target).service;
        MeasurementLogger logger = service.logger;
        MeasurementService.ensureLogger(logger);
        LogChannel logEventFunction;

        switch (codePoint) {
            case 1:
                logEventFunction = logger.debug;
                break;
            case 2:
                if (z) {
                    logEventFunction = logger.internalError;
                } else if (!z2) {
                    logEventFunction = logger.error;
                } else {
                    logEventFunction = logger.serviceError;
                }
                break;
            case 4:
                logEventFunction = logger.verbose;
                break;
            case 5:
                if (z) {
                    logEventFunction = logger.internalWarning;
                } else if (!z2) {
                    logEventFunction = logger.warning;
                } else {
                    logEventFunction = logger.serviceWarning;
                }
                break;
            default:
                logEventFunction = logger.info;
                break;
        }
        // One to three extras are passed along. An empty list or more than three logs the message
        // alone and drops the extras. With three, the message goes first in the call.
        switch (extras.size()) {
            case 1:
                 logEventFunction.logValue(extras.get(0), message);
                 break;
            case 2:
                 logEventFunction.logValues(extras.get(0), extras.get(1), message);
                 break;
            case 3:
                 logEventFunction.logMessageValues(message, extras.get(0), extras.get(1), extras.get(2));
                 break;
            default:
                 logEventFunction.log(message);
                 break;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ((UnlockHelper) this.target).runOnMainThread(new DispatchTask3(this, error, (byte) 9));
    }

    @Override
    public final void onAdLoaded(Object obj) {
        Object adsManager = obj;
        ((UnlockHelper) this.target).runOnMainThread(new DispatchTask3(this, adsManager, (byte) 10));
    }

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
        // A cancelled call posts nothing. Otherwise the same request is reposted with mode 1, the
        // value onResponse also uses when no 200 body is parsed.
        if (!call.isCanceled()) {
            ReplayListener replayListener = (ReplayListener) this.target;
            ((ChannelSourceResolver) replayListener.resolver).mainHandler.post(new DelayedRequestTask((ChannelSourceResolver) replayListener.resolver, (CallRegistry) replayListener.registry, 1, (String) replayListener.url, (TreeMap) replayListener.headers, (ChannelSource) replayListener.request, (ErrorReporter) replayListener.callback));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Mode 1 stays unless a 200 response body parses to another value.
        int mode = 1;
        try {
            try {
                if (response.code() == 200) { // 200 OK
                    mode = CallRegistry.parseResult(response.body().string());
                }
            } catch (Throwable th) {
                // The response is closed even when reading or parsing throws. A failure while
                // closing is attached as suppressed so the first error is kept.
                try {
                    response.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            response.close();
        } catch (IOException e) {
            // a read or close failure keeps the mode reached so far
        }

        // As in onFailure, a cancelled call posts nothing. Otherwise a DelayedRequestTask with the
        // chosen mode is posted to the resolver's main handler.
        if (!call.isCanceled()) {
            ReplayListener replayListener = (ReplayListener) this.target;
            ((ChannelSourceResolver) replayListener.resolver).mainHandler.post(new DelayedRequestTask((ChannelSourceResolver) replayListener.resolver, (CallRegistry) replayListener.registry, mode, (String) replayListener.url, (TreeMap) replayListener.headers, (ChannelSource) replayListener.request, (ErrorReporter) replayListener.callback));
        }
    }

    @Override
    public final long getFirstAvailableSegmentNum(long j, long j2) {
        return 0;
    }

    @Override
    public final View getChildAt(int i) {
        return ((RecyclerView.LayoutManager)this.target).getChildAt(i);
    }

    public final void requestToken(String accessToken, TokenCallback callback) {
        // The token string must be non-empty. A still-valid parsed token is returned directly, and
        // only an invalid one triggers a "/token" refresh using its refresh token.
        Preconditions.checkNotEmpty(accessToken);
        TokenData token = TokenData.parse(accessToken);
        if (token.isValid()) {
            callback.onToken(token.accessToken);
            return;
        }
        TokenRequest tokenRequest = new TokenRequest(token.refreshToken, (byte) 10);
        AuthClient client = (AuthClient) this.target;
        // ByteCallback keeps this instance and the caller's callback, so the refresh result can be
        // passed on.
        ByteCallback requestCallback = new ByteCallback(this, callback);
        ApiEndpoint endpoint = (ApiEndpoint) client.tokenEndpoint;
        String url = endpoint.buildUrl("/token", (String) client.apiKey);
        TokenData response = new TokenData();

        Preconditions.sendRequest(url, tokenRequest, requestCallback, response, (ContentUiHolder) endpoint.executor);
    }

    @Override
    public final int getEndOffset(View view)
    {
        ViewGroup.MarginLayoutParams baseLayoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        // The end edge including margin is the decorated right plus the right margin: 200 with
        // margin 8 gives 208.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + baseLayoutParams.rightMargin;
    }

    @Override
    public final Object then(Task task) {
        // Continuation: the previous task's result must be a List of tasks. If that task failed,
        // getResult throws and this continuation fails.
        TaskCoordinator context = (TaskCoordinator) this.target;
        context.getClass();
        List list = (List)task.getResult();
        // whenAllComplete waits for every task to finish, whether it succeeded or failed.
        // ResultCollector then runs on the coordinator's executor over the original list.
        Task all = Tasks.whenAllComplete(list);
        ResultCollector collector = new ResultCollector(list);
        return all.continueWith(context.executor, collector);
    }

    @Override
    public final boolean isExplicit() { return true; }

    public final void sendEmailLinkSignIn(EmailLinkRequest request, ServiceWorkerHolder failureCallback) {
        AuthClient client = (AuthClient) this.target;
        // The response callback, kind 17, keeps this instance and the failure callback for
        // handling the reply.
        AuthResponseCallback responseCallback = new AuthResponseCallback(this, failureCallback, (byte) 17);
        ApiEndpoint endpoint = (ApiEndpoint) client.identityEndpoint;
        String url = endpoint.buildUrl("/emailLinkSignin", (String) client.apiKey);
        EmailLinkResponse response = new EmailLinkResponse();

        Preconditions.sendRequest(url, request, responseCallback, response, (ContentUiHolder) endpoint.executor);
    }

    @Override
    public final long getFirstSegmentNum() { return 0; }

    /**
     * Stores every part of the sign-in context on the callback before sending, so the
     * "/getAccountInfo" reply can be completed with the token, provider id, raw user info,
     * new-user flag and credential, or reported to failureCallback.
     */
    public final void requestAccountInfo(TokenData token, String str, String str2, Boolean bool, CredentialData credential, ServiceWorkerHolder failureCallback, TokenCallback tokenCallback) {
        String str3 = token.accessToken;
        AccountInfoRequest request = new AccountInfoRequest(str3);
        AuthClient client = (AuthClient) this.target;
        AccountInfoCallback accountInfoCallback = new AccountInfoCallback();
        accountInfoCallback.tokenCallback = tokenCallback;
        accountInfoCallback.rawUserInfo = str2;
        accountInfoCallback.providerId = str;
        accountInfoCallback.newUser = bool;
        accountInfoCallback.credential = credential;
        accountInfoCallback.failureCallback = failureCallback;
        accountInfoCallback.token = token;

        ApiEndpoint endpoint = (ApiEndpoint) client.identityEndpoint;
        String url = endpoint.buildUrl("/getAccountInfo", (String) client.apiKey);
        AccountInfoResponse response = new AccountInfoResponse();

        Preconditions.sendRequest(url, request, accountInfoCallback, response, (ContentUiHolder) endpoint.executor);
    }

    /**
     * Requires the worker thread and an initialized manager. Expiry at time j marks the session
     * expired and resets the activity tracker's session. The last activity time is always updated.
     * A new session starts whenever the expired flag is set, including a flag left by
     * checkForeground. If the flag is clear and the session has not expired, only the time
     * changes.
     */
    public final void handleSessionResume(long j, long j2) {
        SessionManager manager = (SessionManager) this.target;
        manager.checkOnWorkerThread();
        manager.checkInitialized();
        MeasurementService context = (MeasurementService) manager.service;
        InstallReferrerHelper h = context.persistedConfig;
        MeasurementService.ensureConfig(h);
        if (h.isSessionExpired(j)) {
            MeasurementService.ensureConfig(h);
            h.sessionExpired.set(true);
            context.getActivityTracker().resetSession();
        }
        MeasurementService.ensureConfig(h);
        h.lastActivityTime.set(j);
        if (h.sessionExpired.get()) {
            startSession(j, j2);
        }
    }

    @Override
    public final long getSegmentCount(long j) {
        return 1;
    }

    @Override
    public final Object newInstance() {
        Object obj = null;
        byte b = this.kind;
        switch (b) {
            case (byte) 0x12:
                // Kind 0x12: target is a provider whose result must be non-null. A null result
                // calls Logger2.failNull, and null is returned if that call returns.
                PendingIntentLauncher launcher = (PendingIntentLauncher)((InstanceProvider) this.target).newInstance();
                if (launcher != null) {
                    obj = launcher;
                } else {
                    Logger2.failNull("Cannot return null from a non-@Nullable @Provides method");
                }
                return obj;
            default:
                // Any other kind: target must be a Class, allocated through InstanceAllocator. Any
                // exception is reported with advice about InstanceCreator, TypeAdapter or a
                // no-args constructor, and null is returned if the report returns.
                Class type = (Class) this.target;
                try {
                    return InstanceAllocator.instance.allocate(type);
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Unable to create instance of ");
                    sb.append(type);
                    sb.append(". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.");
                    Logger2.failWithCause(sb.toString(), e);
                    return obj;
                }
        }
    }

    @Override
    public final boolean isSupported(Class<?> messageType) {
        // target must be an array of at least two ResultFactory entries. Only the first two are
        // checked, and either one supporting the type is enough.
        for (int i = 0; i < 2; i++) {
            if (((ResultFactory[])this.target)[i].isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageInfo2 getFactory(Class<?> messageType) {
        // Factories are tried in array order, so index 0 takes precedence when both support the
        // type. If neither does, Log2.raise is called and null is returned if it returns.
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
     * General constructor: the kind and the target are chosen by the caller, who must pair them
     * with the methods that will be called.
     */
    public ResponseCallback(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final Object provideValue() {
        DelegateProvider delegate = (DelegateProvider)this.target;
        if (delegate != null) {
            return delegate.provideValue();
        }
        // With no delegate, Logger2.failMissing is called and null is returned if it returns.
        Logger2.failMissing();
        return null;
    }

    @Override
    public final Object getCipher(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        EngineFactory engine = (EngineFactory) this.target;
        // Providers are tried in this order, skipping any that is not installed.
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
        // The first provider whose create call succeeds wins. A provider that throws is passed
        // over, and only its first exception is recorded.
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
        // When no named provider works or none is installed, create is called with a null
        // provider, and any exception from this call propagates.
        return engine.create(algorithm, null);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
