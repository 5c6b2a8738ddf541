/*
 * A named value whose value is a single byte.
 */
package unnamed;

public final class TaggedByteValue extends NamedValue {
    public TaggedByteValue(String key, byte value) {
        super(key, value);
    }
}
