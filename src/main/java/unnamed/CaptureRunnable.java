package unnamed;

/** Gives the resolved source to the resolve callback on the main thread. */
public final class CaptureRunnable implements Runnable {
    public final ErrorReporter callback;
    public final ChannelSource source;
    public final byte kind;

    public CaptureRunnable(ErrorReporter callback, ChannelSource source, byte kind) {
        this.callback = callback;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onResolved(source);
    }
}
