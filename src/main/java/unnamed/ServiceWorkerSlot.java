package unnamed;

/** Holds the service worker controller once it has been asked for. */
public final class ServiceWorkerSlot {
    public Object controller;
}
