// Stand-in for the media3 IMA extension's server-side ad insertion source (not served). Its ads
// loader keeps the context and the ad view it was built for; its factory hands every media item to
// the content media source factory it wraps, as there is no ad service behind it: no ad stream is
// ever requested and content plays unchanged.
package androidx.media3.exoplayer.ima;

import android.content.Context;

import androidx.media3.common.AdViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class ImaServerSideAdInsertionMediaSource {

    private ImaServerSideAdInsertionMediaSource() {
    }

    public static final class AdsLoader {

        public static final class Builder {
            private final Context context;
            private final AdViewProvider adViewProvider;

            public Builder(Context context, AdViewProvider adViewProvider) {
                this.context = context.getApplicationContext();
                this.adViewProvider = adViewProvider;
            }

            public AdsLoader build() {
                return new AdsLoader(context, adViewProvider);
            }
        }

        public final Context context;
        public final AdViewProvider adViewProvider;

        private AdsLoader(Context context, AdViewProvider adViewProvider) {
            this.context = context;
            this.adViewProvider = adViewProvider;
        }
    }

    public static final class Factory implements MediaSource.Factory {
        public final AdsLoader adsLoader;
        public final MediaSource.Factory contentMediaSourceFactory;

        public Factory(AdsLoader adsLoader, MediaSource.Factory contentMediaSourceFactory) {
            this.adsLoader = adsLoader;
            this.contentMediaSourceFactory = contentMediaSourceFactory;
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            contentMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            contentMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return contentMediaSourceFactory.getSupportedTypes();
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return contentMediaSourceFactory.createMediaSource(mediaItem);
        }
    }
}
