/*
 * Android accessibility node provider that passes node, focus and action requests on to an
 * AuthSessionManager. Node and focus lookups return the info of the NodeInfoHolder the host finds,
 * or null when it finds none, and actions go straight to host.onCommand.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityProviderAdapter extends AccessibilityNodeProvider {

    public final AuthSessionManager host;

    public AccessibilityProviderAdapter(AuthSessionManager host) {
        this.host = host;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int id) {
        NodeInfoHolder item = host.findItemAt(id);
        if (item == null) {
            return null;
        }
        return item.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int id) {
        // The getClass call only throws NullPointerException when host is null; text search always
        // returns null.
        host.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int id) {
        NodeInfoHolder item = host.findItemFor(id);
        if (item == null) {
            return null;
        }
        return item.info;
    }

    @Override
    public final boolean performAction(int id, int action, Bundle args) {
        return host.onCommand(id, action, args);
    }
}
