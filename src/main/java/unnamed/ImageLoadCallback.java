/*
 * Bitmap-load callback that dispatches on mode: mode 0 targets a ChannelEventBadge, and any other
 * value targets a NotificationManager2 keyed by the extra string. For badges the callback compares
 * itself with badge.iconRequest, so only the latest request applies its result; cancel clears that
 * request too.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.zaldero.com.ChannelEventBadge;

public final class ImageLoadCallback {

    public final byte mode;
    public final Object extra;
    public final Object target;

    public ImageLoadCallback(Object target, Object extra, byte mode) {
        this.mode = mode;
        this.extra = extra;
        this.target = target;
    }

    public final void onBitmapLoaded(Bitmap bitmap) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                ChannelEventBadge badge = (ChannelEventBadge) target;
                if (badge.iconRequest == this) {
                    badge.iconRequest = null;
                    badge.applyIcon(new BitmapDrawable(badge.getResources(), bitmap));
                }
                break;
            }
            default: {
                NotificationManager2 manager = (NotificationManager2) target;
                String requestKey = (String) extra;
                // The bitmap and key are stored before the pending data is checked, so they are
                // kept even when no notification is rebuilt now.
                manager.currentKey = requestKey;
                manager.currentBitmap = bitmap;
                NotificationData snapshot = manager.pendingData != null ? manager.pendingData.snapshot() : null;
                // The notification is rebuilt and delivered only when the pending snapshot still
                // maps to this request's key; a bitmap for another item is stored but not shown.
                if (snapshot != null && requestKey.equals(NotificationManager2.keyOf(snapshot.key))) {
                    try {
                        manager.listener.deliver(manager.buildNotification(snapshot));
                    } catch (SecurityException ignored) {
                    }
                }
                break;
            }
        }
    }

    public final void cancel() {
        switch (mode) {
            case 0: {
                ChannelEventBadge badge = (ChannelEventBadge) target;
                if (badge.iconRequest == this) {
                    badge.iconRequest = null;
                    // On cancel the badge's icon is removed, unless the banner's display mode is
                    // "icon".
                    if (!"icon".equals(((BannerConfig) extra).displayMode)) {
                        badge.applyIcon(null);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void reset() {
    }
}
