package unnamed;

import androidx.media3.common.Format;
import android.graphics.Point;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves several single-method callback interfaces. The meaning of the four Object
 * slots depends on which method is called, and for handleResponse and onFailure also on kind. If a
 * slot holds a different type than the method expects, the cast throws ClassCastException.
 */
public final class TaggedCallback implements FetchCallback, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaggedCallback(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The string goes in second and the listener in third, the slots onFailure reads them from.
     * The default onFailure kind casts third to SuccessListener.
     */
    public TaggedCallback(ApiClient client, SuccessListener bind, String dispatcher, String tag, byte kind) {
        this.kind = kind;
        this.first = client;
        this.third = bind;
        this.second = dispatcher;
        this.fourth = tag;
    }

    // Left out: a(ad, errorCode), AppLovin's internal ad-load failure callback (com.applovin.impl.sdk.d.c / .u, absent from the served 11.5.3); no app code creates that role.

    /**
     * Sorts the map's values, keeps at most 20 and renders them. An empty map renders an empty
     * list.
     */
    public final void dispatchSorted(LinkedHashMap linkedHashMap) {
        ReplayRules hub = (ReplayRules) first;
        String streamId = (String) second;
        View title = (View) third;
        RecyclerView carousel = (RecyclerView) fourth;
        ArrayList list = new ArrayList<>(linkedHashMap.values());
        // The time is read once so every comparison in one sort sees the same instant.
        long now = System.currentTimeMillis();
        Collections.sort(list, new StreamOrderComparator(hub, streamId, now));
        // Truncation happens after sorting, so the first 20 by stream order survive. Copying
        // detaches the result from the longer list.
        if (list.size() > 20) list = new ArrayList<>(list.subList(0, 20));
        // Checked after sorting. If the fragment is detached or its view is gone, the result is
        // dropped without rendering.
        if (!hub.isAdded() || hub.getView() == null) return;
        hub.render(streamId, title, carousel, list, new ItemsHolder(null, list));
    }

    @Override public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // Left out: AppLovin's CMP hand-off (com.applovin.impl.privacy.cmp internals, absent from the served 11.5.3); no app code creates that role.
    }

    @Override public final void onProgress(VodPlaybackProgressUiModel item) {
        ((CinemaFragment) first).mediaRepository
            .observe(item, new ContinueItemCallback((CinemaFragment) first, (String) second, (ContinueWatchingAdapter[]) third, (View[]) fourth, item, (byte) 6));
    }

    /**
     * Flags each format in the group as at or below the smallest size that still fills the
     * viewport.
     */
    @Override public final Size buildCandidates(int groupIndex, FormatGroup group, int[] supportedFormats) {
        Format format;
        ClientWrapper renderer = (ClientWrapper) first;
        String selection = (String) second;
        int[] indices = (int[]) third;
        Point desiredSize = (Point) fourth;
        int rendererIndex = indices[groupIndex];
        int maxWidth, maxHeight;
        // A desired size overrides the renderer's view size. Integer.MAX_VALUE in either dimension
        // skips the size search, so every format gets flagged.
        if (desiredSize != null) { maxWidth = desiredSize.x; maxHeight = desiredSize.y; }
        else { maxWidth = renderer.viewWidth; maxHeight = renderer.viewHeight; }
        boolean rotates = renderer.rotates;
        // Smallest pixel count among formats that still cover 98% of the viewport.
        int requestedPixels = Integer.MAX_VALUE;
        if (maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
            for (int i = 0; i < group.length; i++) {
                Format candidate = group.formats[i];
                int w = candidate.width, h = candidate.height;
                if (w > 0 && h > 0) {
                    int limitWidth;
                    int limitHeight;
                    // When rotation is allowed and the format's orientation differs from the
                    // viewport's, the limits swap. A 1920x1080 format against a 1080x1920 view is
                    // checked against 1920x1080.
                    if (rotates && (w > h) != (maxWidth > maxHeight)) {
                        limitWidth = maxHeight;
                        limitHeight = maxWidth;
                    } else {
                        limitHeight = maxHeight;
                        limitWidth = maxWidth;
                    }
                    Point viewport;
                    // Cross-multiplying compares aspect ratios without division. For 1280x720 into
                    // 1920x1080: 1280*1080 >= 720*1920, so width binds and height =
                    // ceil(720*1920/1280) = 1080.
                    if (w * limitHeight >= h * limitWidth) {
                        viewport = new Point(limitWidth, androidx.media3.common.util.Util.ceilDivide(h * limitWidth, w));
                    } else {
                        viewport = new Point(androidx.media3.common.util.Util.ceilDivide(w * limitHeight, h), limitHeight);
                    }
                    // A 2% tolerance applies. For a 1920x1080 viewport a format needs at least
                    // 1881x1058, so 1280x720 does not qualify.
                    int requestedPx = candidate.width * candidate.height;
                    if (candidate.width >= (int)(viewport.x * 0.98F) && candidate.height >= (int)(viewport.y * 0.98F) && requestedPx < requestedPixels) {
                        requestedPixels = requestedPx;
                    }
                }
            }
        }
        CandidateBuilder builder = CandidateList.builder();
        for (int j = 0; j < group.length; j++) {
            format = group.formats[j];
            int w = format.width, h = format.height, pixels;
            // -1 marks an unknown dimension, and such a format gets pixels = -1.
            if (w != -1 && h != -1) { pixels = w * h; } else { pixels = -1; }
            // If no format covered the viewport, every format is flagged. Otherwise a format is
            // flagged only with known size no larger than the smallest covering one.
            boolean isMinAvailable = requestedPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= requestedPixels);
            builder.add(new GroupCandidate(groupIndex, group, j, renderer, supportedFormats[j], selection, rendererIndex, isMinAvailable));
        }
        return builder.build();
    }

    /**
     * Parses only when the captured URL still equals the current cache key for url and tag.
     * Otherwise the response is ignored and false is returned.
     */
    @Override public final boolean isValid(String responseBody) throws JSONException {
        boolean handled = false;
        switch (kind) {
            case 15: {
                ApiClient client = (ApiClient) first;
                String capturedUrl = (String) second;
                String url = (String) third;
                String tag = (String) fourth;
                if (capturedUrl != null && capturedUrl.equals(client.buildApiCacheKey(url, tag))) {
                    ApiClient.parseEpisodeSources(responseBody);
                    handled = true;
                }
                return handled;
            }
            default: {
                // Other kinds reach the client through the callback's requester instead of holding
                // it directly.
                ApiResponseCallback self = (ApiResponseCallback) first;
                String capturedUrl = (String) second;
                String url = (String) third;
                String tag = (String) fourth;
                ApiClient client = self.requester;
                if (capturedUrl != null && capturedUrl.equals(client.buildApiCacheKey(url, tag))) {
                    ApiClient.parseEpisodeSources(responseBody);
                    handled = true;
                }
                return handled;
            }
        }
    }

    /**
     * kind selects the callback type held in third and the error key reported. Kinds 5 and 7 may
     * report success instead.
     */
    @Override public final void onFailure(com.android.volley.VolleyError response) {
        ApiClient client = (ApiClient) first;
        String capturedUrl = (String) second;
        Object other = third;
        Object key = fourth;
        switch (kind) {
            case 1:
                ((PairingApproveCallback) other).onError(client.describeErrorWithCode("tv_pairing_approve_error", response, capturedUrl, (String) key));
                break;
            case 2:
                ((PurchaseUploadCallback) other).onError(client.describeErrorWithCode("user_library_migration_error", response, capturedUrl, (String) key));
                break;
            case 3:
                ((PushTokenManager) other).onError(client.describeErrorWithCode("user_library_error", response, capturedUrl, (String) key));
                break;
            case 4:
                ((PushTokenManager) other).onError(client.describeErrorWithCode("user_subscription_summary_error", response, capturedUrl, (String) key));
                break;
            case 5: {
                AccessibilityHost callback = (AccessibilityHost) other;
                String url = (String) key;
                // A 401 is always an error. Any other status counts as success when the body
                // parses to JSON.
                if (client.getStatusCode(response) == 401) {
                    callback.onError(client.describeErrorWithCode("user_devices_deactivate_error", response, capturedUrl, url));
                } else {
                    JSONObject map = ApiClient.parseErrorBody(response);
                    if (map != null) {
                        callback.onSuccess(map);
                    } else {
                        callback.onError(client.describeErrorWithCode("user_devices_deactivate_error", response, capturedUrl, url));
                    }
                }
                break;
            }
            case 6:
                ((DeviceFetchHandler) other).onError(client.describeErrorWithCode("user_devices_error", response, capturedUrl, (String) key));
                break;
            // Unlike kind 5, no status is checked: any JSON body is delivered as success.
            case 7: {
                PairingCodeCallback callback = (PairingCodeCallback) other;
                String url = (String) key;
                JSONObject map = ApiClient.parseErrorBody(response);
                if (map != null) {
                    callback.onSuccess(map);
                } else {
                    callback.onError(client.describeErrorWithCode("tv_pairing_code_approve_error", response, capturedUrl, url));
                }
                break;
            }
            case 8:
                ((PlaybackCallback) other).onError(client.describeErrorWithCode("user_playback_error", response, capturedUrl, (String) key));
                break;
            case 9:
                ((TypedHolder) other).onError(client.describeErrorWithCode("user_profile_update_error", response, capturedUrl, (String) key));
                break;
            case 10:
                ((AccountStateCallback) other).onError(client.describeErrorWithCode("user_account_state_error", response, capturedUrl, (String) key));
                break;
            case 11:
                ((PurchaseUploadCallback) other).onError(client.describeErrorWithCode("vod_comment_error", response, capturedUrl, (String) key));
                break;
            case 12:
                ((PlaySyncCallback) other).onError(client.describeErrorWithCode("google_play_sync_error", response, capturedUrl, (String) key));
                break;
            case 13:
                ((AvatarRemoveCallback) other).onError(client.describeErrorWithCode("user_avatar_remove_error", response, capturedUrl, (String) key));
                break;
            case 14:
                ((PurchaseUploadCallback) other).onError(client.describeErrorWithCode("user_capabilities_error", response, capturedUrl, (String) key));
                break;
            // Slots are swapped here: third holds the URL and fourth the callback.
            case 16: {
                String url = (String) other;
                ((TaskDispatcher) key).onError(client.describeErrorWithCode("user_avatar_upload_error", response, capturedUrl, url));
                break;
            }
            case 17:
                ((UserListener) other).onError(client.describeErrorWithCode("user_profile_error", response, capturedUrl, (String) key));
                break;
            // Kinds 18 and 19 build their key with describeError instead of
            // describeErrorWithCode.
            case 18:
                ((ApiCallback) other).onError(client.describeError("stripe_checkout_error", response, capturedUrl, (String) key));
                break;
            case 19:
                ((ApiCallback) other).onError(client.describeError("stripe_billing_portal_error", response, capturedUrl, (String) key));
                break;
            case 20:
                ((KeyCodecBuilder) other).onError(client.describeErrorWithCode("user_playback_clear_error", response, capturedUrl, (String) key));
                break;
            default:
                ((SuccessListener) other).onError(client.describeErrorWithCode("vip_plus_profile_error", response, capturedUrl, (String) key));
                break;
        }
    }

    /**
     * Acts only when both flags are true and the fragment is still added. The work is posted to
     * the UI thread.
     */
    @Override public final void onStateChanged(boolean enabled, boolean changed) {
        Fragment fragment = (HomeFragment) first;
        if (!enabled || !changed || !fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(new TaskRunnable3(fragment, (ContinueWatchingAdapter) second, (View) third, (VodPlaybackProgressUiModel) fourth, (byte) 28));
    }
}
