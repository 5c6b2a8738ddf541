package unnamed;

import android.os.RemoteException;

/** A call made on one connected session client, identified by its key, for a request sequence number. */
public interface ClientTask {
    void notifyClient(PeerKey peerKey, int sequence) throws RemoteException;
}
