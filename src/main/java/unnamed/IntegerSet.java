package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * A set of integers.
 */
public final class IntegerSet {

    /** An empty integer set. */
    public static final IntegerSet EMPTY = new IntegerSetBuilder().build();

    public static final String BUNDLE_KEY = Integer.toString(0, Character.MAX_RADIX);

    public final BitFlags bits;

    public IntegerSet(BitFlags bits) {
        this.bits = bits;
    }

    /**
     * Restores an {@code IntegerSet} from a {@link Bundle} produced by {@link #toBundle()}.
     *
     * <p>If the {@link Bundle} has no entry for this set, an empty {@code IntegerSet} is returned.
     */
    public static IntegerSet fromBundle(Bundle bundle) {
        ArrayList<Integer> bitValues = bundle.getIntegerArrayList(BUNDLE_KEY);
        if (bitValues == null) {
            return EMPTY;
        }

        IntegerSetBuilder builder = new IntegerSetBuilder();
        for (int i = 0; i < bitValues.size(); i++) {
            builder.add(bitValues.get(i));
        }
        return builder.build();
    }

    /** Returns whether the provided {@code event} is present in this set. */
    public final boolean contains(int event) {
        return bits.flags.get(event);
    }

    /** Returns a {@link Bundle} representing the information stored in this object. */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        ArrayList<Integer> bitValues = new ArrayList<>();
        for (int i = 0; i < bits.flags.size(); i++) {
            bitValues.add(bits.get(i));
        }
        bundle.putIntegerArrayList(BUNDLE_KEY, bitValues);
        return bundle;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntegerSet)) {
            return false;
        }
        IntegerSet otherEvents = (IntegerSet) o;
        return bits.equals(otherEvents.bits);
    }

    @Override
    public final int hashCode() {
        return bits.flags.hashCode();
    }
}
