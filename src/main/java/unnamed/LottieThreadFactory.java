/*
 * Creates non-daemon threads at maximum priority named lottie-P-thread-N, where each factory takes
 * the next P from a static counter and numbers its own threads from 1.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class LottieThreadFactory implements ThreadFactory {
    public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;

    public LottieThreadFactory() {
        // New threads join the security manager's group when one is installed, else the group of
        // the thread building the factory.
        SecurityManager securityManager = System.getSecurityManager();
        group = securityManager != null
                ? securityManager.getThreadGroup()
                : Thread.currentThread().getThreadGroup();
        namePrefix = "lottie-" + POOL_NUMBER.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread =
                new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        thread.setDaemon(false);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
