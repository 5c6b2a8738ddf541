/*
 * Marker for a remote binder interface: it extends IInterface and adds no methods.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteAdInterface extends IInterface {}
