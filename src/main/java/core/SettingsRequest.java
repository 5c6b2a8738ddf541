package core;

import app.zaldero.player_lib.ChannelService;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings request of the old home screen: a POST of the settings topic (e.g. "new_settings")
 * to the old server. The path is not in the sources; it is taken as the sibling of the old
 * server's movie and guide lists (cms/api/fetch_movies.php), on the same server
 * (ChannelService.baseUrl).
 */
public class SettingsRequest extends StringRequest {
    public static final String PATH = "cms/api/fetch_settings.php";

    public final String topic;

    public SettingsRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, String topic) {
        super(Method.POST, ChannelService.baseUrl + PATH, listener, errorListener);
        this.topic = topic;
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic", topic);
        return params;
    }
}
