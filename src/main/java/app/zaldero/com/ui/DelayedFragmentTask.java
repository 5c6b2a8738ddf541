package app.zaldero.com.ui;

/** Kind 0: six seconds after the player starts, the controls are hidden if nobody is using them. */
public class DelayedFragmentTask implements Runnable {
    public final PlaybackOverlayFragment fragment;
    public final int kind;

    public DelayedFragmentTask(PlaybackOverlayFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.getView() != null && fragment.isControlsOverlayVisible()) {
            fragment.hideControlsOverlay(true);
        }
    }
}
