/*
 * Forwards each Activity lifecycle callback to a delegate held through a WeakReference, so
 * registering with the Application does not keep the delegate reachable. Every callback reads the
 * reference first. Once it has been cleared, the first callback to notice unregisters this wrapper
 * from the stored Application and sets unregistered, so the unregister happens once. Any Exception
 * from the delegate or from unregistering is caught and dropped, so it does not propagate to
 * whoever dispatched the callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class WeakLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Cast back to Application.ActivityLifecycleCallbacks at each use; a failed cast is swallowed
     * like any other exception.
     */
    public final WeakReference delegateRef;
    public final Application application;
    /**
     * Guards against calling unregisterActivityLifecycleCallbacks more than once after the
     * delegate is collected.
     */
    public boolean unregistered = false;

    /**
     * Only the delegate is held weakly; the Application is kept strongly for the later unregister
     * call.
     */
    public WeakLifecycleCallbacks(Application application, TrackedLifecycleCallbacks delegate) {
        this.delegateRef = new WeakReference(delegate);
        this.application = application;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            // The reference is read once into a local, so the null check and the call see the same
            // delegate.
            Application.ActivityLifecycleCallbacks delegate = (Application.ActivityLifecycleCallbacks) this.delegateRef.get();
            if (delegate != null) {
                delegate.onActivityCreated(activity, bundle);
            } else if (!this.unregistered) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.unregistered = true;
            }
        } catch (Exception e) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        try {
            Application.ActivityLifecycleCallbacks delegate = (Application.ActivityLifecycleCallbacks) this.delegateRef.get();
            if (delegate != null) {
                delegate.onActivityDestroyed(activity);
            } else if (!this.unregistered) {
                // The event in hand is not forwarded; unregistering only stops later dispatches to
                // this wrapper.
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.unregistered = true;
            }
        } catch (Exception e) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        try {
            // Pause, resume, start and stop follow the same steps as creation: read the reference,
            // then either forward the event or unregister.
            Application.ActivityLifecycleCallbacks delegate = (Application.ActivityLifecycleCallbacks) this.delegateRef.get();
            if (delegate != null) {
                delegate.onActivityPaused(activity);
            } else if (!this.unregistered) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.unregistered = true;
            }
        } catch (Exception e) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        try {
            Application.ActivityLifecycleCallbacks delegate = (Application.ActivityLifecycleCallbacks) this.delegateRef.get();
            if (delegate != null) {
                delegate.onActivityResumed(activity);
            } else if (!this.unregistered) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.unregistered = true;
            }
        } catch (Exception e) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        try {
            Application.ActivityLifecycleCallbacks delegate = (Application.ActivityLifecycleCallbacks) this.delegateRef.get();
            if (delegate != null) {
                // The bundle is passed through unchanged, so the delegate writes its saved state
                // into the same object.
                delegate.onActivitySaveInstanceState(activity, bundle);
            } else if (!this.unregistered) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.unregistered = true;
            }
        } catch (Exception e) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        try {
            Application.ActivityLifecycleCallbacks delegate = (Application.ActivityLifecycleCallbacks) this.delegateRef.get();
            if (delegate != null) {
                delegate.onActivityStarted(activity);
            } else if (!this.unregistered) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.unregistered = true;
            }
        } catch (Exception e) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        try {
            Application.ActivityLifecycleCallbacks delegate = (Application.ActivityLifecycleCallbacks) this.delegateRef.get();
            if (delegate != null) {
                // If another callback arrives after unregistering, the unregistered flag skips a
                // second unregister and the call does nothing.
                delegate.onActivityStopped(activity);
            } else if (!this.unregistered) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.unregistered = true;
            }
        } catch (Exception e) {
        }
    }
}
