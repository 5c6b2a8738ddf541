/*
 * Builds the car player's media sources. Items without headers go to one shared
 * DefaultMediaSourceFactory. An item whose request extras carry a referer or user agent gets a
 * fresh HTTP factory with those headers and its own DefaultMediaSourceFactory. That factory takes
 * the DRM provider and load-error policy remembered from the setters, so both paths load alike.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import java.util.Collections;

/**
 * The car player's media sources: HLS, DASH or progressive, as the item's MIME type forces (an
 * empty type lets the stream be detected), over HTTP that follows redirects between http and https,
 * as radio streams often do. A source that needs headers carries them in its item's request
 * extras ("referer", "user_agent"); its stream is then read with them.
 */
public final class AutoMediaSourceFactory implements MediaSource.Factory {
    public static final String EXTRA_REFERER = "referer";
    public static final String EXTRA_USER_AGENT = "user_agent";

    /**
     * Built once and reused for every item without headers.
     */
    public final DefaultMediaSourceFactory delegate;
    /**
     * Kept so the factories built per item later get the same DRM and error settings as the
     * delegate.
     */
    public DrmSessionManagerProvider drmSessionManagerProvider;
    public LoadErrorHandlingPolicy loadErrorHandlingPolicy;

    public AutoMediaSourceFactory() {
        this.delegate = new DefaultMediaSourceFactory(httpFactory());
    }

    /**
     * A new factory on each call, so headers set for one item never reach the delegate or other
     * items; connecting may take 15 s and each read 20 s.
     */
    public static DefaultHttpDataSource.Factory httpFactory() {
        return new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(15000)
                .setReadTimeoutMs(20000);
    }

    @Override
    public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
        // Stored and forwarded together; returning this keeps chained setup on this wrapper, not
        // on the delegate.
        this.drmSessionManagerProvider = drmSessionManagerProvider;
        delegate.setDrmSessionManagerProvider(drmSessionManagerProvider);
        return this;
    }

    @Override
    public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        delegate.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        return this;
    }

    @Override
    public int[] getSupportedTypes() {
        // Per-item factories are also DefaultMediaSourceFactory, so the delegate's types hold for
        // them too.
        return delegate.getSupportedTypes();
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        // Extras may be absent; both headers then read as null.
        Bundle extras = mediaItem.requestMetadata.extras;
        String referer = extras == null ? null : extras.getString(EXTRA_REFERER);
        String userAgent = extras == null ? null : extras.getString(EXTRA_USER_AGENT);
        // Neither header set: the shared delegate serves the item and no factory is built.
        if (TextUtils.isEmpty(referer) && TextUtils.isEmpty(userAgent)) {
            return delegate.createMediaSource(mediaItem);
        }
        DefaultHttpDataSource.Factory http = httpFactory();
        if (!TextUtils.isEmpty(referer)) {
            // Referer is the only default request property set on this factory.
            http.setDefaultRequestProperties(Collections.singletonMap("Referer", referer));
        }
        if (!TextUtils.isEmpty(userAgent)) {
            http.setUserAgent(userAgent);
        }
        DefaultMediaSourceFactory withHeaders = new DefaultMediaSourceFactory(http);
        // Each setting is applied only when its setter was called before this item was created.
        if (drmSessionManagerProvider != null) {
            withHeaders.setDrmSessionManagerProvider(drmSessionManagerProvider);
        }
        if (loadErrorHandlingPolicy != null) {
            withHeaders.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        }
        return withHeaders.createMediaSource(mediaItem);
    }
}
