package unnamed;

import android.net.Uri;

import java.util.Map;

public final class MediaRequest {
    public long bytesLoaded;
    public long bytesTotal;
    public long offset;
    public Uri uri;
    public Map responseHeaders;
    public long length;
    public MediaSpec dataSpec;

    /**
     * The URI is copied from the spec so it matches the spec's URI at construction; response
     * headers start as a shared empty map.
     */
    public MediaRequest(long offset, MediaSpec dataSpec, long length) {
        this.offset = offset;
        this.dataSpec = dataSpec;
        this.uri = dataSpec.uri;
        this.length = length;
        this.responseHeaders = EmptyMapHolder.EMPTY;
    }

    public MediaRequest() {
    }
}
