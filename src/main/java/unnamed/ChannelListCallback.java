package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ChannelListCallback extends IInterface {
    void onItemsLoaded(List items) throws RemoteException;

    /** The same delivery for in-process callers (TaskRunnable4 kind 8): a remote failure is rethrown unchecked. */
    default void onLoaded(List items) {
        try {
            onItemsLoaded(items);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        }
    }
}
