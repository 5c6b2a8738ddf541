package unnamed;

import android.content.SharedPreferences;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the playback library of the user (continue watching and history) and stores it, when
 * the request is still current for the same user, token, server, scope and cache revision.
 */
public final class SyncResultHandler {
    public final VodPlaybackSync sync;
    public final ProgressHolder params;
    public final SyncCallback callback;
    public final ArrayList<VodPlaybackProgressUiModel> localProgress;
    public final byte kind;

    public SyncResultHandler(VodPlaybackSync sync, ProgressHolder params, SyncCallback callback,
                             ArrayList<VodPlaybackProgressUiModel> localProgress, byte kind) {
        this.sync = sync;
        this.params = params;
        this.callback = callback;
        this.localProgress = localProgress;
        this.kind = kind;
    }

    public final void onResponse(JSONObject response) {
        // A response for a user, token, scope or revision that changed meanwhile is dropped.
        if (!sync.isRequestCurrent(params)) {
            VodPlaybackSync.finishSync(callback, false, false, "stale_request");
            return;
        }
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data == null) {
            data = response == null ? new JSONObject() : response;
        }
        JSONArray continueArray = data.optJSONArray("continue_watching");
        JSONArray historyArray = data.optJSONArray("history");
        ArrayList<VodPlaybackProgressUiModel> previous = sync.readCachedList("cached_continue_v3");
        ArrayList<VodPlaybackProgressUiModel> continueItems = sync.buildContinueList(sync.parseProgress(continueArray));
        ArrayList<VodPlaybackProgressUiModel> historyItems = sync.parseAndFilterHistory(historyArray);
        HashSet<String> dismissed = sync.getDismissedKeys();
        // Progress recorded on this device before the response came is kept in the history.
        VodPlaybackSync.mergeLocalProgress(historyItems, localProgress, Collections.emptySet(), dismissed);
        boolean changed = previous.size() != continueItems.size();
        for (int i = 0; !changed && i < continueItems.size(); i++) {
            changed = !VodPlaybackSync.isSameRevision(previous.get(i), continueItems.get(i));
        }
        SharedPreferences.Editor editor = sync.playbackPrefs.edit();
        editor.putLong("last_sync", System.currentTimeMillis());
        sync.persistCache(continueItems, historyItems, params, editor);
        VodPlaybackSync.finishSync(callback, true, changed, null);
    }

    public final void onError(String message) {
        VodPlaybackSync.finishSync(callback, false, false, message);
    }
}
