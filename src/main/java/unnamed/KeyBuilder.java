package unnamed;

import java.util.LinkedHashMap;

/**
 * A set of keys being built: single keys and repeated keys are kept apart (a key is in at most
 * one of the two maps), each mapped to its marker, in the order they were added.
 */
public final class KeyBuilder {
    public static final Object SINGLE = "single";
    public static final Object REPEATED = "repeated";

    public KindOne kind;
    public final LinkedHashMap<Key, Object> singleKeys = new LinkedHashMap<>();
    public final LinkedHashMap<Key, Object> repeatedKeys = new LinkedHashMap<>();
}
