package unnamed;

/**
 * The event a recordings or programme-guide lookup was made for, with the list that started it
 * (the list plays the stream once it is found).
 */
public final class RecordingCallback {
    public final StreamListAdapter provider;
    public final StreamItem item;

    public RecordingCallback(StreamListAdapter provider, StreamItem item) {
        this.provider = provider;
        this.item = item;
    }
}
