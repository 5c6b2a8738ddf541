/*
 * Chainable comparison helper: each compare method turns two values into an int with the standard
 * compare call and passes it to ActiveComparison.of, returning whatever chain that yields; result
 * on this base class always answers 0.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonChain {
    public static final ActiveComparison ACTIVE = new ActiveComparison();
    public static final FixedComparison GREATER = new FixedComparison(1);
    public static final FixedComparison LESS = new FixedComparison(-1);

    public ComparisonChain compareInt(int left, int right) {
        int result = Integer.compare(left, right);
        return ActiveComparison.of(result);
    }

    public ComparisonChain compareWith(Object left, Object right, Comparator comparator) {
        int result = comparator.compare(left, right);
        return ActiveComparison.of(result);
    }

    public ComparisonChain compareBoolean(boolean left, boolean right) {
        int result = Boolean.compare(left, right);
        return ActiveComparison.of(result);
    }

    public ComparisonChain compareBooleanFalseFirst(boolean left, boolean right) {
        // The arguments are swapped, so left false with right true gives 1 and true values order
        // first.
        int result = Boolean.compare(right, left);
        return ActiveComparison.of(result);
    }

    public int result() {
        return 0;
    }
}
