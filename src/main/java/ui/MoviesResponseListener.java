/*
 * Parses the answer with Gson into Video objects on the thread that delivers the response. Unless
 * the screen is finishing, it stores the list on the activity and installs a new MoviesAdapter
 * over it.
 */
package ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.zaldero.com.MoviesListActivity;
import app.zaldero.player_lib.Video;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Fills the movie list screen from the fetch_movies answer: a JSON array of movies, or an object
 * holding it under "movies" or "data". An unreadable answer leaves the list empty.
 */
public class MoviesResponseListener implements Response.Listener<String> {
    public final MoviesListActivity activity;

    public MoviesResponseListener(MoviesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String body) {
        ArrayList<Video> movies = new ArrayList<>();
        try {
            JsonElement root = JsonParser.parseString(body == null ? "" : body);
            // A root that is neither an array nor an object ends with an empty array. A "movies"
            // or "data" value that is not an array throws here and is caught below.
            JsonArray array = root.isJsonArray() ? root.getAsJsonArray()
                    : root.isJsonObject() && root.getAsJsonObject().has("movies") ? root.getAsJsonObject().getAsJsonArray("movies")
                    : root.isJsonObject() && root.getAsJsonObject().has("data") ? root.getAsJsonObject().getAsJsonArray("data")
                    : new JsonArray();
            Gson gson = new Gson();
            for (JsonElement movie : array) {
                // One element that cannot map to Video throws and discards every movie read so
                // far.
                movies.add(gson.fromJson(movie, Video.class));
            }
        } catch (RuntimeException e) {
            movies.clear();
        }
        // A closing screen's views are left untouched.
        if (activity.isFinishing()) {
            return;
        }
        activity.movies = movies;
        // The three-column grid is set only once; later answers reuse the existing layout manager.
        if (activity.recyclerView.getLayoutManager() == null) {
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        // Each answer installs a fresh adapter instead of notifying the old one, so the list it
        // shows is exactly this answer's.
        activity.recyclerView.setAdapter(new MoviesAdapter(activity, movies));
    }
}
