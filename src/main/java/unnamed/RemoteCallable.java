package unnamed;

import android.os.RemoteException;

/** A connection to a remote service that can be closed. */
public interface RemoteCallable {
    void disconnect() throws RemoteException;
}
