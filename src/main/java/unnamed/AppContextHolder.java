/*
 * Single shared instance holding a mutable Android Context that callers assign and read directly.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public Context context;

    private AppContextHolder() {
    }
}
