/*
 * Exposes the androidx Lifecycle of its implementor.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public interface LifecycleOwner
{
    Lifecycle getLifecycle();
}
