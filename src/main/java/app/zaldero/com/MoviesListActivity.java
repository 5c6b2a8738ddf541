package app.zaldero.com;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import ui.MoviesErrorListener;
import ui.MoviesRequest;
import ui.MoviesResponseListener;

import core.Movie;

import java.util.List;

import l5.i_2;

/**
 * Lists movies. The request's response listener gets this activity, so filling recyclerView is
 * left to that listener.
 */
public class MoviesListActivity extends BaseActivity {
    public List<Movie> movies;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_movieslist);
        recyclerView = findViewById(R.id.movieListRecyclerView);

        MoviesRequest jsonObjectRequest = new MoviesRequest(new MoviesResponseListener(MoviesListActivity.this), new MoviesErrorListener());
        // Same retry setting (8000, 3) as the other requests. No network check is done here,
        // unlike the EPG and settings screens.
        jsonObjectRequest.l = new gb.a_2(8000, 3);
        i_2.a(this).a(jsonObjectRequest);

    }


}
