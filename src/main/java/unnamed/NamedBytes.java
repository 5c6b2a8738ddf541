/*
 * Pairs a name with a byte array, keeping both exactly as passed in.
 */
package unnamed;

public final class NamedBytes {
   public final String name;
   public final byte[] data;

   public NamedBytes(String name, byte[] data) {
      this.data = data;
      this.name = name;
   }
}
