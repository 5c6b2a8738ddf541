package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ChannelListCallback extends IInterface {
    void onItemsLoaded(List items) throws RemoteException;
}
