/*
 * Grows a view to 110% over 200 ms when it gains focus, and shrinks it back to normal size when it
 * loses focus.
 */
package unnamed;

import android.view.View;

public final class ScaleOnFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.animate().scaleX(1.1F).scaleY(1.1F).setDuration(200L).start();
        } else {
            v.animate().scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
        }
    }
}
