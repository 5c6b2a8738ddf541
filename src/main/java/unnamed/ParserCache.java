/*
 * Process-wide lookup of ParsedItem values in an LRU store that holds at most 20 entries; a null
 * key returns null without touching the store.
 */
package unnamed;

public final class ParserCache {
    public static final ParserCache INSTANCE = new ParserCache();
    public final LruCacheStore cache;

    public ParserCache() {
        this.cache = new LruCacheStore(20);
    }

    public final ParsedItem get(String key) {
        if (key == null) {
            return null;
        }
        return (ParsedItem) cache.get(key);
    }
}
