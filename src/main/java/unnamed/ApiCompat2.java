/*
 * Static wrappers that forward single calls to platform APIs on BackEvent, AccessibilityNodeInfo,
 * Notification and ActivityOptions, so callers reach them through one class. Each method passes
 * the platform object's value through or applies the argument unchanged. Only toBackEventCompat
 * adds logic: it copies a BackEvent into a BackEventInfo and guards one newer getter by SDK level.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.Notification;
import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.BackEvent;

public abstract class ApiCompat2 {

    public static BackEventInfo toBackEventCompat(BackEvent backEvent) {
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        float progress = backEvent.getProgress();
        int swipeEdge = backEvent.getSwipeEdge();
        // Frame time stays 0 unless the device runs API 36 or higher, because getFrameTimeMillis
        // is only called behind that check; on older devices consumers receive 0 rather than a
        // timestamp.
        long frameTime = 0;
        if (Build.VERSION.SDK_INT >= 36) {
            frameTime = backEvent.getFrameTimeMillis();
        }

        // The constructor takes swipe edge and progress before the touch coordinates, which is not
        // the order in which they were read above.
        return new BackEventInfo(swipeEdge, progress, touchX, touchY, frameTime);
    }

    public static int getCheckedState(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getChecked();
    }

    public static void clearShortCriticalText(Notification.Builder builder) {
        // Passing null clears any short critical text previously set on this builder.
        builder.setShortCriticalText(null);
    }

    public static int getExpandedState(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getExpandedState();
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getSupplementalDescription();
    }

    public static boolean hasPromotableContent(Notification notification) {
        return notification.hasPromotableCharacteristics();
    }

    public static boolean isFieldRequired(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isFieldRequired();
    }

    public static void setPassThroughOnTouchOutside(ActivityOptions options, boolean allow) {
        options.setAllowPassThroughOnTouchOutside(allow);
    }
}
