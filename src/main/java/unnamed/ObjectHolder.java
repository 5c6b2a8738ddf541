/*
 * One class plays many callback and provider roles, and each method casts the shared target field
 * to the type its role needs. The kind byte, fixed at construction, picks the branch inside
 * accept, openChannel, construct and get. Roles cover regex matching, binder calls to service
 * proxies, pager and view helpers, HTTP callbacks that post results to a main-thread handler,
 * billing and push-token results, auth REST calls through an EndpointSet, instance construction,
 * message schema lookup and chunked reads. The caller must build each instance with a target that
 * matches the role it will be used in, or the cast fails with ClassCastException.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class ObjectHolder implements MatchCursor, CancelCallback, ViewAction, ClientCall, Callback, DeactivationCallback, MessageInfoSource, RequestTimingListener, InstanceConstructor, CacheSource, ResultCallback, ReadStep, ValueProvider {
    /**
     * Set once per instance; methods that switch on it treat any value they do not list as the
     * default branch.
     */
    public final byte kind;
    /**
     * Holds the object every role works on; its type varies by role, for example Matcher for find,
     * int[2] for boundsOf, EndpointSet for the auth calls.
     */
    public Object target;

    /**
     * Uses kind 15 and keeps a read-only view of the list, so later changes to the list still show
     * through.
     */
    public ObjectHolder(ArrayList list) {
        this.kind = (byte) 15;
        this.target = Collections.unmodifiableList(list);
    }

    public ObjectHolder(Object target, byte kind) {
        this.kind = (byte) kind;
        this.target = target;
    }

    /**
     * The target stays null and the boolean is not stored.
     */
    public ObjectHolder(byte kind, boolean receiveClaimsParams) {
        this.kind = kind;
    }

    /**
     * Kind 11 gets the int[2] buffer that boundsOf writes screen coordinates into, kind 25 gets a
     * HashMap, and every other kind gets a SparseArray.
     */
    public ObjectHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 11: {
                this.target = new int[2];
                break;
            }
            case 25: {
                this.target = new HashMap();
                break;
            }
            default:
                this.target = new SparseArray();
        }
    }

    /**
     * Kind 3 is not a case in get, so get returns the wrapped value unchanged.
     */
    public static ObjectHolder create(int resource) {
        return new ObjectHolder(ValueWrapper.wrap(IdMapper.map(resource)), (byte) 3);
    }

    /**
     * On the happy path (no confirmation needed and an empty error message) the sign-in continues
     * with an account lookup using a Bearer token; otherwise the pending email and token are
     * packed into a failure and passed to complete.fail.
     */
    public static void finishSignIn(ObjectHolder holder, SignInResponse response, SqlClause complete, TokenCallback clientHandle) {
        if (!response.needConfirmation && TextUtils.isEmpty(response.errorMessage)) {
            TokenInfo token = new TokenInfo(response.accessToken, response.refreshToken, Long.valueOf(response.expiresIn), "Bearer");
            holder.getAccountInfo(token, response.idToken, response.email, response.emailVerified, response.toSignInContext(), complete, clientHandle);
            return;
        }
        SignInContext signInContext = response.toSignInContext();
        String pendingEmail = response.pendingEmail;
        String pendingToken = response.pendingToken;
        // A needed confirmation always gets status code 17012; any other failure gets a status
        // mapped from the error message.
        Status status = response.needConfirmation ? new Status(17012, null, null, null) : CardBinder.toStatus(response.errorMessage);
        RedirectPolicy failure = new RedirectPolicy();
        failure.second = status;
        failure.third = signInContext;
        failure.first = pendingEmail;
        failure.fourth = pendingToken;
        complete.fail(failure);
    }

    @Override
    public final boolean find() {
        return ((Matcher) this.target).find();
    }

    @Override
    public final void accept(Object client, Object completion) {
        try {
            switch (this.kind) {
                default: {
                    com.google.android.gms.common.internal.BaseGmsClient rpc = (com.google.android.gms.common.internal.BaseGmsClient) client;
                    TaskCompletionSource task = (TaskCompletionSource) completion;
                    int ver = ApiFeatures.level;
                    TaskResultCallback outer = new TaskResultCallback(task);
                    ApiServiceProxy service = (ApiServiceProxy) rpc.getService();
                    byte[] payload = ((DataRequest) target).toBytes();
                    Parcel data = service.obtainParcel();
                    // The callback binder is written before the payload bytes, and the remote side
                    // reads a Parcel in the same order it was written.
                    ParcelWriter.writeBinder(data, outer);
                    data.writeByteArray(payload);
                    service.call(data, 31);
                    break;
                }
                case 12: {
                    TaskCompletionSource task = (TaskCompletionSource) completion;
                    EventServiceProxy service = (EventServiceProxy) ((EventServiceClient) client).getService();
                    EventRequest request = (EventRequest) target;
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(service.descriptor);
                    int ver = ParcelCodec.version;
                    // The leading 0 or 1 tells the reader whether a request follows, so a null
                    // request still produces a readable parcel.
                    if (request == null) {
                        data.writeInt(0);
                    } else {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    }
                    try {
                        // Flag 1 makes the transaction one-way, so no reply parcel is passed; the
                        // finally block recycles the data even when transact throws.
                        service.remote.transact(1, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                    // The task completes as soon as the one-way call is sent, not when the service
                    // finishes.
                    task.setResult(null);
                    break;
                }
            }
        } catch (Throwable thrown) {
            // The checked exceptions of the binder calls leave unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean perform(View view) {
        ViewPager2 pager = (ViewPager2) view;
        // The next index comes from the pager being viewed, but the move is made on the pager held
        // in the target's fourth field, and only when its r flag is set; the action reports
        // success either way.
        int targetItem = pager.getCurrentItem() + 1;
        ViewPager2 vp2 = (ViewPager2) ((RedirectPolicy) target).fourth;
        if (vp2.r) {
            vp2.f(targetItem, true);
        }
        return true;
    }

    /**
     * A null view gives an all-zero rectangle; otherwise, for example, a 300x50 view at screen
     * position (100, 240) gives JsonRects.of(100, 240, 300, 50), with the coordinates written into
     * the shared int[2] buffer.
     */
    public final JSONObject boundsOf(View view) {
        int[] screenXy = (int[]) this.target;
        if (view == null) {
            return JsonRects.of(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(screenXy);
        return JsonRects.of(screenXy[0], screenXy[1], width, height);
    }

    @Override
    public final void onRequestFailed(int status, long startMs, String displayedText) {
        // The duration is measured from the caller's start timestamp, e.g. start 1000 and now 1450
        // gives 450 ms.
        long durationMs = System.currentTimeMillis() - startMs;
        ((RequestTimer) target).reporter.reportFailure(status, durationMs, null, null, displayedText);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The code stays 1 unless a 200 response parses; only the first 16384 bytes of the body
        // are peeked.
        int code = 1;
        try {
            try {
                if (response.code() == 200) {
                    code = CallRegistry.parseStatus(response.peekBody(16384L).m());
                }
            } catch (Throwable failure) {
                // The response is closed before the failure is rethrown, and any failure from
                // close is attached as suppressed.
                try {
                    response.close();
                } catch (Throwable suppressed) {
                    failure.addSuppressed(suppressed);
                }
                throw failure;
            }
            response.close();
        } catch (IOException ignored) {
            // A failed read keeps the default code.
        }
        // A cancelled call posts nothing; otherwise the result is handed to the main handler with
        // the call's URL, headers, source and listener.
        if (!call.isCanceled()) {
            CallContext context = (CallContext) this.target;
            SourceResolver v0 = (SourceResolver) context.resolver;
            v0.mainHandler.post(new ResolutionTask(((SourceResolver) context.resolver), ((CallRegistry) context.registry), code, ((String) context.url), ((TreeMap) context.headers), ((ChannelSource) context.source), ((PlaybackListener2) context.listener)));
        }
    }

    @Override
    public final void onFailure(Call call, IOException error) {
        // A transport failure is reported like a response, with the same default code 1.
        if (!call.isCanceled()) {
            CallContext context = (CallContext) this.target;
            SourceResolver v0 = (SourceResolver) context.resolver;
            v0.mainHandler.post(new ResolutionTask(((SourceResolver) context.resolver), ((CallRegistry) context.registry), 1, ((String) context.url), ((TreeMap) context.headers), ((ChannelSource) context.source), ((PlaybackListener2) context.listener)));
        }
    }

    @Override
    public final void onRequestCompleted(int httpStatus, long startTimeMs) {
        long durationMs = System.currentTimeMillis() - startTimeMs;
        ((RequestTimer) target).reporter.reportSuccess(httpStatus, durationMs);
    }

    /**
     * Forwards an external offer flow's outcome to the activity's result receiver and then always
     * finishes the activity.
     */
    @Override
    public final void onResult(Object activityResult) {
        Bundle extras;
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
        Intent data = ((ActivityOutcome) activityResult).data;
        int resultCode = ((ActivityOutcome) activityResult).resultCode;
        if (data == null) {
            extras = null;
        } else {
            extras = data.getExtras();
        }
        // Any result code other than RESULT_OK (-1) adds reason 134 and a detail string to the
        // extras, creating a Bundle when the intent had none.
        if (resultCode != -1) {
            if (extras == null) {
                extras = new Bundle();
            }
            BillingLog.warn("ProxyBillingActivityV2", new StringBuilder(71).append("External offer flow finished with resultCode: ").append(resultCode).toString());
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", new StringBuilder(87).append("External offer flow finished with error resultCode: ").append(resultCode).toString());
        }
        // The code sent to the receiver comes from the intent, not from the activity result code.
        int responseCode = BillingLog.resultFromIntent(data, "ProxyBillingActivityV2").a;
        if (activity.D != null) {
            activity.D.send(responseCode, extras);
        } else {
            BillingLog.warn("ProxyBillingActivityV2", "External offer flow result receiver is null");
        }
        if (responseCode != 0) {
            BillingLog.warn("ProxyBillingActivityV2", new StringBuilder(75).append("External offer flow finished with billing responseCode: ").append(responseCode).toString());
        }
        activity.finish();
        return;
    }

    /**
     * Kind 22 opens the target File directly; every other kind treats the target as a
     * ParcelFileDescriptor.
     */
    public final FileChannel openChannel() throws IOException {
        switch (this.kind) {
            default: {
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) this.target;
                FileChannel channel = null;
                // A stat size of -1 means the descriptor is not a regular file, such as a pipe; it
                // is closed and null is returned, so callers must handle null.
                if (descriptor.getStatSize() != -1L) {
                    channel = new ParcelFileDescriptor.AutoCloseInputStream(descriptor).getChannel();
                } else {
                    descriptor.close();
                    Log2.error("Not a file: ".concat(String.valueOf(descriptor)));
                }
                return channel;
            }
            case 22: {
                return new FileInputStream(((File) this.target)).getChannel();
            }
        }
    }

    public final OpenRequest open(String url, boolean proxiedMediaId) {
        return new OpenRequest(url, (RequestOptions) this.target, proxiedMediaId);
    }

    /**
     * The request JSON must be non-empty; a still-valid token is returned at once without a
     * network call, otherwise its refresh token is posted to /token and the Filter relays the
     * reply to clientHandle.
     */
    public final void requestToken(String requestJson, TokenCallback clientHandle) {
        Assertions.checkNotEmpty(requestJson);
        TokenInfo request = TokenInfo.fromJson(requestJson);
        if (request.isValid()) {
            clientHandle.onToken(request);
            return;
        }
        String refreshToken = request.refreshToken;
        OutputPrefix tokenRequest = new OutputPrefix(refreshToken);
        EndpointSet endpoints = (EndpointSet) this.target;
        Filter relay = new Filter(this, clientHandle);
        ApiEndpoint tokenApi = (HttpApi) endpoints.tokenApi;
        HttpCalls.post(tokenApi.buildUrl("/token", (String) endpoints.apiKey), tokenRequest, relay, new TokenInfo(), (RequestExecutor) tokenApi.executor);
    }

    public final void emailLinkSignIn(EmailLinkRequest request, SqlClause complete) {
        EndpointSet endpoints = (EndpointSet) this.target;
        ResponseRelay relay = new ResponseRelay(this, complete, ((byte) 1));
        ApiEndpoint accountApi = (HttpApi) endpoints.accountApi;
        // The reply is parsed into an EmailLinkResponse and passed to the ResponseRelay along with
        // complete.
        HttpCalls.post(accountApi.buildUrl("/emailLinkSignin", (String) endpoints.apiKey), request, relay, new EmailLinkResponse(), (RequestExecutor) accountApi.executor);
    }

    /**
     * The callback carries every sign-in value so the account-info response can finish sign-in
     * without further lookups.
     */
    public final void getAccountInfo(TokenInfo request, String idToken, String email, Boolean emailVerified, SignInContext signInContext, SqlClause complete, TokenCallback clientHandle) {
        AccountInfoRequest accountRequest = new AccountInfoRequest(request.accessToken);
        EndpointSet endpoints = (EndpointSet) this.target;
        AccountInfoCallback callback = new AccountInfoCallback();
        callback.clientHandle = clientHandle;
        callback.email = email;
        callback.idToken = idToken;
        callback.emailVerified = emailVerified;
        callback.signInContext = signInContext;
        callback.complete = complete;
        callback.token = request;
        ApiEndpoint accountApi = (HttpApi) endpoints.accountApi;
        // Only the access token goes in the request body; the other values reach the result only
        // through the callback.
        HttpCalls.post(accountApi.buildUrl("/getAccountInfo", (String) endpoints.apiKey), accountRequest, callback, new AccountInfoResponse(), (RequestExecutor) accountApi.executor);
    }

    @Override
    public final void onCancel() {
        ((androidx.fragment.app.v) this.target).a();
    }

    @Override
    public final void onError(String errorMessage) {
        // A failed deactivation still clears the registration cache, just like onSuccess.
        Log.w("PushTokenManager", "Push token deactivate failed: ".concat(String.valueOf(errorMessage)));
        ((PushTokenManager) this.target).clearRegistrationCache();
        return;
    }

    @Override
    public final void onSuccess() {
        ((PushTokenManager) this.target).clearRegistrationCache();
        return;
    }

    @Override
    public final Object construct() {
        // Kind 20 builds a broadcast registry for the install-status action; every other kind
        // builds an empty EnumSet.
        switch (this.kind) {
            default: {
                Type type = (Type) this.target;
                if (!(type instanceof ParameterizedType)) {
                    throw new CodedException("Invalid EnumSet type: ".concat(String.valueOf(type)), (byte) 21);
                }
                // For EnumSet<Color> the argument is Color.class and noneOf returns an empty set;
                // a raw type, or an argument that is not a Class, throws CodedException with code
                // 21.
                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(elementType instanceof Class)) {
                    throw new CodedException("Invalid EnumSet type: ".concat(String.valueOf(type)), (byte) 21);
                }
                return EnumSet.noneOf(((Class) elementType));
            }
            case 20: {
                Context context = ((ContextHolder) ((Filter) this.target).value).context;
                return new BroadcastRegistry(new TaggedLogger("AppUpdateListenerRegistry"), new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"), context);
            }
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 16: {
                // Kind 16 expects a nested ObjectHolder whose own target is the Application.
                Application app = (Application) ((ObjectHolder) this.target).target;
                return new ApplicationWrapper(app);
            }
            default:
                return this.target;
        }
    }

    @Override
    public final SchemaInfo infoFor(Class messageType) {
        // The two sources are tried in array order, so the first one that supports the type wins.
        for (int i = 0; i < 2; i++) {
            MessageInfoSource source = ((MessageInfoSource[]) this.target)[i];
            if (source.supports(messageType)) {
                return source.infoFor(messageType);
            }
        }
        // Reached only when neither source supports the type; null is returned if this call
        // returns.
        Failures.unsupported("No factory is available for message type: ".concat(messageType.getName()));
        return null;
    }

    @Override
    public final boolean supports(Class messageType) {
        int i = 0;
        while (i < 2) {
            if (((MessageInfoSource[]) this.target)[i].supports(messageType)) {
                return true;
            } else {
                i++;
            }
        }
        return false;
    }

    @Override
    public final void readNext() {
        ChunkReader reader = (ChunkReader) this.target;
        ByteBuffer buffer = reader.buffer;
        // The read fills the reader's own buffer before the dispatch task is queued on the
        // reader's executor, so the task sees the data.
        reader.source.read(reader, buffer);
        DispatchTask task = new DispatchTask(reader, (byte) 20);
        reader.executor.execute(task);
        return;
    }

    // Rethrows checked exceptions from the binder calls without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure removes the cast, and T is inferred as RuntimeException at the call site,
        // so any Throwable passes through while callers can still write throw.
        throw (T) thrown;
    }
}
