/*
 * Continues an operation once a token string arrives, or reports or recovers when it fails, with
 * the byte kind choosing which operation. The five Object-typed fields are reused with different
 * meanings per kind, so each branch casts them to the types its own constructor call stored. Kinds
 * 0, 1, 2, 4 and the default start further ApiClient fetches with the token. Kind 3 builds a JSON
 * device registration and posts it. In onError, kinds 1 and 2 try cached data before failing,
 * kinds 0 and 4 close a dialog and show a toast, and the rest forward the error string.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;

public final class ActionCallback implements StringResultCallback {
    /**
     * Selects the branch in both onSuccess and onError; values 0 to 4 have their own cases and any
     * other value takes the default stream-URL path.
     */
    public final byte kind;
    public final String text;
    public final Object data;
    public final Serializable payload;
    public final Object extra;
    public final Object owner;

    /**
     * Always builds kind 3, the push registration: the FCM token goes into text, the callback into
     * data, and baseUrl and path into payload and extra, which are joined into the request URL.
     */
    public ActionCallback(ApiClient channelLoader, String fcmToken, PushCallback pushCallback, String baseUrl, String path) {
        this.kind = (byte) 3;
        this.text = fcmToken;
        this.data = pushCallback;
        this.payload = baseUrl;
        this.extra = path;
        this.owner = channelLoader;
    }

    @Override
    public final void onSuccess(String token) {
        byte kind = this.kind;
        String text = this.text;
        Object extra = this.extra;
        Object owner = this.owner;
        String url = "";
        Serializable payload = this.payload;
        Object data = this.data;
        switch (kind) {
            case 0: {
                ApiClient channelLoader = (ApiClient) ((SessionHolder) owner).target;
                String payloadText = (String) payload;
                ChannelListCallback playlistSource = (ChannelListCallback) data;
                Dialog dialog = (Dialog) extra;
                // The token given to onSuccess is passed on to the channel-list fetch, with the
                // sync status read from the loader at this moment.
                channelLoader.fetchChannelsList(text, token, payloadText, playlistSource, dialog, channelLoader.syncActiveStatus(), false, true);
                return;
            }
            case 1: {
                ApiClient channelLoader = (ApiClient) owner;
                String payloadText = (String) payload;
                String cacheKey = (String) data;
                TaggedHolder countryCodeCallback = (TaggedHolder) extra;
                channelLoader.getClass();
                // Passes 3600000 as the cache age, the same value onError case 1 gives
                // TimeUtils.readCached, so the fallback reads the same cached entry.
                channelLoader.fetchCachedOrNetwork(text, token, payloadText, cacheKey, 3600000L, true, false, new RequestOptions((byte) 15), new FormatHolder(channelLoader, countryCodeCallback, (byte) 21));
                return;
            }
            case 2: {
                ApiClient channelLoader = (ApiClient) owner;
                String payloadText = (String) payload;
                String cacheKey = (String) data;
                SimpleCallback simpleCallback = (SimpleCallback) extra;
                channelLoader.getClass();
                // Uses 180000 here, matching the value in onError case 2, so the fallback reads
                // the same cache entry under data's key.
                channelLoader.fetchCachedOrNetwork(text, token, payloadText, cacheKey, 180000L, true, false, new RequestOptions((byte) 16), new AppHelper(channelLoader, simpleCallback, (byte) 4));
                return;
            }
            case 3: {
                PushCallback pushCallback = (PushCallback) data;
                ApiClient channelLoader = (ApiClient) owner;
                JSONObject body = new JSONObject();
                // Any exception while filling the body, including a null text failing at trim,
                // ends in a push_payload_error report and no request is sent.
                try {
                    body.put("platform", channelLoader.getPlatformName());
                    body.put("install_uuid", channelLoader.getInstallUuid());
                    channelLoader.addDeviceFields(body);
                    body.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
                    try {
                        body.put("app_version", channelLoader.getVersionName());
                    } catch (Exception ignored) {
                        body.put("app_version", "");
                    }
                    body.put("country_code", channelLoader.prefs.getString("user_country_code", ""));
                    // Falls back to the device's default language only when the loader's language
                    // is null or empty.
                    body.put("locale", TextUtils.isEmpty(((ApiClient) owner).language) ? Locale.getDefault().getLanguage() : channelLoader.language);
                    body.put("fcm_token", text.trim());
                } catch (Exception e) {
                    pushCallback.onError("push_payload_error");
                    return;
                }
                // The URL is payload followed by extra, the baseUrl and path from the kind-3
                // constructor; the token is handed to the request and failures come back through
                // this callback's pushCallback.
                com.android.volley.Request request = new PresenceRequest(channelLoader, ((String) payload) + ((String) extra), body, new ResponseListenerAdapter(pushCallback, (byte) 23), new ErrorListener(this, pushCallback, (byte) 25), token, (byte) 0);
                // Caching is turned off so every registration goes to the network.
                request.setShouldCache(false);
                request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0f, 1));
                channelLoader.enqueueRequest(request);
                return;
            }
            case 4: {
                ApiClient channelLoader = (ApiClient) owner;
                Channel channel = (Channel) payload;
                DismissCallback dismissCallback = (DismissCallback) data;
                ProgressDialog progressDialog = (ProgressDialog) extra;
                channelLoader.fetchChannelSources(text, token, channel, dismissCallback, progressDialog, false, false);
                return;
            }
            // Builds the stream URL from text as a template: for example text "/live/{event_id}"
            // with eventId " 42 " gives encodedId "42", then "/live/42"; with no scheme, leading
            // slashes are stripped to "live/42" and it is joined onto the slash-terminated base.
            default: {
                String eventId = (String) payload;
                String baseUrl = (String) data;
                String encodedId = "";
                if (text != null) {
                    url = text.trim();
                }
                if (!TextUtils.isEmpty(eventId)) {
                    encodedId = Uri.encode(eventId.trim());
                }
                if (url.contains("{event_id}")) {
                    url = url.replace("{event_id}", encodedId);
                }
                // An empty or null template falls back to the fixed football360 events path on the
                // base URL.
                if (TextUtils.isEmpty(url)) {
                    url = baseUrl + "api/v1/sports-providers/football360/events/" + encodedId + "/stream";
                } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    if (!baseUrl.endsWith("/")) {
                        baseUrl = UrlUtils.concat(baseUrl, "/");
                    }
                    while (url.startsWith("/")) {
                        url = url.substring(1);
                    }
                    url = UrlUtils.concat(baseUrl, url);
                }
                ((ApiClient) owner).fetchStreamHealth((String) data, token, url, (ErrorCallback) extra, false);
                return;
            }
        }
    }

    @Override
    public final void onError(String error) {
        byte kind = this.kind;
        Object data = this.data;
        Object owner = this.owner;
        Object extra = this.extra;
        switch (kind) {
            case 0: {
                SessionHolder sessionHolder = (SessionHolder) owner;
                // The dialog is closed before the toast so the failed request leaves no spinner
                // showing.
                ApiClient.dismissSafely((Dialog) extra);
                ApiClient channelLoader = (ApiClient) sessionHolder.target;
                // Only the exact value "en" gets the English message; every other language gets
                // the Persian one.
                if (channelLoader.language.equals("en")) {
                    ToastUtils.show(channelLoader.context, null, "Authentication error. Please try again.", 0, 2400L);
                    return;
                } else {
                    ToastUtils.show(channelLoader.context, null, "خطا در احراز هویت اپ. دوباره تلاش کنید.", 0, 2400L);
                    return;
                }
            }
            case 1: {
                TaggedHolder countryCodeCallback = (TaggedHolder) extra;
                // Tries a cached response under the data key first; the countryCodeCallback is
                // dismissed only when nothing is cached or parsing reports failure.
                String cached = TimeUtils.readCached(3600000L, 1800000L, (String) data);
                if (!TextUtils.isEmpty(cached) && ApiClient.parseTrendingQueries(cached, countryCodeCallback, null)) {
                    return;
                } else {
                    countryCodeCallback.dismiss();
                    return;
                }
            }
            case 2: {
                SimpleCallback simpleCallback = (SimpleCallback) extra;
                String cached = TimeUtils.readCached(180000L, 1800000L, (String) data);
                // If a cached search response exists and handleSearchResponse accepts it, the
                // callback is left unanswered by failure; otherwise onFailure runs.
                if (TextUtils.isEmpty(cached) || !((ApiClient) owner).handleSearchResponse(cached, simpleCallback, null)) {
                    simpleCallback.onFailure();
                    return;
                }
                return;
            }
            case 3:
                // A null or empty error becomes push_install_auth_error so the push callback
                // always receives a non-empty code.
                if (TextUtils.isEmpty(error)) {
                    error = "push_install_auth_error";
                }
                ((PushCallback) data).onError(error);
                return;
            case 4: {
                ApiClient channelLoader = (ApiClient) owner;
                ProgressDialog progressDialog = (ProgressDialog) extra;
                if (progressDialog != null) {
                    // Dismissal is attempted only while the dialog is showing, and any exception
                    // from it is ignored so the toast and onFailure still run.
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (channelLoader.language.equals("en")) {
                    ToastUtils.show(channelLoader.context, null, "Authentication error. Please try again.", 0, 2400L);
                } else {
                    ToastUtils.show(channelLoader.context, null, "خطا در احراز هویت اپ. دوباره تلاش کنید.", 0, 2400L);
                }
                ((DismissCallback) data).onFailure();
                return;
            }
            default:
                ((ErrorCallback) extra).onError(error);
                return;
        }
    }

    /**
     * General constructor: the caller chooses kind and must store field types that match that
     * kind's casts in onSuccess and onError.
     */
    public ActionCallback(Object owner, String text, Serializable payload, Object data, Object extra, byte kind) {
        this.kind = kind;
        this.text = text;
        this.payload = payload;
        this.data = data;
        this.extra = extra;
        this.owner = owner;
    }
}
