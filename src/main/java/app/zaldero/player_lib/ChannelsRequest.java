package app.zaldero.player_lib;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The old server's channel list request (connect_nova... endpoints): a POST of the page to load.
 * kind tells the listeners which list asked (1: the TV channel grid).
 */
public class ChannelsRequest extends StringRequest {
    public final String page;
    public final int kind;

    public ChannelsRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
            String page, int kind) {
        super(Method.POST, url, listener, errorListener);
        this.page = page;
        this.kind = kind;
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        return params;
    }
}
