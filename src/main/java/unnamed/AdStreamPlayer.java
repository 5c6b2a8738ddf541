package unnamed;

import androidx.media3.common.Timeline;

import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

import java.util.ArrayList;

/**
 * The stream side of one server-side ad insertion: the ad SDK's callbacks waiting for the stream,
 * the stream loaded now, the content timeline it plays, the request still waiting and the load
 * listener. Releasing the ads loader resets every field.
 */
public final class AdStreamPlayer {
    public final ArrayList<VideoStreamPlayer.VideoStreamPlayerCallback> callbacks = new ArrayList<>();
    public String currentStream;
    public Timeline streamState = AdStreamDefaults.INITIAL_STATE;
    public StreamRequest pendingRequest;
    public Runnable loadListener;
}
