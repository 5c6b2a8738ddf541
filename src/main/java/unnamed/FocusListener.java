package unnamed;

import android.view.View;

/**
 * Focus feedback for D-pad navigation: the focused view grows a little and is drawn above its
 * neighbours; losing focus returns it to normal. Kind 0 is for small icon buttons, kind 1 for
 * tabs and chips, kind 6 for dialog buttons of the settings screen, kind 7 for list rows.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object target;

    public FocusListener(byte kind) {
        this(null, kind);
    }

    public FocusListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale;
        switch (kind) {
            case 0:
                scale = 1.15f;
                break;
            case 1:
                scale = 1.08f;
                break;
            case 6:
                scale = 1.05f;
                break;
            default:
                scale = 1.03f;
                break;
        }
        float target = hasFocus ? scale : 1.0f;
        view.animate().scaleX(target).scaleY(target).setDuration(120L).start();
        view.setTranslationZ(hasFocus ? 4f * view.getResources().getDisplayMetrics().density : 0f);
        view.setSelected(hasFocus);
    }
}
