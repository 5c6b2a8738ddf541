/*
 * Exposes ZERO, set to 0; the static initializer also calls Random.nextInt.
 */
package unnamed;

import java.util.Random;

public abstract class SeedConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        new Random().nextInt();
    }
}
