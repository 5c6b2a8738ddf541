package ads_mobile_sdk;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): names the SDK's threads
 * "<prefix> #n".
 */
public final class hh3 implements ThreadFactory {
    private final String prefix;
    private final AtomicInteger count = new AtomicInteger();

    public hh3(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix + " #" + count.incrementAndGet());
    }
}
