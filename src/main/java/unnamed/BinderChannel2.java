/*
 * BinderChannel subclass that passes its binder, string and byte straight through.
 */
package unnamed;

import android.os.IBinder;

public final class BinderChannel2 extends BinderChannel {
    public BinderChannel2(IBinder iBinder, String string, byte b) {
        super(iBinder, string, b);
    }
}
