/*
 * Immutable triple whose constructor narrows the int argument to short, keeping its low 16 bits.
 */
package unnamed;

public final class PackedShortFlag {
    public final short shortValue;
    public final boolean flag;
    public final int count;

    public PackedShortFlag(int shortValue, boolean flag, int count) {
        this.shortValue = (short) shortValue;
        this.flag = flag;
        this.count = count;
    }
}
