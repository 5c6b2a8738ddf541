/*
 * Supplies a new random Integer each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

public final class ClampedLimitSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // nextInt gives 0..0x7FFEFFFF, so the result runs from 65536 up to Integer.MAX_VALUE
        // without overflow.
        return 0x10000 + Random.Default.nextInt(0x7FFF0000);
    }
}
