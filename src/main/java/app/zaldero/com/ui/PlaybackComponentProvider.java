package app.zaldero.com.ui;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.ads.AdsLoader;

/**
 * Hands the player's media source factory what the playback fragment set up: its DRM session
 * manager (ClearKey or Widevine channels) and its ads loader (VAST pre-rolls).
 */
public class PlaybackComponentProvider implements DrmSessionManagerProvider, AdsLoader.Provider {
    public final PlaybackOverlayFragment fragment;

    public PlaybackComponentProvider(PlaybackOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        return fragment.drmSessionManager != null ? fragment.drmSessionManager : DrmSessionManager.DRM_UNSUPPORTED;
    }

    @Override
    public AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return fragment.channelDataManager;
    }
}
