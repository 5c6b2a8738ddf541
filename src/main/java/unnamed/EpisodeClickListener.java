package unnamed;

import app.zaldero.com.Views.VideoDetailsActivity;

/** The details page that the episode and similar-title rows report their clicks to. */
public final class EpisodeClickListener {
    public final VideoDetailsActivity activity;

    public EpisodeClickListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }
}
