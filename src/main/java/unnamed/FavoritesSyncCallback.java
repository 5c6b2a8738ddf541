/*
 * Handles a failed sync request by building an error key through the host ApiClient and passing it
 * to the listener. Mode 0 is the favorites/watchlist case. It also logs the HTTP status in
 * debuggable builds and passes a tag ending in ":" through StringUtils.dropEnd first.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class FavoritesSyncCallback implements SyncCallback {
    public final ErrorListener listener;
    public final String token;
    public final String tag;
    public final ApiClient host;
    public final String path;
    public final byte mode;

    public FavoritesSyncCallback(ApiClient host, ErrorListener listener, String endpoint, String token, String contentType, byte mode) {
        this.mode = mode;
        this.host = host;
        this.listener = listener;
        this.tag = endpoint;
        // The second string argument is stored as path and the third as token; buildErrorKey
        // receives them in that order.
        this.path = token;
        this.token = contentType;
    }

    @Override
    public final void onFailure(HttpErrorResponse response) {
        switch (mode) {
            case 0: {
                StringBuilder builder = new StringBuilder("favorites/watchlist sync failed status=");
                CompressedStreamDecoder decoder;
                int status;
                if (response != null && (decoder = response.decoder) != null) {
                    // The status comes from the decoder flags, or is -1 when there is no response
                    // or no decoder.
                    status = decoder.flags;
                } else {
                    status = -1;
                }
                String message = builder.append(status).toString();
                Context context = this.host.context;
                // Only logged when the app is debuggable.
                debugLog:
                {
                    if (context != null) {
                        try {
                            if (context.getApplicationInfo() == null) {
                                break debugLog;
                            }
                            // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. A missing context or info,
                            // or any exception here, skips the log but still reports the error.
                            if ((context.getApplicationInfo().flags & 2) == 0) {
                                break debugLog;
                            }
                        } catch (Exception e) {
                            break debugLog;
                        }
                        // Priority 5 is Log.WARN.
                        Log.println(5, "LIBRARY_SYNC", message);
                    }
                }
                this.listener.onError(this.host.buildErrorKey(this.tag.endsWith(":") ? StringUtils.dropEnd(1, 0, this.tag) : this.tag, response, this.path, this.token));
                return;
            }
            default:
                // Other modes neither log nor touch the tag.
                this.listener.onError(this.host.buildErrorKey(this.tag, response, this.path, this.token));
        }
    }
}
