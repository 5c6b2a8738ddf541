/*
 * Abstract Binder that implements RemoteInterface, with a default transaction code of 0.
 */
package unnamed;

import android.os.Binder;

public abstract class AbstractBinderStub extends Binder implements RemoteInterface {
    public static final int DEFAULT_TRANSACTION;

    static {
        DEFAULT_TRANSACTION = 0;
    }
}
