package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.LoadEventInfo;

import java.util.Collections;
import java.util.Map;

public final class MediaRequest {
    public long bytesLoaded;
    public long bytesTotal;
    public long offset;
    public Uri uri;
    public Map responseHeaders;
    public long length;
    public DataSpec dataSpec;
    public long durationMs;

    /**
     * The URI is copied from the spec so it matches the spec's URI at construction; response
     * headers start as a shared empty map.
     */
    public MediaRequest(long offset, DataSpec dataSpec, long length) {
        this.offset = offset;
        this.dataSpec = dataSpec;
        this.uri = dataSpec.uri;
        this.length = length;
        this.responseHeaders = Collections.emptyMap();
    }

    public MediaRequest() {
    }

    /**
     * The load event as media sources report it: task id (offset), spec, uri, response headers,
     * the time the load ended (length), its duration and the bytes loaded.
     */
    public final LoadEventInfo toLoadEventInfo() {
        return new LoadEventInfo(offset, dataSpec, uri, responseHeaders, length, durationMs, bytesLoaded);
    }
}
