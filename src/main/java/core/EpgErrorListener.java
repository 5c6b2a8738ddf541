package core;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed guide request: the screen keeps its empty list; the failure is logged. */
public class EpgErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("ActivityEPG", "EPG request failed", error);
    }
}
