package unnamed;

import java.util.ArrayDeque;

/**
 * Reusable StringBuilders for the text accumulators (AppHelper variant 28): acquire takes a cleared
 * builder (a new one when the pool is empty), recycle clears a builder and keeps it for reuse unless
 * it grew past 8192 characters. table holds the padding strings of 0 to 20 spaces.
 */
public final class StringBuilderPool {
    public static final String[] table = new String[21];
    public static final ArrayDeque<StringBuilder> pool = new ArrayDeque<>();

    static {
        for (int i = 0; i < table.length; i++) {
            table[i] = " ".repeat(i);
        }
    }

    private StringBuilderPool() {
    }

    public static StringBuilder acquire() {
        synchronized (pool) {
            StringBuilder builder = pool.poll();
            return builder != null ? builder : new StringBuilder(8192);
        }
    }

    public static void recycle(StringBuilder builder) {
        if (builder.length() > 8192) {
            return;
        }
        builder.delete(0, builder.length());
        synchronized (pool) {
            pool.offer(builder);
        }
    }
}
