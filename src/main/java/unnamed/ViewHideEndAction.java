package unnamed;

import android.view.View;

/**
 * End action of a view animation. Kind 2 ends a fade-out: the faded view is taken out of the
 * layout (GONE) and gets back the alpha it is revealed with, so the next reveal starts from it.
 */
public final class ViewHideEndAction implements Runnable {
    public final View view;
    public final byte kind;

    public ViewHideEndAction(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
            default:
                view.setVisibility(View.GONE);
                view.setAlpha(0.84F);
                return;
        }
    }
}
