package ui;

import app.zaldero.player_lib.ChannelService;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** The old server's movie list (cms/api/fetch_movies.php on ChannelService.baseUrl), as the TV home reads it. */
public class MoviesRequest extends StringRequest {
    public static final String PATH = "cms/api/fetch_movies.php";

    public MoviesRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, ChannelService.baseUrl + PATH, listener, errorListener);
        setShouldCache(false);
    }
}
