package unnamed;

import android.text.TextUtils;

import app.zaldero.com.BaseActivity;

/**
 * Receives the answer of a VIP Plus access check started by a shell screen on resume. A stale
 * answer (a newer check started, or the account changed) is dropped; otherwise the drawer gains or
 * loses its IPTV entry to match the answer.
 */
public final class AccessCallback implements AccessChecker.Listener {
    public final byte kind;
    public final BaseActivity activity;
    public final long requestId;
    public final String accessKey;

    public AccessCallback(BaseActivity activity, long requestId, String accessKey, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestId = requestId;
        this.accessKey = accessKey;
    }

    @Override
    public final void onAccessResult(boolean hasAccess) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (requestId != activity.requestCounter || !TextUtils.equals(accessKey, AccessChecker.getAccessKey(activity))) {
            return;
        }
        if (activity.drawerItems == null) {
            return;
        }
        boolean changed;
        if (hasAccess) {
            changed = activity.addIptvItem(activity.drawerItems);
        } else {
            int index = activity.indexOfIptvItem(activity.drawerItems);
            changed = index >= 0;
            if (changed) {
                activity.drawerItems.remove(index);
            }
        }
        if (changed) {
            BaseActivity.reorderDrawerItems(activity.drawerItems);
            if (activity.deviceAdapter != null) {
                activity.deviceAdapter.notifyDataSetChanged();
            }
        }
    }
}
