package unnamed;

import com.android.volley.VolleyError;

/** A failed app-server request (the ApiClient failure role): the Volley error, the HTTP status and the request URL. */
public interface FailureListener {
    void onFailure(VolleyError response, int statusCode, String url);
}
