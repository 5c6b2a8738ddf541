/*
 * A random source backed by ThreadLocalRandom: doubles fall in [0, 1) and longs in [0, 10^16),
 * drawn per calling thread.
 */
package unnamed;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomValueSource extends AbstractRandomSource {
    @Override
    public final double nextDouble() {
        return ThreadLocalRandom.current().nextDouble(1.0);
    }

    @Override
    public final long nextLong() {
        return ThreadLocalRandom.current().nextLong(0L, 10_000_000_000_000_000L);
    }
}
