package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import app.zaldero.com.Views.FavoritesActivity;

import androidx.media3.common.util.ListenerSet;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * One class serving several callback interfaces. The meaning of flag depends on the callback, and
 * target's type must match what each method or kind casts it to.
 */
public final class ListenerAdapter implements Callback3, FetchCallback, ListenerSet.Event, OnSuccessListener {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    public ListenerAdapter(byte kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Any nonzero value becomes true.
     */
    public ListenerAdapter(Object target, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.flag = value != 0;
    }

    public final void postResult(String str, boolean z) {
        FavoritesActivity favoritesActivity = (FavoritesActivity) this.target;
        // Same as the favourites sync answer (ScreenSyncCallback): the list is rebuilt on the UI thread.
        favoritesActivity.runOnUiThread(() -> favoritesActivity.loadFavorites(str, z, this.flag));
    }

    @Override
    public final void accept(Object obj) {
        PlaybackSettings playbackSettings = (PlaybackSettings) this.target;
        ((ParametersListener) obj).onParametersChanged(playbackSettings, this.flag);
    }

    @Override
    public final boolean isValid(String str) {
        ApiClient apiClient = (ApiClient) this.target;
        boolean z = this.flag;
        // flag true accepts only JSON object text; false defers to the client's own check.
        return z ? ApiClient.isJsonObjectText(str) : apiClient.validateJsonOrTv(str);
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches send the flag as 1 or 0 and differ only in where eventInfo is read from.
        int i = this.kind;
        boolean z = this.flag;
        Object source = this.target;
        switch (i) {
            case 0:
                PlayerEventState eventState = (PlayerEventState) source;
                ((PlaybackEventListener) obj).onFlagChanged(eventState.eventInfo, z ? 1 : 0);
                return;
            default:
                PlayerSnapshot snapshot = (PlayerSnapshot) source;
                ((PlaybackEventListener) obj).onFlagChanged(snapshot.eventInfo, z ? 1 : 0);
                return;
        }
    }

    // Left out: the media3 session "set media items" command (kinds 3 and default of handleCommand): it calls
    // MediaSessionImpl's thread check, player wrapper and setMediaItems, which media3 keeps package-private; nothing in the app sends it.

    @Override
    public final void onSuccess(Object obj) {
        int i = this.kind;
        boolean z = this.flag;
        Object source = this.target;
        switch (i) {
            case 6:
                // Firebase Messaging keeps its proxy notification settings in its own preferences file.
                SharedPreferences.Editor edit = ((Context) source).getSharedPreferences("com.google.firebase.messaging", 0).edit();
                // apply writes in the background; flag becomes the stored retention setting.
                edit.putBoolean("proxy_retention", z);
                edit.apply();
                return;
            // Other kinds expect the success result to be the token string.
            default:
                ((PushTokenManager) source).registerToken((String) obj, z);
                return;
        }
    }
}
