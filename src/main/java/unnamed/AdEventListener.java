package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.ads.AdsLoader;

import app.zaldero.com.PlayerActivity;

/**
 * Hands the player's media source factories what they ask the player screen for: the DRM session
 * manager built for a protected stream (or none when the stream is clear), and the client-side ads
 * loader for media items that carry an ad tag.
 */
public final class AdEventListener implements DrmSessionManagerProvider, AdsLoader.Provider {
    public final PlayerActivity activity;

    public AdEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        DrmSessionManager manager = activity.drmSessionManager;
        return manager != null ? manager : DrmSessionManager.DRM_UNSUPPORTED;
    }

    @Override
    public final AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return activity.getClientSideAdsLoader();
    }
}
