/*
 * Binder stub that accepts one Bundle through transaction code 1 and hands it to a thread blocked
 * in awaitBundle. onTransact reads the Bundle and calls onBundleReceived, which stores it in
 * pending, sets ready and notifies under pending's monitor. awaitBundle waits on that same monitor
 * up to a timeout. castBundleValue then pulls the "r" entry out of such a Bundle as a given type.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleReceiver extends BinderStub implements BundleListener {
    public final AtomicReference pending = new AtomicReference();
    /**
     * Guarded by pending's monitor; it lets awaitBundle skip waiting when the Bundle arrived
     * first, so a notify sent before the wait is not lost.
     */
    public boolean ready;

    public BundleReceiver() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    public static final Object castBundleValue(Bundle bundle, Class cls) {
        Object cast;
        // A null Bundle or a missing "r" entry yields null; a value of the wrong type is logged
        // and the ClassCastException rethrown.
        if (bundle == null) return null;
        Object obj = bundle.get("r");
        if (obj == null) return null;
        try {
            cast = cls.cast(obj);
            return cast;
        } catch (ClassCastException e) {
            Log.w("AM", SqlUtils.join("Unexpected object type. Expected, Received: ", cls.getCanonicalName(), ", ", obj.getClass().getCanonicalName()), e);
            throw e;
        }
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel reply) {
        if (i != 1) return false;
        Bundle bundle = (Bundle) ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
        ParcelUtils.enforceNoDataAvail(parcel);
        onBundleReceived(bundle);
        reply.writeNoException();
        return true;
    }

    public final Bundle awaitBundle(long j) {
        AtomicReference atomicReference = this.pending;
        synchronized (atomicReference) {
            if (!this.ready) {
                try {
                    // Waits once only: after a timeout or an early wakeup the stored value,
                    // possibly still null, is returned; an interrupt returns null.
                    atomicReference.wait(j);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return (Bundle) this.pending.get();
        }
    }

    @Override
    public final void onBundleReceived(Bundle bundle) {
        AtomicReference atomicReference = this.pending;
        synchronized (atomicReference) {
            try {
                atomicReference.set(bundle);
                this.ready = true;
            } finally {
                atomicReference.notify();
            }
        }
    }
}
