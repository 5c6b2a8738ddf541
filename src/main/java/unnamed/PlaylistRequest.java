package unnamed;

import app.zaldero.com.Views.VipPlusActivity;

/**
 * One VIP Plus playlist download: the screen, the load's request id, the URL's place among the
 * candidate URLs (position of total, from 1), whether the load was started by the user (its
 * progress also shows in the loading overlay), the done flag that stops the remaining URLs, the
 * URL itself, whether this is a retry, and the shared error holder whose first entry is the last
 * failure code.
 */
public final class PlaylistRequest {
    public final VipPlusActivity activity;
    public final long id;
    public final int total;
    public final int position;
    public final boolean autoPlay;
    public final boolean[] done;
    public final String url;
    public final boolean retry;
    public final String[] errors;

    public PlaylistRequest(VipPlusActivity activity, long id, int total, int position, boolean autoPlay, boolean[] done,
                           String url, boolean retry, String[] errors) {
        this.activity = activity;
        this.id = id;
        this.total = total;
        this.position = position;
        this.autoPlay = autoPlay;
        this.done = done;
        this.url = url;
        this.retry = retry;
        this.errors = errors;
    }
}
