package unnamed;

/**
 * Receives the outcome of resolving a playback source: the source ready to play, or a message
 * saying why it could not be resolved.
 */
public interface ErrorReporter {
    void onResolved(ChannelSource source);

    void onError(String message);
}
