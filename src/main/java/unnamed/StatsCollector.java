/*
 * Holds image-pipeline counters and turns them into StatsSummary snapshots together with the
 * current size and capacity of the image cache. The constructor starts a background HandlerThread
 * and builds a StatsMessageHandler on its looper, bound to this collector.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.LruCache;

public final class StatsCollector {
    public long hits;

    public long misses;

    public long writes;

    public long evictions;

    public long hitsCount;

    public long missCount;

    public long totalBytes;

    public long bytesSaved;

    public int downloadCount;
    public int decodeCount;
    public int transformCount;
    public final DeviceDeactivateHandler cacheHolder;
    public final StatsMessageHandler handler;

    public StatsCollector(DeviceDeactivateHandler cache) {
        this.cacheHolder = cache;
        // Priority 10 is Android's background thread priority.
        HandlerThread thread = new HandlerThread("Picasso-Stats", 10);
        thread.start();
        Looper looper = thread.getLooper();
        StringBuilder keyBuilder = CacheKeyUtils.keyBuilder;
        Handler o = new MainThreadHandler(looper, (byte) 1, false);
        // A MainThreadHandler on the same looper is sent one empty message after a 1000 ms delay.
        o.sendMessageDelayed(o.obtainMessage(), 1000);
        this.handler = new StatsMessageHandler(thread.getLooper(), this, (byte) 11);
    }

    public final StatsSummary snapshot() {
        LruCache cache = (ImageCache) this.cacheHolder.cache;
        // The counters are copied as they stand and stamped with the wall-clock time in
        // milliseconds.
        return new StatsSummary(cache.maxSize(), cache.size(), hits, misses, writes, evictions, hitsCount, missCount, totalBytes, bytesSaved, downloadCount, decodeCount, transformCount, System.currentTimeMillis());
    }
}
