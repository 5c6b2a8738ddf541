package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Kind 1: D-pad keys on a cinema view that is not in a row (a browse button, a "more" button) go
 * to the fragment's key handling, which moves focus between the buttons, the rows and the
 * navigation.
 */
public final class ViewKeyListener implements View.OnKeyListener {
    public final CinemaFragment fragment;
    public final byte kind;

    public ViewKeyListener(CinemaFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return fragment.onSectionKey(view, null, keyCode, event);
    }
}
