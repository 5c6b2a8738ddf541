package unnamed;

/** The caching rules read from a Cache-Control header; -1 marks an age that was not given. */
public final class CacheControlBuilder {
    public boolean noCache;
    public boolean noStore;
    public int maxAge = -1;
    public int sharedMaxAge = -1;
    public boolean isPublic;
    public boolean mustRevalidate;
}
