package core;

import app.zaldero.player_lib.ChannelService;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The programme guide request of the old EPG screen: a GET of the old server's guide list. The
 * path is not in the sources; it is taken as the sibling of the old server's movie list
 * (cms/api/fetch_movies.php), on the same server (ChannelService.baseUrl).
 */
public class EpgRequest extends StringRequest {
    public static final String PATH = "cms/api/fetch_epg.php";

    public EpgRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, ChannelService.baseUrl + PATH, listener, errorListener);
        setShouldCache(false);
    }
}
