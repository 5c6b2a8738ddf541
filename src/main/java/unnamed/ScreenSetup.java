package unnamed;

import android.app.Activity;
import android.transition.Fade;
import android.view.Window;

/**
 * Window features that must be requested before the content is set: activity transitions, used
 * when a screen opens the next one with a scene transition, with a short fade both ways.
 */
public final class ScreenSetup {
    private ScreenSetup() {
    }

    public static void setupWindow(Activity activity) {
        Window window = activity.getWindow();
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        Fade fade = new Fade();
        fade.setDuration(180L);
        window.setEnterTransition(fade);
        window.setExitTransition(fade);
        window.setAllowEnterTransitionOverlap(true);
    }
}
