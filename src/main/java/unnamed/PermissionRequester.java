/*
 * Asks the activity for a set of runtime permissions after dropping the notification permission on
 * API levels below 33, and sends no request at all when any entry is null or empty.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashSet;

public abstract class PermissionRequester extends ContextCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Positions of entries to drop, because POST_NOTIFICATIONS is a runtime permission only
        // from API 33.
        HashSet<Integer> extraIndexes = new HashSet<>();

        for (int i = 0; i < permissions.length; i++) {
            if (!TextUtils.isEmpty(permissions[i])) {
                if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                    extraIndexes.add(i);
                }
            } else {
                ErrorLog.fail(StringConcat.finish(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
                return;
            }
        }

        int size = extraIndexes.size();
        // Example: four permissions with one notification entry on API 32 give a three-element
        // array, filled in the original order.
        String[] permissionList = size > 0 ? new String[permissions.length - size] : permissions;

        if (size > 0) {
            if (size != permissions.length) {
                for (int i = 0, j = 0; i < permissions.length; i++) {
                    if (!extraIndexes.contains(i)) {
                        permissionList[j] = permissions[i];
                        j++;
                    }
                }
            } else {
                // Every entry was filtered out, so no request is sent.
                return;
            }
        }	

        activity.requestPermissions(permissionList, requestCode);
    }
}
