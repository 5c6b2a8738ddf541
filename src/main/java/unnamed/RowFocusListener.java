package unnamed;

import android.view.View;

/**
 * Focus feedback for the rows of the subtitle sheet (D-pad and remote). Kind 4 is a whole row,
 * kind 5 the download cell of a row: a focused view grows a little and returns to its size when
 * focus leaves.
 */
public final class RowFocusListener implements View.OnFocusChangeListener {
    public final byte kind;

    public RowFocusListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float focusedScale = kind == 5 ? 1.12F : 1.02F;
        float scale = hasFocus ? focusedScale : 1.0F;
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
    }
}
