/*
 * Forwards each of the four upload-sink callbacks, unchanged and with the same arguments, to the
 * wrapped platform sink. Code written against the Cronet sink type can then report read and rewind
 * results to an android.net.http upload.
 */
package unnamed;

/** An adapter from `android.net.http.UploadDataSink` to `org.chromium.net.UploadDataSink`. */
public final class UploadDataSinkAdapter extends org.chromium.net.UploadDataSink {
    /**
     * Not checked for null, so a null delegate throws on the first callback.
     */
    public final android.net.http.UploadDataSink delegate;

    public UploadDataSinkAdapter(android.net.http.UploadDataSink delegate) {
        this.delegate = delegate;
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onReadError(Exception exception) {
        delegate.onReadError(exception);
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onReadSucceeded(boolean finalChunk) {
        delegate.onReadSucceeded(finalChunk);
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onRewindError(Exception exception) {
        delegate.onRewindError(exception);
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onRewindSucceeded() {
        delegate.onRewindSucceeded();
    }
}
