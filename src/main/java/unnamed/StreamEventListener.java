/*
 * Callbacks for stream events, each given an int id and a PlaybackPosition: open, progress,
 * result, error and close.
 */
package unnamed;

public interface StreamEventListener {
    void onClose(int id, PlaybackPosition position);

    void onError(int id, PlaybackPosition position, Exception exc);

    void onOpen(int id, PlaybackPosition position);

    void onProgress(int id, PlaybackPosition position, int status);

    void onResult(int id, PlaybackPosition position, SignInCallbacks callbacks);
}
