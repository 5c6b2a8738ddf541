package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A settings row that gets the focus rises and grows a little (less in landscape, where rows are
 * closer together); losing the focus puts it back.
 */
public final class PreferenceFocusListener implements View.OnFocusChangeListener {
    public final Context context;
    public final boolean landscape;

    public PreferenceFocusListener(Context context, boolean landscape) {
        this.context = context;
        this.landscape = landscape;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? (landscape ? 1.01f : 1.02f) : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
        view.setTranslationZ(hasFocus ? UrlUtils.dpToPx(context, 4) : 0f);
    }
}
