/*
 * Passes a string result back into ApiClient.fetchChannelsPage. On success it replays the stored
 * arguments with the result as the second argument. On error it only asks the listener to
 * refreshView.
 */
package unnamed;

import android.text.TextUtils;

public final class RemoteCallback implements StringResultCallback {
    public final ApiClient owner;
    public final String name;
    public final String label;
    public final int type;
    public final int exception;
    public final boolean flag;
    public final ChannelsPageCallback listener;
    public final boolean firstPermission;

    public RemoteCallback(ApiClient owner, String name, String label, int type, int exception, boolean flag, ChannelsPageCallback listener, boolean firstPermission) {
        this.owner = owner;
        this.name = name;
        this.label = label;
        this.type = type;
        this.exception = exception;
        this.flag = flag;
        this.listener = listener;
        this.firstPermission = firstPermission;
    }

    @Override
    public void onSuccess(String result) {
        // The two false values fill the eighth and ninth parameters, and firstPermission is passed
        // last unchanged.
        this.owner.fetchChannelsPage(this.name, result, this.label, this.type, this.exception, this.flag, this.listener, false, false, this.firstPermission);
    }

    @Override
    public void onError(String error) {
        TextUtils.isEmpty(error);
        this.listener.refreshView();
    }
}
