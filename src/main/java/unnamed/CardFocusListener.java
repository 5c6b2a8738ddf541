package unnamed;

import android.view.View;

/**
 * Focus look of a card. Kind 8 (VOD browse card): the focused card grows by 8 % and rises; it
 * returns to normal size when the focus leaves.
 */
public final class CardFocusListener implements View.OnFocusChangeListener {
    public final Object holder;
    public final byte kind;

    public CardFocusListener(Object holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.08f : 1f;
        view.animate().scaleX(scale).scaleY(scale).translationZ(hasFocus ? 8f * view.getResources().getDisplayMetrics().density : 0f)
                .setDuration(150L).start();
    }
}
