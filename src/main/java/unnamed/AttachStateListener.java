package unnamed;

import android.view.View;

/**
 * Ties a SeasonThemer to a view's window attachment instead of a lifecycle: attached, it registers
 * with the scheduler, applies the current slot and resumes its animations; detached, it pauses and
 * unregisters.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final SeasonThemer themer;
    public final byte kind;

    public AttachStateListener(SeasonThemer themer, byte kind) {
        this.themer = themer;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        themer.onCreate(null);
        themer.onResume(null);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        themer.onPause(null);
        themer.onDestroy(null);
    }
}
