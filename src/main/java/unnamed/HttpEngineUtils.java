/*
 * Static helpers around Android's HttpEngine: one does nothing, one creates a builder for a
 * context.
 */
package unnamed;

import android.content.Context;
import android.net.http.HttpEngine;

public abstract class HttpEngineUtils {
    public static void noOp() {
        // Intentionally empty.
    }

    public static HttpEngine.Builder createBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }
}
