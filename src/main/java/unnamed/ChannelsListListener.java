package unnamed;

import android.app.Dialog;
import android.os.RemoteException;

import com.android.volley.Response;

/**
 * Success of the one-page channel list request: the progress dialog is closed and the parsed
 * channels are added to the list and handed to the callback. An unreadable answer shows the server
 * error toast unless the load is silent.
 */
public final class ChannelsListListener implements Response.Listener<String> {
    public boolean silent;
    public java.util.ArrayList channels;
    public ChannelListCallback callback;
    public Dialog dialog;
    public ApiClient client;

    @Override
    public void onResponse(String body) {
        ApiClient.dismissSafely(dialog);
        try {
            channels.addAll(ApiClient.parseChannelsResponse(body));
            callback.onItemsLoaded(channels);
        } catch (Exception e) {
            if (!silent) {
                if ("en".equals(client.language)) {
                    ToastUtils.show(client.context, null, "Server error, please try again later", 0, 2400L);
                } else {
                    ToastUtils.show(client.context, null, "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", 0, 2400L);
                }
            }
        }
    }
}
