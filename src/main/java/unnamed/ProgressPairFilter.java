/*
 * Passes two operands straight to the Flow constructor without adding behavior.
 */
package unnamed;

public final class ProgressPairFilter extends Flow {
    public ProgressPairFilter(Object first, Object second) {
        super(first, second);
    }

}
