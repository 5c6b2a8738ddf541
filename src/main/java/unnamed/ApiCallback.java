/*
 * Abstract callback for a remote API call, tagged with a byte; subclasses define how it runs on a
 * ClientConnection and how completion, a Status result or a RuntimeException are handled.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallback {
    public final byte tag;

    public ApiCallback(int i) {
        this.tag = (byte) i;
    }

    /**
     * Builds a Status with code 19 whose message is the exception's simple class name, a colon and
     * its localized message, e.g. "DeadObjectException: gone".
     */
    public static Status toStatus(RemoteException exception) {
        return new Status(19, exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage(), null, null);
    }

    public abstract void execute(ClientConnection connection) throws DeadObjectException;

    public abstract void onComplete(ControllerService service, boolean success);

    public abstract void onException(RuntimeException exception);

    public abstract void onResult(Status status);
}
