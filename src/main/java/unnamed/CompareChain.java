package unnamed;

import java.util.Comparator;

/**
 * Compares two objects key by key: the first key that differs decides, later keys are skipped.
 * START is the chain before any key; result() is negative, zero or positive.
 */
public final class CompareChain {
    public static final CompareChain START = new CompareChain(0);
    private static final CompareChain LESS = new CompareChain(-1);
    private static final CompareChain GREATER = new CompareChain(1);

    public final int value;

    private CompareChain(int value) {
        this.value = value;
    }

    public static CompareChain of(int comparison) {
        return comparison < 0 ? LESS : comparison > 0 ? GREATER : START;
    }

    public final CompareChain compareWith(Object first, Object second, Comparator comparator) {
        return value != 0 ? this : of(comparator.compare(first, second));
    }

    /** A true flag ranks above a false one. */
    public final CompareChain compareFlags(boolean first, boolean second) {
        return value != 0 ? this : of(Boolean.compare(first, second));
    }

    public final CompareChain compareInt(int first, int second) {
        return value != 0 ? this : of(Integer.compare(first, second));
    }

    public final int result() {
        return value;
    }
}
