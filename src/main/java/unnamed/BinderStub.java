/*
 * Abstract binder base that also implements IInterface and has a zero SENTINEL constant.
 */
package unnamed;

import android.os.IInterface;

public abstract class BinderStub extends BinderBase implements IInterface
{
    public static final int SENTINEL;

    static {
        SENTINEL = 0;
    }
}
