/*
 * Mutable pair of a cached value and its timestamp.
 */
package unnamed;

public final class CacheRecord2 {
    public CacheValue payload;
    public long timestamp;
}
