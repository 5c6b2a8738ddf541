/*
 * Holds unknown protobuf fields as a tags array and an objects array, with a mutable flag.
 * Equality compares both arrays element by element.
 */
package unnamed;

public final class UnknownFieldSetLite {
    /**
     * Shared empty instance with zero-length arrays and mutable set to false.
     */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite(new int[0], new Object[0], false);
    public int memoizedHashCode = -1;
    public boolean mutable;
    public final Object[] objects;
    public final int[] tags;

    public UnknownFieldSetLite(int[] tags, Object[] objects, boolean mutable) {
        this.tags = tags;
        this.objects = objects;
        this.mutable = mutable;
    }

    // Instances compare equal when their tags and values match.
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) obj;
        // Tags use shallow array equality. Objects use deepEquals, so nested arrays are compared
        // by content.
        return java.util.Arrays.equals(this.tags, unknownFieldSetLite.tags) && java.util.Arrays.deepEquals(this.objects, unknownFieldSetLite.objects);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Every instance returns the same constant, which keeps hashCode consistent with equals
        // for any pair of equal instances.
        return 506991;
    }
}
