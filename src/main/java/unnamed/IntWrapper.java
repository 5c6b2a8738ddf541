/*
 * Wraps an int by passing it unchanged to the ValueWrapper constructor.
 */
package unnamed;

public final class IntWrapper extends ValueWrapper {

    public IntWrapper(int value) {
        super(value);
    }
}
