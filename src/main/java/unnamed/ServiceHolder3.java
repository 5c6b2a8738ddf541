package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import app.zaldero.com.PlayerActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * One class serves several small roles; kind picks the role, host and extra hold its state.
 * <ul>
 * <li>0: the VOD sources answer for the details page (host VideoDetailsActivity, extra the load
 * key): the list, or the error, is handed to the page on its UI thread (DispatchTask 6 / 7).</li>
 * <li>1: the VOD sources answer for the player (host PlayerActivity, extra the episode code): the
 * list becomes the player's source list and the source for the code is played; a failure resets
 * playback.</li>
 * <li>12: the watchlist upload of the library sync after the favourites migration (host
 * UserLibrarySync, extra the SyncCallback): success goes on with the library pull, a failure ends
 * the sync with the error.</li>
 * <li>21: the pending phone sign-in call (host the auth task, extra its TaskCompletionSource).</li>
 * </ul>
 */
public final class ServiceHolder3 implements ErrorCallback {
    public final Object host;
    public final Object extra;
    public final boolean flag;
    public final byte kind;

    public ServiceHolder3(Object host, Object extra, byte kind) {
        this(host, extra, false, kind);
    }

    public ServiceHolder3(Object host, Object extra, boolean flag, byte kind) {
        this.host = host;
        this.extra = extra;
        this.flag = flag;
        this.kind = kind;
    }

    /** The parsed sources of the title; a null list counts as empty. */
    public final void onSources(final List list) {
        switch (kind) {
            case 1: {
                final PlayerActivity activity = (PlayerActivity) host;
                final String episodeCode = (String) extra;
                activity.runOnUiThread(() -> {
                    activity.playlist = list;
                    activity.isFetchingCode = false;
                    activity.resolveVodSubtitle(episodeCode == null ? "" : episodeCode);
                });
                return;
            }
            default:
                ((Activity) host).runOnUiThread(new DispatchTask(this, list, extra, (byte) 6));
        }
    }

    /** The library upload answer (kind 12). */
    @Override
    public final void onSuccess(JSONObject response) {
        ((UserLibrarySync) host).pullLibrary((SyncCallback) extra);
    }

    /**
     * A failed request. For the sources roles an empty message is replaced by the generic network
     * error key.
     */
    @Override
    public final void onError(String message) {
        switch (kind) {
            case 12:
                UserLibrarySync.notifyCallback((SyncCallback) extra, false, message);
                return;
            case 1: {
                final PlayerActivity activity = (PlayerActivity) host;
                activity.runOnUiThread(activity::resetPlayback);
                return;
            }
            default: {
                String error = TextUtils.isEmpty(message) ? "vod_sources_network_error" : message;
                ((Activity) host).runOnUiThread(new DispatchTask(this, error, extra, (byte) 7));
            }
        }
    }

    /** A request that failed without an answer (the retry gave up). */
    public final void onFailure() {
        onError("");
    }
}
