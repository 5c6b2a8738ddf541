package unnamed;

/**
 * One configuration flag: a numeric id or a name (id 0 means the name is used), a type and its
 * value. Types: 0 false, 1 true (the boolean is the type itself), 2 a long, 3 a double kept as its
 * raw 64-bit pattern in longValue, 4 a String and 5 a byte array (both in objectValue).
 */
public final class FlagEntry {
    public final long id;
    public final String name;
    public final int type;
    public final long longValue;
    public final Object objectValue;

    public FlagEntry(long id, String name, int type, long longValue, Object objectValue) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.longValue = longValue;
        this.objectValue = objectValue;
    }

    /** The typed value: a Boolean, Long, Double, String or byte[]. */
    public final Object value() {
        switch (this.type) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Boolean.TRUE;
            case 2:
                return Long.valueOf(this.longValue);
            case 3:
                return Double.valueOf(Double.longBitsToDouble(this.longValue));
            case 4:
            case 5:
                return this.objectValue;
            default:
                throw new IllegalStateException("Unknown flag type " + this.type);
        }
    }
}
