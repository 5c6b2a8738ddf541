/*
 * A NamedEntry built from a name and a type byte.
 */
package unnamed;

public final class TaggedString extends NamedEntry {
   public TaggedString(String name, byte type) {
      super(name, type);
   }
}
