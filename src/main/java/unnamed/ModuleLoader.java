/*
 * Looks up local and remote version numbers for a named module.
 */
package unnamed;

import android.content.Context;

public interface ModuleLoader {
    int getLocalVersion(Context context, String str);

    int getRemoteVersion(Context context, String str, boolean z);
}
