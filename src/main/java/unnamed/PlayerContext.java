package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Resolves the car service's station items into playback plans: the station's sources are loaded
 * from the app server (ApiClient.loadChannelSources) and turned into PlaybackSources. The service
 * sets the fields in onCreate and shuts the executor down (and cancels every pending fetch) in
 * onDestroy.
 */
public final class PlayerContext {
    public Handler mainHandler;
    /** ConcurrentHashMap.KeySetView of the Futures still waiting for sources. */
    public Object pendingFetches;
    public Context context;
    public SharedContext sharedContext;
    public ApiClient apiClient;
    /** The ExecutorService of the service's background work. */
    public Object executor;

    public PlayerContext() {
    }

    /**
     * Never null; "" means the format is detected from the stream. HLS names give
     * application/x-mpegURL, DASH names application/dash+xml; other types are kept as given.
     */
    public static String normalizeMimeType(String type) {
        if (type == null) {
            return "";
        }
        String trimmed = type.trim();
        String lower = trimmed.toLowerCase(Locale.US);
        if (lower.isEmpty() || lower.equals("auto") || lower.equals("direct")) {
            return "";
        }
        if (lower.contains("mpegurl") || lower.contains("m3u8") || lower.contains("hls")) {
            return "application/x-mpegURL";
        }
        if (lower.contains("dash") || lower.contains("mpd")) {
            return "application/dash+xml";
        }
        if (lower.contains("/")) {
            return trimmed;
        }
        return "";
    }

    /**
     * The plan for the station item the car asked for. Fails with station_not_found when the
     * station is not in the browse cache, with an IOException when no source could be had, and
     * times out after 30 s.
     */
    public ListenableFuture<PlaybackPlan> resolve(MediaItem requested) {
        SettableFuture<PlaybackPlan> future = SettableFuture.create();
        Channel station = requested == null || sharedContext == null ? null
                : (Channel) ((ConcurrentHashMap) sharedContext.detailCache).get(requested.mediaId);
        if (station == null) {
            future.setException(new IllegalArgumentException("station_not_found"));
            return future;
        }
        Set<Future> pending = (Set<Future>) pendingFetches;
        Runnable timeout = () -> future.setException(new IOException("source_timeout"));
        pending.add(future);
        mainHandler.postDelayed(timeout, 30000L);
        // The timeout and the pending entry are undone however the future completes.
        future.addListener(() -> {
            mainHandler.removeCallbacks(timeout);
            pending.remove(future);
        }, MoreExecutors.directExecutor());
        if (((ExecutorService) executor).isShutdown()) {
            future.cancel(false);
        }
        if (!future.isDone()) {
            // Only the ids are copied into the request channel, so the cached station is not
            // changed by the load.
            Channel request = new Channel();
            request.channelId = station.channelId;
            request.uniqueCode = station.uniqueCode;
            apiClient.loadChannelSources(request, new StationSources(requested, station, future), false);
        }
        return future;
    }

    /** The sources loaded for one station request, turned into its plan. */
    static final class StationSources implements DismissCallback {
        final MediaItem requested;
        final Channel station;
        final SettableFuture<PlaybackPlan> future;

        StationSources(MediaItem requested, Channel station, SettableFuture<PlaybackPlan> future) {
            this.requested = requested;
            this.station = station;
            this.future = future;
        }

        @Override
        public void onSources(ArrayList sources) {
            List<PlaybackSource> list = new ArrayList<>();
            if (sources != null) {
                for (Object item : sources) {
                    if (!(item instanceof ChannelSource)) {
                        continue;
                    }
                    ChannelSource source = (ChannelSource) item;
                    if (TextUtils.isEmpty(source.getUrl())) {
                        continue;
                    }
                    list.add(sourceOf(source.getUrl(), source.getSourceType(), source.getSourceTitle(),
                            source.getReferer(), source.getUserAgent()));
                }
            }
            // Radio hub rows carry their own stream addresses; they serve when the server lists
            // none.
            if (list.isEmpty()) {
                if (!TextUtils.isEmpty(station.url)) {
                    list.add(sourceOf(station.url, station.sourceType, station.name, station.referer, station.userAgent));
                }
                if (!TextUtils.isEmpty(station.backupUrl)) {
                    list.add(sourceOf(station.backupUrl, station.sourceType, station.name, station.referer, station.userAgent));
                }
            }
            if (list.isEmpty()) {
                future.setException(new IOException("no_playable_source"));
                return;
            }
            future.set(new PlaybackPlan(requested.mediaId, list, 0));
        }

        @Override
        public void onFailure() {
            future.setException(new IOException("sources_failed"));
        }

        @Override
        public void onOffline() {
            future.setException(new IOException("offline"));
        }

        private PlaybackSource sourceOf(String url, String type, String label, String referer, String userAgent) {
            PlaybackSource source = new PlaybackSource(url, normalizeMimeType(type), label, referer, userAgent);
            source.metadata = requested.mediaMetadata;
            return source;
        }
    }
}
