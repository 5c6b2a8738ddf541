package unnamed;

/** Settings of an ad preload: how long playback may wait for the first ad before it fails. */
public final class AdPreloadConfig {
    public final long timeoutMs;

    public AdPreloadConfig(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
