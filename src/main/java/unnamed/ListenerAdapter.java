package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import app.zaldero.com.Views.FavoritesActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

/**
 * One class serving several callback interfaces. The meaning of flag depends on the callback, and
 * target's type must match what each method or kind casts it to.
 */
public final class ListenerAdapter implements Callback3, StringValidator, ClientCallbacks, Invocable, OnSuccessListener {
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
        int i = FavoritesActivity.UNSET_FLAG;
        favoritesActivity.runOnUiThread(new FavoriteUpdateTask(favoritesActivity, z, str, this.flag));
    }

    @Override
    public final void accept(Object obj) {
        PlaybackSettings playbackSettings = (PlaybackSettings) this.target;
        ((PlayerEventListener) obj).onParametersChanged(playbackSettings, this.flag);
    }

    @Override
    public final boolean isValid(String str) {
        JsonApiClient apiClient = (JsonApiClient) this.target;
        boolean z = this.flag;
        // flag true accepts only JSON object text; false defers to the client's own check.
        return z ? JsonApiClient.isJsonObjectText(str) : apiClient.isValidJson(str);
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

    @Override
    public final Object handleCommand(SessionImpl session, ControllerRecord controller, int index) {
        ItemList items;
        int kind = this.kind;
        boolean z = this.flag;
        int itemIndex = -1;
        Object source = this.target;
        switch (kind) {
            // Kind 3 sets a single item from one Bundle; other kinds read a list of item Bundles
            // through a binder.
            case 3:
                Bundle bundle = (Bundle) source;
                MediaItem3 item;
                try {
                    item = MediaItem3.fromBundle(controller.version, bundle);
                } catch (RuntimeException e) {
                    androidx.media3.common.util.Log.w("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
                    // A malformed Bundle fails the returned future instead of throwing to the
                    // caller.
                    return FutureHelper.failed(e);
                }
                items = ItemLists.of(item);
                // flag false passes the player's current index; true leaves the index at -1.
                if (!z) {
                    session.verifyThread();
                    itemIndex = session.player.getCurrentIndex();
                    session.verifyThread();
                    session.player.getCurrentPosition();
                }
                return session.setItems(controller, items, itemIndex);
            default:
                IBinder binder = (IBinder) source;
                try {
                    List bundles = BinderLists.readList(binder);
                    ItemListBuilder builder = ItemLists.builder();
                    // One bad Bundle aborts the whole list, so a partial list is never set.
                    for (int i = 0; i < bundles.size(); i++) {
                        Bundle itemBundle = (Bundle) bundles.get(i);
                        builder.add(MediaItem3.fromBundle(controller.version, itemBundle));
                    }
                    items = builder.build();
                } catch (RuntimeException e) {
                    androidx.media3.common.util.Log.w("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
                    return FutureHelper.failed(e);
                }
                if (!z) {
                    session.verifyThread();
                    itemIndex = session.player.getCurrentIndex();
                    session.verifyThread();
                    session.player.getCurrentPosition();
                }
                return session.setItems(controller, items, itemIndex);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.kind;
        boolean z = this.flag;
        Object source = this.target;
        switch (i) {
            case 6:
                SharedPreferences.Editor edit = LocaleUtils.getPreferences((Context) source).edit();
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
