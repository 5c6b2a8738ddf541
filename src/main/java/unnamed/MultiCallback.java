/*
 * One callback object serves several request and UI flows, using a kind byte and four untyped
 * slots whose meaning depends on the flow. Volley error responses and cache-key checks branch on
 * kind, and each branch casts the owner and string slots to the handler and arguments that request
 * used. The item-load, progress and completion callbacks ignore kind and cast the slots to
 * fragment, view, adapter and model types. The two constructors take the owner and first slots in
 * opposite orders, so each caller must match its arguments to the constructor Java resolves. No
 * slot type is checked before it is cast, so a mismatch shows up as a ClassCastException when the
 * callback fires.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import com.google.common.util.concurrent.FutureCallback;
import android.graphics.Point;
import android.view.View;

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

public final class MultiCallback implements com.android.volley.Response.ErrorListener, FetchCallback, SyncCallback, VodProgressListener {
    /**
     * Only onErrorResponse and isValid read this value, and both switch on it; kind 15 falls to
     * the default branch of onErrorResponse but has its own branch in isValid.
     */
    public final byte kind;
    public final Object target;
    /**
     * Usually holds the handler that is told about a failure, but kind 18 stores a file name here
     * and keeps its handler in second, and isValid reads this slot as part of a cache key.
     */
    public final Object owner;
    public final Object first;
    public final Object second;

    /**
     * Java picks this overload whenever the first argument is an ApiClient and the third and
     * fourth are Strings, because it is more specific than the Object constructor. Here
     * requestOwner comes before first, the reverse of the other constructor. For example, new
     * MultiCallback(api, h, "a", "b", (byte) 3) stores h in owner and "a" in first.
     */
    public MultiCallback(ApiClient apiClient, Object requestOwner, String first, String second, byte kind) {
        this.kind = kind;
        this.target = apiClient;
        this.owner = requestOwner;
        this.first = first;
        this.second = second;
    }

    // Left out: AppLovin's ad-load callback a(ad, error) (com.applovin.impl.sdk.d.c): that obfuscated AppLovin internal
    // is not in the served AppLovin SDK, and no app code calls it.

    public final void onItemsLoaded(LinkedHashMap map) {
        LiveSportsFragment live = (LiveSportsFragment) this.target;
        String sectionId = (String) this.first;
        View view = (View) this.owner;
        RecyclerView recycler = (RecyclerView) this.second;
        // Copying the map values keeps their insertion order as the starting order before the
        // sort.
        ArrayList matches = new ArrayList(map.values());
        // The time is read once, so every comparison during the sort uses the same current time
        // and the order stays consistent.
        long currentTimeMillis = System.currentTimeMillis();
        Collections.sort(matches, new SectionComparator(live, sectionId, currentTimeMillis));
        // Caps the section at 20 entries after sorting, so with 35 matches only the first 20 in
        // comparator order are kept; the copy separates the result from the subList view of the
        // larger list.
        if (matches.size() > 20) {
            matches = new ArrayList(matches.subList(0, 20));
        }
        // The load can finish after the fragment is detached or its view is destroyed; in that
        // case the update is skipped and the sorted list is dropped.
        if (live.isAdded() && live.getView() != null) {
            // The same list is passed both to the section update and to the new adapter.
            live.updateSection(sectionId, view, recycler, matches, new StreamListAdapter(null, matches));
        }
    }

    // Left out: media3 DefaultTrackSelector's video TrackInfo.Factory (createCandidates): it reads TrackGroup's private
    // formats and builds the selector's private VideoTrackInfo; no app code calls it.

    // Left out: AppLovin's consent-flow callback (onConsentFormLoadSuccess into com.applovin.impl.privacy.cmp.a): those
    // obfuscated AppLovin internals are not in the served AppLovin SDK, and no app code calls it.

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError response) {
        // Each branch casts owner to the handler type its request registered and builds the
        // message from first and second, the two strings the request was created with; kinds 7 and
        // 8 use describeError instead of describeErrorWithCode.
        byte kind = this.kind;
        ApiClient api = (ApiClient) this.target;
        switch (kind) {
            case 1:
                ((PairingCallback) this.owner).onError(api.describeErrorWithCode("tv_pairing_approve_error", response, (String) this.first, (String) this.second));
                return;
            case 2:
                ((MigrationCallback) this.owner).onError(api.describeErrorWithCode("user_library_migration_error", response, (String) this.first, (String) this.second));
                return;
            case 3:
                ((ControllerService) this.owner).onError(api.describeErrorWithCode("user_library_error", response, (String) this.first, (String) this.second));
                return;
            case 4:
                ((ResultRelay) this.owner).onError(api.describeErrorWithCode("user_subscription_summary_error", response, (String) this.first, (String) this.second));
                return;
            case 5:
                DeviceDeactivateHandler handler = (DeviceDeactivateHandler) this.owner;
                String deviceFirst = (String) this.first;
                String deviceSecond = (String) this.second;
                // A 401 is always reported as a failure. Any other status whose body parses to
                // JSON goes to onSuccess, so a deactivation can succeed through this error path; a
                // body that does not parse gets the same error as a 401.
                if (api.getStatusCode(response) == 401) {
                    handler.onError(api.describeErrorWithCode("user_devices_deactivate_error", response, deviceFirst, deviceSecond));
                } else {
                    JSONObject json = api.parseErrorBody(response);
                    if (json != null) {
                        handler.onSuccess(json);
                    } else {
                        handler.onError(api.describeErrorWithCode("user_devices_deactivate_error", response, deviceFirst, deviceSecond));
                    }
                }
                return;
            case 6:
                ((DeviceFetchHandler) this.owner).onError(api.describeErrorWithCode("user_devices_error", response, (String) this.first, (String) this.second));
                return;
            case 7:
                ((ClientCallbackAdapter) this.owner).onError(api.describeError("stripe_checkout_error", response, (String) this.first, (String) this.second));
                return;
            case 8:
                ((ResponseCallback) this.owner).onError(api.describeError("stripe_billing_portal_error", response, (String) this.first, (String) this.second));
                return;
            case 9:
                DevicePairingHandler pairing = (DevicePairingHandler) this.owner;
                String pairingFirst = (String) this.first;
                String pairingSecond = (String) this.second;
                // Works like kind 5 without the status check: any error body that parses as JSON
                // goes to onJsonReceived, whatever the status.
                JSONObject json = api.parseErrorBody(response);
                if (json != null) {
                    pairing.onJsonReceived(json);
                } else {
                    pairing.onError(api.describeErrorWithCode("tv_pairing_code_approve_error", response, pairingFirst, pairingSecond));
                }
                return;
            case 10:
                ((ProtocolHandler) this.owner).onError(api.describeErrorWithCode("vip_plus_profile_error", response, (String) this.first, (String) this.second));
                return;
            case 11:
                ((SyncResultHandler) this.owner).onError(api.describeErrorWithCode("user_playback_error", response, (String) this.first, (String) this.second));
                return;
            case 12:
                ((DeviceFetchHandler) this.owner).onError(api.describeErrorWithCode("user_profile_update_error", response, (String) this.first, (String) this.second));
                return;
            case 13:
                ((DemPrimitive) this.owner).onError(api.describeErrorWithCode("user_account_state_error", response, (String) this.first, (String) this.second));
                return;
            case 14:
                ((Football360Callback) this.owner).onError(api.describeErrorWithCode("vod_comment_error", response, (String) this.first, (String) this.second));
                return;
            case 16:
                ((DeviceDeactivateHandler) this.owner).onError(api.describeErrorWithCode("user_avatar_remove_error", response, (String) this.first, (String) this.second));
                return;
            case 17:
                ((Football360Callback) this.owner).onError(api.describeErrorWithCode("user_capabilities_error", response, (String) this.first, (String) this.second));
                return;
            case 18:
                // The slots are laid out differently here, with owner holding the file name and
                // second holding the handler, so this kind must be built in that order.
                String avatarType = (String) this.first;
                String fileName = (String) this.owner;
                ((ActionDispatcher) this.second).onError(api.describeErrorWithCode("user_avatar_upload_error", response, avatarType, fileName));
                return;
            case 19:
                ((SyncUploadCallback) this.owner).onError(api.describeErrorWithCode("google_play_sync_error", response, (String) this.first, (String) this.second));
                return;
            case 20:
                // Left out: the playback-clear error for a ProgressHolder owner (ProgressHolder is a data holder with no onError; nothing creates kind 20).
                return;
            // Reached by kind 0, kind 15 and any value outside 1 to 20, and all of them cast owner
            // to SavedState.
            default:
                ((SavedState) this.owner).onError(api.describeErrorWithCode("user_profile_error", response, (String) this.first, (String) this.second));
                return;
        }
    }

    @Override
    public final boolean isValid(String body) throws JSONException {
        // Returns true only when the body belongs to the request currently wanted: first holds the
        // expected cache key, which must equal the key rebuilt from owner and second.
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 15:
                ApiClient apiClient = (ApiClient) target;
                String requestKey = (String) this.first;
                String type = (String) this.owner;
                String id = (String) this.second;
                // A null expected key always rejects the body, so it is never parsed.
                if (requestKey == null || !requestKey.equals(apiClient.buildApiCacheKey(type, id))) {
                    return false;
                }
                // Parsing runs only after the key matches, and its result is discarded here; a
                // JSONException from it is not caught and passes to the caller.
                ApiClient.parseEpisodeSources(body);
                return true;
            default:
                // In this branch target is a ResponseHandler, and its client builds the key from
                // the same owner and second slots that kind 15 uses.
                ResponseHandler responseHandler = (ResponseHandler) target;
                String requestKey2 = (String) this.first;
                String id2 = (String) this.owner;
                String mode = (String) this.second;
                ApiClient client = responseHandler.client;
                if (requestKey2 == null || !requestKey2.equals(client.buildApiCacheKey(id2, mode))) {
                    return false;
                }
                ApiClient.parseEpisodeSources(body);
                return true;
        }
    }

    @Override
    public final void onProgressChanged(VodPlaybackProgressUiModel model) {
        CinemaFragment fragment = (CinemaFragment) this.target; // FocusAdapter: the cinema tab, which CallbackBundle reads back
        String id = (String) this.first;
        // Both arrays are passed unchanged, together with the model, into the bundle.
        ContinueWatchingAdapter[] adapters = (ContinueWatchingAdapter[]) this.owner;
        View[] views = (View[]) this.second;
        fragment.mediaRepository.markDismissed(model, new CallbackBundle(fragment, id, adapters, views, model)); // as ContinueItemCallback kind 23
    }

    @Override
    public final void onComplete(boolean hasCover, boolean loaded) {
        // This path ignores kind and expects target to be the home fragment, first an adapter,
        // owner a view and second the progress model.
        Fragment fragment = (HomeFragment) this.target;
        ContinueWatchingAdapter adapter = (ContinueWatchingAdapter) this.first;
        View view = (View) this.owner;
        VodPlaybackProgressUiModel model = (VodPlaybackProgressUiModel) this.second;
        // Both flags must be true, and the isAdded check comes before requireActivity, which
        // throws on a fragment that is not attached.
        if (hasCover && loaded && fragment.isAdded()) {
            // runOnUiThread runs the task at once when called on the UI thread and posts it
            // otherwise.
            fragment.requireActivity().runOnUiThread(new TaskRunnable3(fragment, adapter, view, model, (byte) 25));
        }
    }

    /**
     * Takes its arguments in the order target, first, owner, second, unlike the ApiClient
     * constructor, which takes owner before first.
     */
    public MultiCallback(Object target, Object first, Object owner, Object second, byte kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.owner = owner;
        this.second = second;
    }
}
