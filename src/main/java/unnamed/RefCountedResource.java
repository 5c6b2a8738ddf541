/*
 * SentinelHolder with a shared header type and spec, plus an atomic counter that starts at 0 and
 * drops by one on each onRelease.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class RefCountedResource extends SentinelHolder {
    public static final HeaderType HEADER_TYPE = new HeaderType((byte) 3);
    public static final Spec DEFAULT_SPEC = new Spec((byte) 24);

    public final AtomicInteger refCount = new AtomicInteger();

    @Override
    public void onRelease() {
        this.refCount.decrementAndGet();
    }
}
