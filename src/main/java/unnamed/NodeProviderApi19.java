package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Framework node provider that answers from a NodeProviderHost: node creation and input/
 * accessibility focus lookups are unwrapped from the compat nodes, actions are forwarded.
 */
public class NodeProviderApi19 extends AccessibilityNodeProvider {
    public final NodeProviderHost host;

    public NodeProviderApi19(NodeProviderHost host) {
        this.host = host;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = host.findItemAt(virtualViewId);
        return node == null ? null : node.unwrap();
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat node = host.findItemFor(focus);
        return node == null ? null : node.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return host.onCommand(virtualViewId, action, arguments);
    }
}
