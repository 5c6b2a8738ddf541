/*
 * Creates a single shared Holder when the class is first initialized and exposes it through
 * instance.
 */
package unnamed;

public abstract class SharedHolder {
    public static final Holder instance;

    static {
        int value;
        instance = new Holder();
        value = BuildConfig.VALUE;
    }
}
