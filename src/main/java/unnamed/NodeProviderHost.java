package unnamed;

import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** The virtual view tree behind an accessibility node provider. */
public interface NodeProviderHost {
    AccessibilityNodeInfoCompat findItemAt(int index);

    AccessibilityNodeInfoCompat findItemFor(int index);

    boolean onCommand(int command, int index, Bundle extras);
}
