package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/** The atomic updater of Counted.count, for lock-free decrements. */
public final class CountedUpdaters {
    public static final AtomicIntegerFieldUpdater<Counted> countUpdater =
            AtomicIntegerFieldUpdater.newUpdater(Counted.class, "count");

    private CountedUpdaters() {
    }
}
