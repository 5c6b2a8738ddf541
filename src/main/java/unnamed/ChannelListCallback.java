package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The channels that ApiClient.fetchChannelsList fetched, handed to a plain in-process listener (ChannelListActivity's
 * AuthListener kind 2, SportsLoadCallback). The first commit's copy extended IInterface because the binder proxy
 * RemoteServiceProxy2 (an AIDL copy) shared the name; that role is RemoteItemsCallback now.
 */
public interface ChannelListCallback {
    void onItemsLoaded(List items);

    /** The same delivery under the name TaskRunnable4 kind 8 calls. */
    default void onLoaded(List items) {
        onItemsLoaded(items);
    }

    /** A load that failed before any list came (ApiResponseCallback kind 6); a listener that shows it overrides this. */
    default void onError(String message) {
    }
}
