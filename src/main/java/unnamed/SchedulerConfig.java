/*
 * Pairs a clock with a map of per-key backoff bounds, and works out retry delays from them.
 * Equality, the hash code and the string form all cover both parts.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    public final long backoffDelay(ConfigKey key, long eventTime, int attempt) {
        // This goes negative once eventTime has passed.
        long untilEvent = eventTime - this.clock.now();
        // The key must have an entry in values, or vals is null and the next line fails.
        BackoffValues vals = (BackoffValues) values.get(key);
        long j = vals.min;
        int exponent = attempt - 1;
        // 9.210340371976184 is ln(10000)
        double factor = Math.max(1.0d, 9.210340371976184d / Math.log((j > 1L ? j : 2L) * exponent));
        // With min 1000 and attempt 3, the exponent is 2. ln(2000) is about 7.6, so the factor is
        // about 1.21 and the delay is about 9 * 1000 * 1.21 = 10905. That is then raised to at
        // least untilEvent and capped at max.
        return Math.min(Math.max((long) (Math.pow(3.0d, exponent) * j * factor), untilEvent), vals.max);
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof SchedulerConfig) {
                SchedulerConfig other = (SchedulerConfig) o;
                if (clock.equals(other.clock) && values.equals(other.values)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both hashes are mixed with the multiplier 1000003, so equal configs give equal hashes.
        return (clock.hashCode() ^ 0xf4243) * 1000003 ^ values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
    }
}
