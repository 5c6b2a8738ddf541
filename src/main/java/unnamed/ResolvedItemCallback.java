package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import app.zaldero.com.auto.SalinAutoMediaService;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Runs on the car player's thread once the sources of a requested station are known: a request
 * that is no longer the newest (or was cancelled) is cancelled; otherwise the station becomes the
 * requested one, its playback plan is installed and the item of its first source (with the
 * station's metadata and artwork) answers the request.
 */
public final class ResolvedItemCallback implements FutureCallback<Object> {
    public final ActionDispatcher dispatcher;
    public final long requestId;
    public final SettableFuture future;
    public final String imageSource;

    public ResolvedItemCallback(ActionDispatcher dispatcher, long requestId, SettableFuture future, String imageSource) {
        this.dispatcher = dispatcher;
        this.requestId = requestId;
        this.future = future;
        this.imageSource = imageSource;
    }

    @Override
    public void onSuccess(Object resolved) {
        SalinAutoMediaService service = (SalinAutoMediaService) dispatcher.target;
        if (requestId != service.idCounter.get() || future.isCancelled()) {
            future.cancel(false);
            return;
        }
        PlaybackPlan plan = (PlaybackPlan) resolved;
        // A station tapped in the car comes with its media id only: the catalog's metadata of the
        // station (title, subtitle, its list) stands in, so the playing item shows the station.
        MediaMetadata station = service.sharedContext == null ? null : service.sharedContext.stationMetadata(plan.channelId);
        for (PlaybackSource source : plan.sources) {
            if ((source.metadata == null || source.metadata.title == null) && station != null) {
                source.metadata = station;
            }
            if (!TextUtils.isEmpty(imageSource) && source.metadata != null) {
                source.metadata = source.metadata.buildUpon().setArtworkUri(Uri.parse(imageSource)).build();
            }
        }
        service.setRequestedSourceId(plan.channelId);
        if (!service.installPlaybackPlan(plan)) {
            future.setException(new IllegalStateException("playback_plan_not_installed"));
            return;
        }
        MediaItem item = HashUtil.buildMediaItem(plan.currentSource(), service.requestedSourceId);
        future.set(ImmutableList.of(item));
    }

    @Override
    public void onFailure(Throwable error) {
        future.setException(error);
    }
}
