package unnamed;

/**
 * One direct fetch of a "daddy" page by the stream resolver: the running HTTP call (primary) and
 * the WebView fallback posted for it (secondary), so that both can be cancelled together.
 */
public final class ProbeHolder {
    public final byte kind;
    public Object primary;
    public Object secondary;

    public ProbeHolder(byte kind, boolean unused) {
        this.kind = kind;
    }
}
