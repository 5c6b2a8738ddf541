/*
 * Handles both the success and the error of the movies request. It parses each entry with Gson
 * into a Video, appends it to the row adapter, and calls MainFragment.onRequestFinished exactly
 * once on every path.
 */
package app.zaldero.com.ui;

import android.util.Log;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.zaldero.player_lib.Video;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Fills the "old movies" row from the fetch_movies answer (a JSON array of movies, or an object
 * holding it under "movies" or "data"); either way the request counts as finished.
 */
public class MoviesRowCallback implements Response.Listener<String>, Response.ErrorListener {
    public final MainFragment fragment;
    public final ArrayObjectAdapter rowAdapter;

    public MoviesRowCallback(MainFragment fragment, ArrayObjectAdapter rowAdapter) {
        this.fragment = fragment;
        this.rowAdapter = rowAdapter;
    }

    @Override
    public void onResponse(String body) {
        try {
            JsonElement root = JsonParser.parseString(body);
            // An array is used as-is; otherwise "movies" is preferred over "data", so
            // {"movies":[..],"data":[..]} uses movies. Anything else gives an empty row. A key
            // holding a non-array throws and is caught below.
            JsonArray movies = root.isJsonArray() ? root.getAsJsonArray()
                    : root.isJsonObject() && root.getAsJsonObject().has("movies") ? root.getAsJsonObject().getAsJsonArray("movies")
                    : root.isJsonObject() && root.getAsJsonObject().has("data") ? root.getAsJsonObject().getAsJsonArray("data")
                    : new JsonArray();
            Gson gson = new Gson();
            // Entries are appended one at a time, so a malformed entry stops the loop but keeps
            // the entries before it.
            for (JsonElement movie : movies) {
                rowAdapter.add(gson.fromJson(movie, Video.class));
            }
        } catch (RuntimeException e) {
            Log.w("MainFragment", "movies list not read", e);
        }
        // This sits outside the try, so a parse failure still counts the request as finished.
        MainFragment.onRequestFinished(fragment);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("MainFragment", "movies request failed: " + error);
        // A failed request also counts as finished, and nothing is added to the row.
        MainFragment.onRequestFinished(fragment);
    }
}
