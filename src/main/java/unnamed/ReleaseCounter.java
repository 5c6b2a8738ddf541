package unnamed;

public final class ReleaseCounter extends AdUtils {

   // Decrements the count under the object's lock and returns the new value.
   @Override
   public final int decrementCounter(Counted t) {
      int remaining;
      synchronized(t) {
         // There is no lower bound, so the count can go below zero.
         t.count = remaining = t.count - 1;
      }

      return remaining;
   }

   /**
    * Always throws. The int constructor, which ignores its argument, is the one to use.
    */
   private ReleaseCounter() {
      throw null;
   }

   public ReleaseCounter(int ignored) {
   }
}
