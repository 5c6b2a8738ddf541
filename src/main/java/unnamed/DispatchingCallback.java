/*
 * Implements a one-argument function whose behaviour is picked by a kind byte fixed at
 * construction, with the stored target cast to a different type in each branch. Kind 0 renders a
 * collection element, kind 1 sets a flag on a disk cache, kind 2 adds a header to a map, kind 3
 * maps an integer, kind 4 cancels an expiry holder, and any other kind calls a producer.
 */
package unnamed;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.internal._UtilJvmKt;
import okhttp3.internal.cache.DiskLruCache;

public final class DispatchingCallback implements FunctionOneArg {
    public final byte kind;
    public final Object target;

    /**
     * The caller must pair the kind with a target of the type that branch casts to; a mismatch
     * only shows up as a ClassCastException when invoke runs.
     */
    public DispatchingCallback(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object cancellable = this.target;
        switch (kind) {
            case 0:
                // The comparison is by identity, so an equal but distinct object is still printed
                // through String.valueOf.
                if (obj == ((CollectionView) cancellable)) {
                    return "(this Collection)";
                } else {
                    return String.valueOf(obj);
                }
            case 1:
                DiskLruCache diskLruCache = (DiskLruCache) cancellable;
                IOException it = (IOException) obj;
                String str = DiskLruCache.t;
                TimeZone timeZone = _UtilJvmKt.a;
                diskLruCache.k = true;
                return unit;
            case 2:
                String value = (String) cancellable;
                ResponseMap buildingHeaders = (ResponseMap) obj;
                buildingHeaders.put(HeaderRegistry.HEADER, value);
                HeaderRegistry.addHeader(buildingHeaders, value);
                return null;
            case 3:
                return ((IntegerMapper) cancellable).apply((Integer) obj);
            case 4:
                ExpiryHolder expiryHolder = (ExpiryHolder) cancellable;
                Throwable exception = (Throwable) obj;
                // The throwable argument is not inspected; cancel gets null whatever exception
                // arrives.
                expiryHolder.cancel(null);
                return unit;
            default:
                Producer producer = (Producer) cancellable;
                // getClass throws NullPointerException for a null argument, so null fails before
                // the producer runs.
                obj.getClass();
                return producer.invoke();
        }
    }

    /**
     * Only the holder is stored; the key argument is dropped.
     */
    public DispatchingCallback(ExpiryHolder expiryHolder, ExpiryOptions key) {
        this.kind = 4;
        this.target = expiryHolder;
    }

    /**
     * Only the value is stored; the registry argument is dropped.
     */
    public DispatchingCallback(HeaderRegistry headerRegistry, String value) {
        this.kind = 2;
        this.target = value;
    }
}
