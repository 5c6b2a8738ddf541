package unnamed;

/** WebView-wide objects shared by the stream resolver and its page clients. */
public final class WebkitSingletons {
    public static final ServiceWorkerSlot serviceWorker = new ServiceWorkerSlot();

    private WebkitSingletons() {
    }
}
