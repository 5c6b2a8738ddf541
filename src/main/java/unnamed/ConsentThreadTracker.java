package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the consent worker threads that NamedThreadFactory kind 0 makes and remembers the last
 * one (weakly, so it is not kept alive).
 */
public final class ConsentThreadTracker {
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public WeakReference<Thread> lastThread = new WeakReference<>(null);
}
