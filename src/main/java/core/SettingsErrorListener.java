package core;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed settings request: the old home screen keeps its stored settings; the failure is logged. */
public class SettingsErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("MainActivity", "Settings request failed", error);
    }
}
