package unnamed;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.StreamManager;

/**
 * What one server-side ad insertion holds while it plays: its stream player, the media source
 * that takes the ad SDK's stream manager, and the ad SDK loader that must be released with it.
 */
public final class AdStreamResources {
    /** The media source side: it receives the stream manager, or null when it is let go. */
    public interface StreamManagerTarget {
        void setStreamManager(StreamManager streamManager);
    }

    public final AdStreamPlayer streamPlayer;
    public final StreamManagerTarget mediaSource;
    public final AdsLoader adsLoader;

    public AdStreamResources(AdStreamPlayer streamPlayer, StreamManagerTarget mediaSource, AdsLoader adsLoader) {
        this.streamPlayer = streamPlayer;
        this.mediaSource = mediaSource;
        this.adsLoader = adsLoader;
    }
}
