/*
 * Static helpers that wrap construction of Android picture-in-picture parameter builders and
 * remote actions, plus three empty methods.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class PictureInPictureHelper {
    public static void noopC() {
    }

    public static void noopD() {
    }

    public static void noopE() {
    }

    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    /**
     * Passes the icon, title, content description and pending intent straight to the RemoteAction
     * constructor in that order.
     */
    public static RemoteAction newRemoteAction(Icon icon, CharSequence charSequence, CharSequence charSequence2, PendingIntent pendingIntent) {
        return new RemoteAction(icon, charSequence, charSequence2, pendingIntent);
    }
}
