/*
 * Static picture-in-picture helpers that build PictureInPictureParams and RemoteAction objects,
 * plus two methods whose bodies are empty.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class PipCompat {
    public static void clearPipActions() {
    }

    /**
     * Both platform classes exist only from API 26, so callers must be on that level or later.
     */
    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static RemoteAction newRemoteAction(Icon icon, CharSequence charSequence, CharSequence charSequence2, PendingIntent pendingIntent) {
        return new RemoteAction(icon, charSequence, charSequence2, pendingIntent);
    }

    public static void resetPipParams() {
    }
}
