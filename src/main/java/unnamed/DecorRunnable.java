package unnamed;

import android.app.ActivityManager;
import android.widget.FrameLayout;

/**
 * Posted tasks of a SeasonDecorView. Kind 0 keeps the list content in place after the banner's
 * height changed while the list was scrolled, by scrolling by the collected offset. Kind 1 starts
 * the seasonal overlay animation over the banner's icon, once per day (label) and only on devices
 * with animations on and enough memory; it waits for the icon to be laid out first.
 */
public final class DecorRunnable implements Runnable {
    public final byte kind;
    public final SeasonDecorView view;

    public DecorRunnable(SeasonDecorView view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        SeasonDecorView view = this.view;
        if (kind == 0) {
            int offset = view.scrollOffset;
            view.scrollOffset = 0;
            if (offset != 0) {
                view.scrollView.scrollBy(0, offset);
            }
            return;
        }
        if (view.animator != null || view.suspended || view.label == null || view.adState == null) {
            return;
        }
        // The animation plays once a day: the day's label is stored when it starts.
        if (view.label.equals(view.prefs.getString("played_label", ""))) {
            view.suspended = true;
            return;
        }
        ActivityManager activityManager = view.getContext().getSystemService(ActivityManager.class);
        if (activityManager == null || activityManager.isLowRamDevice()
                || !HolidayOverlayView.areAnimationsEnabled(view.getContext())) {
            view.suspended = true;
            return;
        }
        // An icon without a size yet is watched until its layout is done.
        if (view.iconView.getWidth() == 0 || view.iconView.getHeight() == 0) {
            if (view.observedView == null) {
                view.observedView = view.iconView;
                view.iconView.getViewTreeObserver().addOnGlobalLayoutListener(view.layoutListener);
            }
            return;
        }
        view.removeLayoutListener();
        HolidayOverlayView overlay = new HolidayOverlayView(view.getContext(), view.season, view.iconView,
                !view.dark, view.adState.effect, view.scrollView);
        view.animator = overlay;
        view.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        view.prefs.edit().putString("played_label", view.label).apply();
    }
}
