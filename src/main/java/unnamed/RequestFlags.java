/*
 * Holds a single constant, NONE, set to 0 in a static initializer.
 */
package unnamed;

public abstract class RequestFlags {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
