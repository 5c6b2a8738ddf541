package unnamed;

import android.app.Activity;

/** A request for a series' season list made for a details page (its answer goes to that page). */
public final class SeasonsRequest {
    public final Activity activity;

    public SeasonsRequest(Activity activity) {
        this.activity = activity;
    }
}
