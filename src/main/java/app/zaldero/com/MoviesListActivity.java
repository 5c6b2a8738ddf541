/*
 * Opens the movie list screen and immediately queues one movie-list request, with no network check
 * first. The response listener is given the activity itself, and onDestroy stops the request
 * queue.
 */
package app.zaldero.com;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import ui.MoviesErrorListener;
import ui.MoviesRequest;
import ui.MoviesResponseListener;

import app.zaldero.player_lib.Video;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.List;


public class MoviesListActivity extends BaseActivity {
    public List<Video> movies;
    public RecyclerView recyclerView;
    private RequestQueue requestQueue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_movieslist);
        recyclerView = findViewById(R.id.movieListRecyclerView);

        MoviesRequest jsonObjectRequest = new MoviesRequest(new MoviesResponseListener(MoviesListActivity.this), new MoviesErrorListener());
        // An 8 s first timeout and 3 retries, the timeout doubling on each retry under the default
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads so the request is no longer processed
        // after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


}
