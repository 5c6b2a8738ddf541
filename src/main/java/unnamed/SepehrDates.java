package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Client of the Sepehr TV schedule server, an outside server (not the app's API): the programme
 * guide of one channel for one day, and the recordings of a past programme. No host is written
 * here: it is the base_api_url of the Sepehr entry of the bootstrap's sports providers
 * (sports_providers_json in "Pref"), read as the live-sports screen reads it. Without that entry
 * every call fails with "sepehr_provider_missing". Answers are JSON objects.
 */
public final class SepehrDates {
    /** Slugs, names or host parts that mark the Sepehr provider, as the live-sports screen matches it. */
    public static final String[] PROVIDER_KEYS = {"sepehrtv", "sepehr", "sepehr-tv"};

    private SepehrDates() {
    }

    /** The guide day of a start time, "yyyy-MM-dd" in the device's time zone; now when the start is unknown. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis > 0L ? millis : System.currentTimeMillis()));
    }

    /** The Sepehr server's base URL without a trailing slash, or "" when no Sepehr provider is configured. */
    public static String getBaseUrl(Context context) {
        ProviderConfig provider = LiveSportsFragment.findProviderConfig(
                context.getApplicationContext().getSharedPreferences("Pref", 0), PROVIDER_KEYS);
        return provider == null ? "" : StreamListAdapter.stripTrailingSlashes(provider.baseUrl);
    }

    /** The programme guide of channel channelId for the day date ("yyyy-MM-dd"); the answer holds "list". */
    public static void fetchEpg(Context context, String channelId, String date, ErrorCallback callback) {
        java.util.LinkedHashMap params = new java.util.LinkedHashMap();
        params.put("channel_id", channelId);
        params.put("date", date);
        request(context, "epg", params, callback);
    }

    /**
     * The recordings of a past programme (path "epg/recordings", params channel_id and program_id).
     * The first playable recording is played by the list that asked for it.
     */
    public static void requestRecordings(Context context, String path, Map params, RecordingCallback callback) {
        request(context, path, params, new LinkDataAuthCallback(callback.provider, callback.item, (byte) 4));
    }

    /** GET baseUrl/path?params; the answer, or an error code, goes to callback on the main thread. */
    public static void request(Context context, String path, Map params, final ErrorCallback callback) {
        String baseUrl = getBaseUrl(context);
        if (TextUtils.isEmpty(baseUrl)) {
            callback.onError("sepehr_provider_missing");
            return;
        }
        String trimmedPath = path == null ? "" : path.trim();
        while (trimmedPath.startsWith("/")) {
            trimmedPath = trimmedPath.substring(1);
        }
        Uri.Builder builder = Uri.parse(baseUrl + "/" + trimmedPath).buildUpon();
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry pair = (Map.Entry) entry;
                Object value = pair.getValue();
                builder.appendQueryParameter(String.valueOf(pair.getKey()), value == null ? "" : String.valueOf(value));
            }
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, builder.build().toString(), null,
                (Response.Listener<JSONObject>) callback::onSuccess,
                error -> callback.onError(error.networkResponse != null
                        ? "sepehr_http_" + error.networkResponse.statusCode
                        : "sepehr_network_error"));
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1, 0));
        new ApiClient(context).enqueueRequest(request);
    }
}
