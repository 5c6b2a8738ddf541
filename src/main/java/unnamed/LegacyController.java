package unnamed;

import android.support.v4.media.session.MediaControllerCompat;

/** A media session reached through the compat controller; media button events go to it. */
public final class LegacyController {
    public final MediaControllerCompat controller;

    public LegacyController(MediaControllerCompat controller) {
        this.controller = controller;
    }
}
