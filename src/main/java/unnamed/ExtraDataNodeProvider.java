/*
 * Accessibility delegate wrapper whose extra-data hook adds nothing to the node info; it only
 * dereferences the inherited delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ExtraDataNodeProvider extends BaseAccessibilityDelegate
{
    public ExtraDataNodeProvider(final ServiceWorkerPaths serviceWorkerPaths) {
        super(serviceWorkerPaths);
    }
    
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(final int n, final AccessibilityNodeInfo accessibilityNodeInfo, final String s, final Bundle bundle) {
        // Dereferencing fails with a NullPointerException when the inherited delegate is null, and
        // otherwise has no effect.
        this.delegate.getClass();
    }
}
