package ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed movie list request: the screen stays empty; the failure is logged. */
public class MoviesErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("MoviesListActivity", "Movie list request failed", error);
    }
}
