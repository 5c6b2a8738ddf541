/*
 * Recyclable node holding a position in its parent and two neighbour links. Instances come from a
 * shared pool of capacity twenty.
 */
package unnamed;

public final class PooledEntry
{
    public static final ObjectPool POOL;
    public int locationInParent;
    public ItemAnimInfo nextLink;
    public ItemAnimInfo previousLink;
    
    static {
        POOL = new ObjectPool(20);
    }
    
    public static PooledEntry obtain() {
        final PooledEntry pooledEntry = (PooledEntry)PooledEntry.POOL.acquire();
        // A new instance is built when the pool returns null.
        return (pooledEntry == null) ? new PooledEntry() : pooledEntry;
    }
}
