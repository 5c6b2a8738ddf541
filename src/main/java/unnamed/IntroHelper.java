package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.WindowCompat;

import java.util.ArrayList;

/**
 * Shared setup of the intro screens: drawing behind transparent system bars, first focus on TV
 * devices, and the entrance animation of logo, hero card, image and buttons.
 */
public final class IntroHelper {
    private IntroHelper() {
    }

    public static void setupWindow(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        boolean night = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(!night);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(!night);
    }

    /**
     * On TV devices (leanback, television mode or D-pad navigation) the given button takes focus
     * once it is laid out; touch devices keep no focus.
     */
    public static void setupFocus(Activity activity, View button) {
        if (button == null) {
            return;
        }
        PackageManager pm = activity.getPackageManager();
        Configuration config = activity.getResources().getConfiguration();
        boolean tv = pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
                || config.navigation == Configuration.NAVIGATION_DPAD;
        if (tv) {
            button.setFocusableInTouchMode(true);
            button.post(new FocusRunnable(button, (byte) 2));
        }
    }

    /**
     * Fades and lifts each non-null view in turn (60 ms apart) and returns the started animators,
     * so the screen can cancel them when it is destroyed.
     */
    public static ArrayList collectAnimators(View... views) {
        ArrayList animators = new ArrayList();
        long delay = 0L;
        for (View view : views) {
            if (view == null) {
                continue;
            }
            float lift = 18f * view.getResources().getDisplayMetrics().density;
            view.setAlpha(0f);
            view.setTranslationY(lift);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, lift, 0f));
            set.setDuration(420L);
            set.setStartDelay(delay);
            set.setInterpolator(new DecelerateInterpolator(1.4f));
            set.start();
            animators.add((Animator) set);
            delay += 60L;
        }
        return animators;
    }
}
