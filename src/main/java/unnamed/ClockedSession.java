package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.dash.manifest.UtcTimingElement;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A live (DASH) media source whose timeline is built from a manifest and the device clock's
 * offset to the server time. timeOffsetMs holds that offset (-9223372036854775807 while unknown);
 * processManifest rebuilds the timeline, scheduling the next manifest refresh when asked. The base
 * URLs are guarded by lock; a failing service location is excluded until the time recorded in
 * excludedUntil. The error policy, event dispatcher, handler and refresh task are the source's.
 */
public abstract class ClockedSession {
    public final Object lock = new Object();
    public long timeOffsetMs = -9223372036854775807L;
    public List<BaseUrlEntry> baseUrls;
    public final Map<String, Long> excludedUntil = new HashMap<>();
    public LoadErrorHandlingPolicy errorPolicy;
    public MediaSourceEventListener.EventDispatcher events;
    public DataSourceResult manifest;
    public long expiredPublishTimeUs = -9223372036854775807L;
    public int staleReloadAttempt;
    public Handler handler;
    public Runnable refreshRunnable;
    public IOException fatalError;
    public boolean loadPending;
    public long loadStartMs;
    public long loadEndMs;
    public int firstPeriodId;

    public abstract void processManifest(boolean scheduleRefresh);

    /** The server time could not be had; the source reports the error. */
    public abstract void onTimingError(IOException error);

    /** Reads the server time from the timing element's URL with the given parser. */
    public abstract void resolveTimingOverHttp(UtcTimingElement timing, Object parser);

    /** Reads the server time over NTP. */
    public abstract void loadNtpOffset();

    public abstract void onLoadCanceled(ParsingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs);
}
