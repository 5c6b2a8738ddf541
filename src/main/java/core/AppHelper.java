package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The helper of the older screens (the phone's MainActivity and guide, the TV browse screen): the
 * context their requests run in, whether the device is online, and short messages to the user.
 */
public class AppHelper {
    public final Context context;

    public AppHelper(Context context) {
        this.context = context;
    }

    /** Whether the active network can reach the internet. */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Shows the message as a toast; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public void showMessage(int duration, Context context, String message) {
        Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Told when the programme guide has been read into the screen's list. */
    public interface EpgCallback {
        default void onEpgLoaded(ArrayList items) {
        }
    }
}
