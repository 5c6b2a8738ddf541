package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

/**
 * The car player's media sources: HLS, DASH or progressive, as the item's MIME type forces (an
 * empty type lets the stream be detected), over HTTP that follows redirects between http and https,
 * as radio streams often do.
 */
public final class AutoMediaSourceFactory implements MediaSource.Factory {
    public final DefaultMediaSourceFactory delegate;

    public AutoMediaSourceFactory() {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(15000)
                .setReadTimeoutMs(20000);
        this.delegate = new DefaultMediaSourceFactory(http);
    }

    @Override
    public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
        delegate.setDrmSessionManagerProvider(drmSessionManagerProvider);
        return this;
    }

    @Override
    public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        delegate.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        return this;
    }

    @Override
    public int[] getSupportedTypes() {
        return delegate.getSupportedTypes();
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        return delegate.createMediaSource(mediaItem);
    }
}
