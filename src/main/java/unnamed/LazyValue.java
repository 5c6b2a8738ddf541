/*
 * Holds a value source and a volatile cached result; the lock object is shared by all instances.
 */
package unnamed;

public final class LazyValue {
   public static final Object LOCK = new Object();
   public volatile CachedValue cached;
   public final ValueSource source;

   public LazyValue(ValueSource source) {
      this.source = source;
   }
}
