package app.zaldero.com.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a failed request of an old TV screen; the screen keeps what it shows. */
public class RequestErrorLogger implements Response.ErrorListener {
    public final String tag;

    public RequestErrorLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w(tag, "request failed: " + error);
    }
}
