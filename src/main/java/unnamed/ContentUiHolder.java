package unnamed;

import android.content.Context;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Player;

import java.util.HashMap;
import java.util.Map;

/**
 * The player screen's server-side ad insertion loader: the ad playback state of each ads id
 * (restored from a saved AdsLoaderState), the stream resources of each ad stream it opened, the ad
 * sessions, the view binding the ads are shown in, and the player it follows (set once the player
 * is built, cleared when it is released).
 */
public final class ContentUiHolder {
    public final Context context;
    public final AdViewBinding uiConfig;
    public final HashMap<String, AdPlaybackState> adStates = new HashMap<>();
    public final HashMap<Object, AdStreamResources> streamResources = new HashMap<>();
    public final HashMap<Object, Object> sessions = new HashMap<>();
    public Player player;

    public ContentUiHolder(Context context, AdViewBinding uiConfig, AdsLoaderState state) {
        this.context = context.getApplicationContext();
        this.uiConfig = uiConfig;
        if (state != null) {
            for (Map.Entry<String, AdPlaybackState> entry : state.adPlaybackStates.entrySet()) {
                this.adStates.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
