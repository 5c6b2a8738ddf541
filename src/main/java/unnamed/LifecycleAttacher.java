/*
 * Publishes a state provider under a key for as long as a lifecycle lives. attach adds this object
 * as a lifecycle observer and hands the handle's provider to the registry. The destroy event
 * clears the attached flag and removes the observer, so attach can succeed again afterwards.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.io.Closeable;

public final class LifecycleAttacher implements StateObserver, Closeable {
    public final String key;
    public final StateHandle handle;
    /**
     * True from a successful attach until the next destroy event; it blocks a second registration.
     */
    public boolean attached;

    public LifecycleAttacher(String key, StateHandle handle) {
        this.key = key;
        this.handle = handle;
    }

    public final void close() {
    }

    @Override
    public final void onStateChanged(LifecycleHost lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.attached = false;
            lifecycleOwner.getLifecycle()
                    .removeObserver(this);
        }
    }

    public final void attach(StateRegistry registry, HostLifecycle lifecycle) {
        // getClass on a null argument throws NullPointerException, so both arguments are checked
        // before any state changes.
        registry.getClass();
        lifecycle.getClass();
        if (!this.attached) {
            this.attached = true;
            lifecycle.addObserver(this);
            StateProvider provider = this.handle.provider;
            registry.registerProvider(this.key, provider);
            return;
        }
        // Reached only when attach is called again before a destroy event.
        Errors.illegalState("Already attached to lifecycleOwner");
    }
}
