package unnamed;

import android.view.View;

/** Fades one view (AnimatorUpdateDispatcher kind 4): the animated value is the view's alpha. */
public final class FadeController {
    public final View view;

    public FadeController(View view) {
        this.view = view;
    }
}
