/*
 * Adapts one object to many callback roles: the `kind` byte picks the role, and `target` holds the
 * object that role casts and delegates to. Constructors set both, and each role only works if
 * `target` was given the matching type, or a `ClassCastException` follows. Consent roles keep an
 * `EnumMap` of `ConsentType` to `ConsentSource` and serialise it. WebView roles turn boundary
 * proxies into compat message objects and forward them. RecyclerView roles read geometry from a
 * `LayoutManager`. Activity roles post work to the UI thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebMessagePortCompat;

import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

// Left out: the ProxyBillingActivityV2 import of the moved billing role; moved to src/main/leftout/unnamed/ClientCallbackAdapter.txt
import com.google.ads.interactivemedia.v3.impl.data.InstrumentationData;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientCallbackAdapter implements ContextSupplier, WebMessageListenerBoundaryInterface,
        androidx.appcompat.view.menu.MenuBuilder.Callback, JsonMessageListener, ParsableResponse,
        UserMessagingPlatform.OnConsentFormLoadFailureListener, PostMessageListener, ChildBoundsCallback, ImageResultCallback,
        EngineLookup, ValueSupplier {
    // Left out: the library roles nothing creates (GMS API client calls, Guava splitter, Play Billing proxy activity result,
    // ad request logging, Firebase Auth RPC answers, IMA signal collection, Play Core instance factory) with their
    // interfaces (ClientCall, SplitStrategy, ActivityResultHandler, RequestLogger, AuthResponseCallback, OnFailureListener,
    // InstanceFactory); moved to src/main/leftout/unnamed/ClientCallbackAdapter.txt
    public static ClientCallbackAdapter instance;

    /**
     * Role selector read by `onJsonMessage`, `onError` and `toString`. Kind 6 picks the
     * subscription screen in the first two, and 16 picks the consent encoding in `toString`; other
     * methods ignore it.
     */
    public final byte kind;

    /**
     * Role-specific state, cast on each use. It can be a context, activity, layout manager,
     * listener, consent map or provider factory. `parse` replaces it with a list of domains.
     */
    public Object target;

    /**
     * Creates its own state. Kind 25 gets a fresh counter, and every other kind gets an empty
     * consent map that `put` and `putFromCode` fill.
     */
    public ClientCallbackAdapter(byte b) {
        this.kind = b;
        switch (b) {
            case 25:
                this.target = new AtomicInteger();
                return;
            default:
                this.target = new EnumMap<>(ConsentType.class);
                return;
        }
    }

    /**
     * Later calls for the same type overwrite the earlier source, since the map holds one entry
     * per key.
     */
    public final void put(ConsentType consentType, ConsentSource consentSource) {
        ((EnumMap) this.target).put(consentType, consentSource);
    }

    @Override
    public final Object getContext() {
        return (Context) this.target;
    }

    /**
     * Skips the reset once the activity is finishing, so a late callback does not touch views that
     * are being torn down.
     */
    @Override
    public final void refreshView() {
        ProfileActivity profileActivity = (ProfileActivity) this.target;

        if (!profileActivity.isFinishing()) {

            profileActivity.clearAvatar();
        }
    }

    /**
     * Returning false tells the menu framework the selection was not handled here.
     */
    @Override
    public final boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem menuItem) {
        return false;
    }

    /**
     * Posts a task to the UI thread carrying the JSON. Kind 6 goes to the subscription activity as
     * task type 7, and any other kind goes to the video details activity as type 17.
     */
    @Override
    public final void onJsonMessage(JSONObject jSONObject) {
        switch (this.kind) {
            case 6:
                ((SubscriptionActivity) this.target).runOnUiThread(new DispatchTask3((Object) this, (Object) jSONObject, (byte) 7));
                return;
            default:
                ((VideoDetailsActivity) this.target).runOnUiThread(new DispatchTask3((Object) this, (Object) jSONObject, (byte) 17));
                return;
        }
    }

    /**
     * Advertises the features this listener supports across the WebView boundary: message
     * listening and array-buffer payloads.
     */
    @Override
    public final String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Top edge of the child including its decoration, less its top margin. For example, a
     * decorated top of 120 with an 8 px margin gives 112.
     */
    @Override
    public final int getTopOffset(View view) {
        return ((RecyclerView.LayoutManager) this.target).getDecoratedTop(view) - ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin;
    }

    /**
     * Returns the layout manager's top padding, which callers use as the start of the usable area.
     */
    @Override
    public final int getItemCount() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingTop();
    }

    /**
     * End of the usable area. For example, a height of 1000 with 40 px bottom padding gives 960.
     */
    @Override
    public final int getScrollRange() {
        RecyclerView.LayoutManager eVar = (RecyclerView.LayoutManager) this.target;
        return eVar.getHeight() - eVar.getPaddingBottom();
    }

    /**
     * Routes a load failure into the dismissal listener, so a failed load and a dismissed form end
     * in the same handler.
     */
    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        ((ConsentForm.OnConsentFormDismissedListener) this.target).onConsentFormDismissed(formError);
    }

    /**
     * Mirrors `onJsonMessage` but for error text, using task type 6 for the subscription screen
     * and 16 otherwise.
     */
    @Override
    public final void onError(String str) {
        switch (this.kind) {
            case 6:
                ((SubscriptionActivity) this.target).runOnUiThread(new DispatchTask3((Object) this, (Object) str, (byte) 6));
                return;
            default:
                ((VideoDetailsActivity) this.target).runOnUiThread(new DispatchTask3((Object) this, (Object) str, (byte) 16));
                return;
        }
    }

    /**
     * Converts raw boundary handlers into compat objects before passing them on. Each port handler
     * becomes a port adapter, the payload becomes a message object, and the reply handler becomes
     * a reply proxy. `target` must implement the compat `PostMessageListener`.
     */
    @Override
    public final void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        WebMessageData message;
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) AppStateUtils.createProxy(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        // The array keeps the same order as the boundary ports, so port indexes match on both
        // sides.
        WebMessagePortCompat[] webMessagePortCompatArr = new WebMessagePortCompat[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler invocationHandler3 = ports[i];
            WebMessagePortAdapter webMessagePortAdapter = new WebMessagePortAdapter();
            webMessagePortAdapter.boundary = (WebMessagePortBoundaryInterface) AppStateUtils.createProxy(WebMessagePortBoundaryInterface.class, invocationHandler3);
            webMessagePortCompatArr[i] = webMessagePortAdapter;
        }
        // With payload support, the payload type decides the form: 0 is a string and 1 is an array
        // buffer. Any other type leaves the message null, and nothing is forwarded.
        if (WebViewFeatures.MESSAGE_PAYLOAD.isSupported()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) AppStateUtils.createProxy(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            if (type == 0) {
                message = new WebMessageData(webMessagePayloadBoundaryInterface.getAsString(), webMessagePortCompatArr);
            } else if (type != 1) {
                message = null;
            } else {
                message = new WebMessageData(webMessagePayloadBoundaryInterface.getAsArrayBuffer(), webMessagePortCompatArr);
            }
        } else {
            // Without payload support, only string data is available, read directly from the
            // message.
            message = new WebMessageData(webMessageBoundaryInterface.getData(), webMessagePortCompatArr);
        }
        if (message != null) {
            // The reply proxy comes from `getOrCreatePeer`, with a factory used to create it when
            // needed.
            JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) AppStateUtils.createProxy(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            ((PostMessageListener) this.target).onPostMessage(webView, message, uri, z, (ReplyProxyImpl) jsReplyProxyBoundaryInterface.getOrCreatePeer(new ReplyProxyFactory(jsReplyProxyBoundaryInterface, (byte) 0)));
        }
    }

    /**
     * Shows the loaded avatar and hides the initials, unless the activity is finishing.
     */
    @Override
    public final void onSuccess() {
        ProfileActivity profileActivity = (ProfileActivity) this.target;

        if (!profileActivity.isFinishing()) {

            profileActivity.avatarImage.setVisibility(View.VISIBLE);
            profileActivity.initialsText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(i);
    }

    @Override
    public final void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder menu) {
        // Left out: asking the Toolbar's menu providers to prepare (only while no overflow menu is showing) and
        // passing the menu to its menu-builder callback; both are private members of appcompat's Toolbar and no app
        // code creates this role.
    }

    /**
     * Bottom edge including decoration, plus the bottom margin. For example, a decorated bottom of
     * 300 with a 10 px margin gives 310.
     */
    @Override
    public final int getBottomOffset(View view) {
        return ((RecyclerView.LayoutManager) this.target).getDecoratedBottom(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
    }

    /**
     * Kind 16 encodes the consent map as "1" followed by one code per `ConsentType`, in
     * declaration order. Missing entries count as UNSET, so the length is always one more than the
     * number of types.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 16: {
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource consentSource = (ConsentSource) ((EnumMap) this.target).get(consentType);
                    if (consentSource == null) {
                        consentSource = ConsentSource.UNSET;
                    }
                    sb.append(consentSource.code);
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Throws when the WebView lacks profile support. Otherwise it asks the store held in `target`
     * for the named profile and wraps the returned handler in a proxy.
     */
    public final WebProfile getProfile(String str) {
        if (!WebViewFeatures.PROFILE.isSupported()) {
            throw WebViewFeatures.unsupported();
        }
        ProfileStoreBoundaryInterface profileStoreBoundaryInterface = (ProfileStoreBoundaryInterface) this.target;
        return new WebProfile((ProfileBoundaryInterface) AppStateUtils.createProxy(ProfileBoundaryInterface.class, profileStoreBoundaryInterface.getOrCreateProfile(str)));
    }

    /**
     * Does nothing when `target` is null. Otherwise it uses the view's window token to ask the
     * input method service to hide the keyboard, with no flags.
     */
    public void hideKeyboard() {
        View view = (View) this.target;
        if (view != null) {
            Context context = view.getContext();
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Maps numeric codes to sources: -30 is TCF, -20 and 0 are API, -10 is MANIFEST and 30 is
     * INITIALIZATION. Any other number, such as 5, is stored as UNSET.
     */
    public final void putFromCode(ConsentType consentType, int i) {
        ConsentSource source;
        if (i == -30) {
            source = ConsentSource.TCF;
        } else if (i != -20) {
            source = i != -10 ? i != 0 ? i != 30 ? ConsentSource.UNSET : ConsentSource.INITIALIZATION : ConsentSource.API : ConsentSource.MANIFEST;
        } else {
            source = ConsentSource.API;
        }
        ((EnumMap) this.target).put(consentType, source);
    }

    /**
     * Returns `target` uncast, so after `parse` it is the list of authorized domains.
     */
    @Override
    public final Object getValue() {
        return this.target;
    }

    /**
     * General constructor: the caller supplies the role's target directly.
     */
    public ClientCallbackAdapter(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Leaves `target` null, so only roles that tolerate null, such as `hideKeyboard`, work.
     */
    public ClientCallbackAdapter(byte b, boolean z) {
        this.kind = b;
    }

    /**
     * Keeps only the relay as `target` under kind 13; the client argument is not stored.
     */
    public ClientCallbackAdapter(AuthClient client, ResultRelay relay) {
        this.kind = 13;
        this.target = relay;
    }

    /**
     * Copies the entries into a new map, so later changes to the argument do not reach this object
     * and the reverse.
     */
    public ClientCallbackAdapter(EnumMap map) {
        this.kind = 16;
        EnumMap copy = new EnumMap<>(ConsentType.class);
        this.target = copy;
        copy.putAll(map);
    }

    /**
     * Tries the named providers in a fixed order, skipping any that are not installed, and returns
     * the first engine the factory in `target` creates. Only the first failure is kept and handed
     * to `SecurityErrors.raise`. When no provider is installed, that error is null.
     */
    @Override
    public final Object getInstance(String str) {
        String[] names = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList list = new ArrayList<>();
        int i = 0;
        for (int i1 = 0; i1 < 3; i1++) {
            Provider provider = Security.getProvider(names[i1]);
            if (provider != null) {
                list.add(provider);
            }
        }
        int size = list.size();
        Exception firstError = null;
        while (i < size) {
            Object obj = list.get(i);
            i++;
            Provider provider = (Provider) obj;
            try {
                return ((EngineFactory) this.target).create(str, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        // If `raise` returns instead of throwing, the method returns null.
        SecurityErrors.raise("No good Provider found.", firstError);
        return null;
    }

    /**
     * Each call replaces `target` with a fresh list. A missing "authorizedDomains" array leaves
     * the list empty, and a non-string entry raises `JSONException`, which is wrapped together
     * with the input text.
     */
    @Override
    public final ParsableResponse parse(String str) throws ResponseParseException {
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.target = new ArrayList<>();
            JSONArray array = jSONObject.optJSONArray("authorizedDomains");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ((ArrayList) this.target).add(array.getString(i));
                }
            }
            return this;
        } catch (JSONException e) {
            throw JsonErrors.wrap(e, "zi3", str);
        }
    }

    /**
     * Forwards only the string data to the bridge with the fixed tag "4"; ports, origin and reply
     * proxy are dropped.
     */
    @Override
    public final void onPostMessage(WebView webView, WebMessageData message, Uri uri, boolean z, ReplyProxy replyProxy) {
        String data = message.getData();
        ((WebCallbackBridge) this.target).onMessage(data, "4");
    }

    /**
     * The unchecked cast to `T` lets any throwable, checked or not, leave without a `throws`
     * clause naming it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
