/*
 * A single Runnable whose kind byte picks one step of loading the VIP playlist screen. Kind 0 runs
 * off the UI thread and decides whether the cached channel list can be reused, then posts a
 * PlaylistLoadTask2 back to the activity. Kinds 1 and 2 show playlist and profile failures. Any
 * other kind handles a loaded profile, collects playlist URLs and queues a kind-0 task on the
 * activity's executor. Kinds 1, 2 and the default act only when requestId still equals the
 * activity's profileRequestId, so results of superseded requests are dropped.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.TextView;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class PlaylistLoadTask implements Runnable {
    /**
     * 0 cache check, 1 playlist error, 2 profile error, anything else profile loaded.
     */
    public final byte kind;
    /**
     * A VipPlusActivity for kinds 0 and 1, or a ProfileRefreshCallback whose owner is the activity
     * for the rest.
     */
    public final Object target;
    /**
     * Candidate URL ArrayList (kind 0), String[] error codes (kind 1), String error (kind 2) or
     * profile JSONObject (default).
     */
    public final Object payload;
    public final boolean forceRefresh;
    public final long requestId;

    /**
     * Always builds a kind-0 cache check.
     */
    public PlaylistLoadTask(VipPlusActivity target, ArrayList payload, boolean forceRefresh, long requestId) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.forceRefresh = forceRefresh;
        this.requestId = requestId;
    }

    public PlaylistLoadTask(Object target, long requestId, Object payload, boolean forceRefresh, byte kind) {
        this.kind = kind;
        this.target = target;
        this.requestId = requestId;
        this.payload = payload;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // Also the message kept for "invalid_url" in kind 1, since no branch there replaces it.
        int errorRes = R.string.vip_plus_error_playlist_invalid_url;
        Cursor cursor = null;
        JSONObject profile = null;
        // Stands in for the first URL when the list is empty, so that case fails the emptiness
        // test.
        String empty = "";
        switch (kind) {
            // Checks on a worker thread whether the cached playlist can be shown
            case 0: {
                VipPlusActivity activity = (VipPlusActivity) this.target;
                ArrayList urls = (ArrayList) this.payload;
                boolean forceRefresh = this.forceRefresh;
                long requestId = this.requestId;
                ExecutorService service = VipPlusActivity.sharedWorker;
                boolean cached;
                // The cache counts only if it was stored for the current access key, its stored
                // URL is one of the candidates (a missing URL compares as ""), and it holds at
                // least one channel row.
                if (activity.accessKey.equals(activity.channelStore.getMeta("playlist_owner"))) {
                    String url = activity.channelStore.getMeta("playlist_url");
                    if (urls.contains(url == null ? "" : url) && activity.channelStore.countChannels(null, null, null, "") > 0) {
                        cached = true;
                    } else {
                        cached = false;
                    }
                } else {
                    cached = false;
                }
                boolean cacheValid;
                // A forced refresh or an unusable cache skips the freshness test and passes true.
                if (!forceRefresh && cached) {
                    PlaylistCache cache = activity.channelStore;
                    String updatedText = cache.getMeta("updated_at");
                    long updatedAt;
                    // A missing or unparsable timestamp becomes 0, which fails the freshness test
                    // below.
                    if (!TextUtils.isEmpty(updatedText)) {
                        try {
                            updatedAt = Long.parseLong(updatedText);
                        } catch (NumberFormatException e1) {
                            updatedAt = 0L;
                        }
                    } else {
                        updatedAt = 0L;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean moveToFirst;
                    // 43200000 ms is 12 hours. The flag passed on is false only when the cache is
                    // fresh, has classifier_version "5" and has no suspect rows. For example, an
                    // update 3 hours ago with no suspect rows gives false; 13 hours ago gives
                    // true. A future timestamp also gives true.
                    check: {
                        // A cache younger than 12 hours is only refreshed when misclassified rows exist
                        if (updatedAt > 0L && updatedAt <= currentTimeMillis
                                && currentTimeMillis - updatedAt < 43200000L
                                && "5".equals(cache.getMeta("classifier_version"))) {
                            SQLiteDatabase readableDatabase = cache.getReadableDatabase();
                            try {
                                // Suspect rows are live rows whose URL contains /movie/ or
                                // /series/, or series rows with a blank title; LIMIT 1 is enough
                                // to know one exists.
                                cursor = readableDatabase.rawQuery("SELECT 1 FROM vip_plus_channels WHERE (content_type=? AND (LOWER(url) LIKE ? OR LOWER(url) LIKE ?)) OR (content_type=? AND (series_title IS NULL OR TRIM(series_title)='')) LIMIT 1",
                                        new String[]{"live", "%/movie/%", "%/series/%", "series"});
                                moveToFirst = cursor.moveToFirst();
                            } catch (RuntimeException e1) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                moveToFirst = false;
                                break check;
                            } catch (Throwable e1) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                throw e1;
                            }
                            cursor.close();
                        } else {
                            moveToFirst = true;
                        }
                    }
                    if (!moveToFirst) {
                        cacheValid = false;
                    } else {
                        cacheValid = true;
                    }
                } else {
                    cacheValid = true;
                }
                // The result goes back to the activity with requestId, so the receiving task can
                // match it to the current request.
                activity.postIfActive(new PlaylistLoadTask2(activity, requestId, cached, cacheValid, urls, forceRefresh));
                return;
            }
            // Playlist loading failed
            case 1: {
                VipPlusActivity activity = (VipPlusActivity) this.target;
                long requestId = this.requestId;
                String[] errors = (String[]) this.payload;
                boolean forceRefresh = this.forceRefresh;
                ExecutorService service = VipPlusActivity.sharedWorker;
                // Busy state, the refresh button and loading indicators are reset even for stale
                // requests.
                activity.busy = false;
                activity.refreshButton.setEnabled(true);
                activity.hideLoadingOverlay();
                activity.setLoading(false);
                if (requestId == activity.profileRequestId) {
                    if (!AccessChecker2.hasAccess(activity, activity.accessKey)) {
                        activity.showStatusError(R.string.vip_plus_status_no_access);
                    } else {
                        // active tells whether a channel list is already on screen.
                        boolean cached = activity.active;
                        // errors must hold at least one element. Unknown codes fall through to the
                        // network message.
                        String code = errors[0];
                        if ("timeout".equals(code)) {
                            errorRes = R.string.vip_plus_error_playlist_timeout;
                        } else if ("forbidden".equals(code)) {
                            errorRes = R.string.vip_plus_error_playlist_forbidden;
                        } else if ("not_found".equals(code)) {
                            errorRes = R.string.vip_plus_error_playlist_not_found;
                        } else if ("empty_playlist".equals(code)) {
                            errorRes = R.string.vip_plus_error_playlist_empty;
                        } else if ("invalid_playlist".equals(code)) {
                            errorRes = R.string.vip_plus_error_playlist_invalid;
                        } else if (!"invalid_url".equals(code)) {
                            if ("server_error".equals(code)) {
                                errorRes = R.string.vip_plus_error_playlist_server;
                            } else {
                                errorRes = R.string.vip_plus_error_playlist_network;
                            }
                        }
                        TextView view = activity.channelsStateText;
                        // With channels visible, the list is kept and the error is appended below
                        // the cache notice; otherwise the list is emptied.
                        if (cached) {
                            view.setText(activity.getString(R.string.vip_plus_error_playlist_cache_visible) + "\n"
                                    + activity.getString(errorRes));
                        } else {
                            view.setText(errorRes);
                            activity.channelsAdapter.setItems(new ArrayList<>());
                        }
                        // Toasts only when the user forced the refresh or nothing is shown.
                        if (forceRefresh || !cached) {
                            ToastUtils.show(activity, errorRes, 1);
                        }
                    }
                }
                return;
            }
            // Profile loading failed
            case 2: {
                ProfileRefreshCallback callback = (ProfileRefreshCallback) this.target;
                long requestId = this.requestId;
                String error = (String) this.payload;
                boolean forceRefresh = this.forceRefresh;
                // A destroyed activity or a stale request makes this a no-op.
                if (!((VipPlusActivity) callback.owner).destroyed) {
                    VipPlusActivity activity = (VipPlusActivity) callback.owner;
                    if (requestId == activity.profileRequestId) {
                        activity.hideLoadingOverlay();
                        ((VipPlusActivity) callback.owner).setLoading(false);
                        VipPlusActivity host = (VipPlusActivity) callback.owner;
                        // A lost access key, "user_not_logged_in", or an error beginning with the
                        // 403 or 401 profile prefix shows the no-access status. A null error
                        // counts as an ordinary failure.
                        if (AccessChecker2.hasAccess(host, host.accessKey) && !"user_not_logged_in".equals(error) && (error == null
                                || !error.startsWith("vip_plus_profile_error:403")
                                && !error.startsWith("vip_plus_profile_error:401"))) {
                            boolean cached = ((VipPlusActivity) callback.owner).active;
                            VipPlusActivity screen = (VipPlusActivity) callback.owner;
                            // With nothing cached, the whole screen switches to the error state;
                            // with cached channels, they stay visible and a toast appears only on
                            // a forced refresh.
                            if (!cached) {
                                screen.statusText.setText(R.string.vip_plus_error_loading);
                                ((VipPlusActivity) callback.owner).metaText.setText("");
                                ((VipPlusActivity) callback.owner).channelsStateText.setText(R.string.vip_plus_channels_empty);
                                ToastUtils.show((VipPlusActivity) callback.owner, R.string.vip_plus_error_loading, 1);
                            } else {
                                screen.channelsStateText.setText(R.string.vip_plus_profile_failed_cache_visible);
                                if (forceRefresh) {
                                    ToastUtils.show((VipPlusActivity) callback.owner, R.string.vip_plus_error_loading, 1);
                                }
                            }
                        } else {
                            ((VipPlusActivity) callback.owner).showStatusError(R.string.vip_plus_status_no_access);
                        }
                    }
                }
                return;
            }
            // Profile loaded: collect playlist URLs and start loading
            default: {
                ProfileRefreshCallback callback = (ProfileRefreshCallback) this.target;
                long requestId = this.requestId;
                JSONObject json = (JSONObject) this.payload;
                boolean forceRefresh = this.forceRefresh;
                if (!((VipPlusActivity) callback.owner).destroyed) {
                    VipPlusActivity activity = (VipPlusActivity) callback.owner;
                    if (requestId == activity.profileRequestId) {
                        activity.hideLoadingOverlay();
                        JSONObject data;
                        // A "data" object wraps the payload when present; otherwise the payload
                        // itself is used.
                        if (json == null) {
                            data = null;
                        } else {
                            data = json.optJSONObject("data");
                        }
                        if (data != null) {
                            json = data;
                        }
                        if (json != null) {
                            // If the chosen key holds a non-object, optJSONObject gives null and
                            // the user gets the no-access status.
                            if (json.has("vip_plus_profile")) {
                                profile = json.optJSONObject("vip_plus_profile");
                            } else if (json.has("iptv_profile")) {
                                profile = json.optJSONObject("iptv_profile");
                            } else {
                                profile = json;
                            }
                        }
                        VipPlusActivity host = (VipPlusActivity) callback.owner;
                        ArrayList pending = host.pendingChannels;
                        // Access needs a profile, a valid access key, a status other than
                        // "activation_required" (any case) and has_access true.
                        if (profile != null && AccessChecker2.hasAccess(host, host.accessKey)
                                && !"activation_required".equalsIgnoreCase(profile.optString("status"))
                                && profile.optBoolean("has_access", false)) {
                            // A profile that is not ready shows the incomplete message for status
                            // "delivery_profile_incomplete" and the pending message otherwise.
                            if (!profile.optBoolean("is_ready", false)) {
                                host.showStatusError("delivery_profile_incomplete"
                                        .equalsIgnoreCase(profile.optString("status", "").trim())
                                        ? R.string.vip_plus_status_profile_incomplete
                                        : R.string.vip_plus_status_pending);
                            } else {
                                host.statusText.setText(R.string.vip_plus_status_ready);
                                String endsAt = profile.optString("ends_at", "");
                                // Only strings of at least ten characters are used: the first ten,
                                // with hyphens turned into slashes, fill the expiry text.
                                // Otherwise the display name is shown.
                                if (!TextUtils.isEmpty(endsAt) && endsAt.length() >= 10) {
                                    host.metaText.setText(host.getString(R.string.vip_plus_expires_format,
                                            endsAt.substring(0, 10).replace('-', '/')));
                                } else {
                                    host.metaText.setText(profile.optString("display_name", ""));
                                }
                                ArrayList urlList = new ArrayList<>();
                                // Order matters: the explicit playlist_url comes first, then the
                                // built ts and m3u8 URLs. addHttpUrl decides which ones enter the
                                // list.
                                VipPlusActivity.addHttpUrl(profile.optString("playlist_url", ""), urlList);
                                VipPlusActivity.addHttpUrl(VipPlusActivity.buildPlaylistUrl("ts", profile), urlList);
                                VipPlusActivity.addHttpUrl(VipPlusActivity.buildPlaylistUrl("m3u8", profile), urlList);
                                // pendingChannels is replaced by the new candidates, not extended.
                                pending.clear();
                                pending.addAll(urlList);
                                // Only the first candidate is checked; an empty list counts as an
                                // invalid URL.
                                if (TextUtils.isEmpty(!urlList.isEmpty() ? (String) urlList.get(0) : empty)) {
                                    host.showStatusError(R.string.vip_plus_error_playlist_invalid_url);
                                } else {
                                    long profileId = host.profileRequestId;
                                    // The new cache check carries the current profileRequestId,
                                    // which this branch has already matched to requestId.
                                    host.executor.execute(new PlaylistLoadTask(host, urlList, forceRefresh, profileId));
                                }
                            }
                        } else {
                            host.showStatusError(R.string.vip_plus_status_no_access);
                        }
                    }
                }
                return;
            }
        }
    }
}
