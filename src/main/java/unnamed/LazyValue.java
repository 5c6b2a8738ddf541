package unnamed;

import javax.inject.Provider;

public final class LazyValue {
   /**
    * Each instance locks on itself; cached is volatile so other threads see a new value once it
    * is set.
    */
   public volatile Object cached;
   public final Provider source;

   public LazyValue(Provider source) {
      this.source = source;
   }

   /** The source's value, computed once (dagger's DoubleCheck); null stands for "not computed yet". */
   public final Object get() {
      Object value = cached;
      if (value == null) {
         synchronized (this) {
            value = cached;
            if (value == null) {
               value = source.get();
               cached = value;
            }
         }
      }
      return value;
   }
}
