package app.zaldero.player_lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import unnamed.ApiClient;

/**
 * The old TV app's link to its server: which server to use (the default one, or the decoded link
 * from the settings), the network state, the country lookup schedule, and the channel lists.
 */
public class ChannelService {

    /** Answers of loadChannels, on the main thread. */
    public interface ChannelsListener {
        void onChannelsLoaded(ArrayList<Channel> channels);

        void onChannelsFailed(String message);
    }

    /** The old TV app's server (the same placeholder host as the app's ApiClient). */
    public static final String defaultBaseUrl = "https://cms.api.example/";
    /** The server every request goes to; a decoded server link replaces it. */
    public static String baseUrl = defaultBaseUrl;

    /** The country lookup is repeated after seven days. */
    public static final long COUNTRY_CHECK_INTERVAL_MS = 7L * 24 * 60 * 60 * 1000;

    public final FragmentActivity activity;
    public final Context context;
    /** The old TV app's own settings file, "Prefs". */
    public final SharedPreferences preferences;
    /** The phone app's settings file, "Pref" (version flag, favourite code, language). */
    public final SharedPreferences userPreferences;
    public final String language;
    public String serverLink = "";
    public String serverUrl = "";

    public ChannelService(FragmentActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.preferences = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        this.userPreferences = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        this.language = userPreferences.getString("language", "fa");
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** True when no country is stored yet, or the stored one is older than seven days. */
    public static boolean shouldRequestCountry(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        String countryCode = prefs.getString("user_country_code", "");
        long checkedAt = prefs.getLong("user_country_checked_at", 0L);
        return countryCode == null || countryCode.isEmpty() || checkedAt <= 0L
                || System.currentTimeMillis() - checkedAt > COUNTRY_CHECK_INTERVAL_MS;
    }

    /** The server to use: the decoded server link when it is an http address, else the base URL. */
    public String serverBase() {
        return serverUrl != null && serverUrl.startsWith("http") ? serverUrl : baseUrl;
    }

    /**
     * Loads one channel list: a category id, "group" plus a group id, or a JSON array of channel
     * ids (the favourites). Offline, the listener is told at once.
     */
    public void loadChannels(String selection, ChannelsListener listener) {
        requestChannels("category", selection, listener);
    }

    /** Searches the channel list by name. */
    public void searchChannels(String query, ChannelsListener listener) {
        requestChannels("search", query, listener);
    }

    public void requestChannels(String parameter, String value, ChannelsListener listener) {
        if (!isNetworkAvailable(context)) {
            listener.onChannelsFailed("offline");
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(parameter, value);
        StringRequest request = new StringRequest(Request.Method.POST, serverBase() + "api/connect_nova2_getdata.php",
                body -> {
                    ArrayList<Channel> channels;
                    try {
                        channels = parseChannels(body);
                    } catch (RuntimeException e) {
                        listener.onChannelsFailed("bad channel list");
                        return;
                    }
                    listener.onChannelsLoaded(channels);
                },
                error -> listener.onChannelsFailed(String.valueOf(error))) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1.0f));
        new ApiClient(context).enqueueRequest(request);
    }

    /** A channel list is a JSON array, or an object holding it under "channels" or "data". */
    public static ArrayList<Channel> parseChannels(String body) {
        JsonElement root = JsonParser.parseString(body);
        JsonArray array = null;
        if (root.isJsonArray()) {
            array = root.getAsJsonArray();
        } else if (root.isJsonObject()) {
            if (root.getAsJsonObject().has("channels")) {
                array = root.getAsJsonObject().getAsJsonArray("channels");
            } else if (root.getAsJsonObject().has("data")) {
                array = root.getAsJsonObject().getAsJsonArray("data");
            }
        }
        if (array == null) {
            return new ArrayList<>();
        }
        ArrayList<Channel> channels = new Gson().fromJson(array, new app.zaldero.com.ui.ChannelListTypeToken().getType());
        return channels == null ? new ArrayList<>() : channels;
    }

    public void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
