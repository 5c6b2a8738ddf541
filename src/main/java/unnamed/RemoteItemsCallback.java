package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The binder-side items callback (an AIDL interface) that RemoteServiceProxy2 proxies: a one-way call that parcels the
 * list for another process. It shared the name ChannelListCallback with the app's plain channel-list listener in the
 * first commit.
 */
public interface RemoteItemsCallback extends IInterface {
    void onItemsLoaded(List items) throws RemoteException;
}
