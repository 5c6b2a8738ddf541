/*
 * Bundles a context and three component providers with shared mutable state. That state is a
 * volatile cached instance that starts null, a volatile state that starts at zero, a plain lock
 * object, and a copy-on-write listener list that can be iterated while other threads change it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ComponentContainer
{
    public volatile CachedComponent cachedInstance;
    public final Context context;
    public final Object lock;
    public final CopyOnWriteArrayList listeners;
    public final ComponentProvider storeOne;
    public final ComponentProvider storeThree;
    public final ComponentProvider storeTwo;
    public volatile int state;
    
    public ComponentContainer(final Context context, final ComponentProvider storeOne, final ComponentProvider storeTwo, final ComponentProvider storeThree) {
        this.state = 0;
        this.listeners = new CopyOnWriteArrayList();
        this.lock = new Object();
        this.cachedInstance = null;
        this.context = context;
        this.storeOne = storeOne;
        this.storeTwo = storeTwo;
        this.storeThree = storeThree;
    }
}
