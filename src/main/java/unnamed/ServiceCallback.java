/*
 * Binder interface taking a ResultData callback, plus a release method.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void setCallback(ResultData data);

    void release();
}
