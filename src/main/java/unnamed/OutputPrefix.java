package unnamed;

/**
 * A named marker compared by identity. Kind 0: the output-prefix variants of crypto key parameters (TINK, CRUNCHY,
 * LEGACY, RAW, and the variant names the parameter classes use: NONE, NO_PREFIX, PREFIXED, UNPREFIXED,
 * VARIANT_A..C). Kind 10: state symbols of a task queue (REMOVED_TASK, CLOSED_EMPTY). A marker made from a string
 * alone carries that string as its name.
 */
public final class OutputPrefix {
    public static final OutputPrefix TINK = new OutputPrefix("TINK", (byte) 0);
    public static final OutputPrefix CRUNCHY = new OutputPrefix("CRUNCHY", (byte) 0);
    public static final OutputPrefix LEGACY = new OutputPrefix("LEGACY", (byte) 0);
    public static final OutputPrefix RAW = new OutputPrefix("RAW", (byte) 0);
    public static final OutputPrefix NONE = new OutputPrefix("NONE", (byte) 0);
    public static final OutputPrefix NO_PREFIX = new OutputPrefix("NO_PREFIX", (byte) 0);
    public static final OutputPrefix PREFIXED = new OutputPrefix("PREFIXED", (byte) 0);
    public static final OutputPrefix UNPREFIXED = new OutputPrefix("UNPREFIXED", (byte) 0);
    public static final OutputPrefix VARIANT_A = new OutputPrefix("VARIANT_A", (byte) 0);
    public static final OutputPrefix VARIANT_B = new OutputPrefix("VARIANT_B", (byte) 0);
    public static final OutputPrefix VARIANT_C = new OutputPrefix("VARIANT_C", (byte) 0);

    public final String name;
    public final byte kind;

    public OutputPrefix(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    public OutputPrefix(String name) {
        this(name, (byte) 0);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
