/*
 * Callbacks for when a host view is attached or detached.
 */
package unnamed;

import android.view.View;

public interface ViewAttachListener {
    void onViewAttached(View hostView);
    void onViewDetached(View hostView);
}
