// Stand-in for the media3 IMA extension (not served): the loader of one ad tag. Without an ad
// service it never fetches ads; it answers every listener that attaches with an ad playback state
// that holds no ad groups, so the content plays on without ads.
package androidx.media3.exoplayer.ima;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.exoplayer.source.ads.AdsLoader;

import java.util.ArrayList;
import java.util.List;

public final class AdTagLoader {
    public final Object adsId;
    public final List<AdsLoader.EventListener> eventListeners = new ArrayList<>();
    public AdPlaybackState adPlaybackState;
    public boolean active;
    public boolean released;

    public AdTagLoader(Object adsId) {
        this.adsId = adsId;
        this.adPlaybackState = new AdPlaybackState(adsId);
    }

    public void addListenerWithAdView(AdsLoader.EventListener eventListener, AdViewProvider adViewProvider) {
        if (released || eventListeners.contains(eventListener)) {
            return;
        }
        eventListeners.add(eventListener);
        eventListener.onAdPlaybackState(adPlaybackState);
    }

    public void removeListener(AdsLoader.EventListener eventListener) {
        eventListeners.remove(eventListener);
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    public void release() {
        released = true;
        active = false;
        eventListeners.clear();
    }
}
