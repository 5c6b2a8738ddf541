package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

import app.zaldero.com.ActivityLanguage;

/**
 * D-pad focus on a language card: the card takes the focused look while it has focus and its
 * plain selected or unselected look when focus leaves.
 */
public final class FocusCardListener implements View.OnFocusChangeListener {
    public final ActivityLanguage activity;
    public final MaterialCardView card;
    public final ImageView check;
    public final String language;

    public FocusCardListener(ActivityLanguage activity, MaterialCardView card, ImageView check, String language) {
        this.activity = activity;
        this.card = card;
        this.check = check;
        this.language = language;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.applyCardState(card, check, language, hasFocus);
    }
}
