package app.zaldero.player_lib;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A text request of the old TV app; the request kind is kept as its tag. */
public class ApiRequest extends StringRequest {
    public final int requestKind;

    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int requestKind) {
        super(method, url, listener, errorListener);
        this.requestKind = requestKind;
        setTag(requestKind);
    }
}
