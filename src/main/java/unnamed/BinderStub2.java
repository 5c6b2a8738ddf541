/*
 * Abstract Binder base implementing RemoteInterface2 with a zero-valued transaction constant.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub2 extends Binder implements RemoteInterface2, IInterface {
    public static final int TRANSACTION_NONE = 0;
}
