package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

import app.zaldero.com.ActivityLanguage;

/**
 * Mouse hover on a language card: entering gives the card the focused look, leaving restores the
 * look that matches its focus. The event is not consumed.
 */
public final class HoverCardListener implements View.OnHoverListener {
    public final ActivityLanguage activity;
    public final MaterialCardView card;
    public final ImageView check;
    public final String language;

    public HoverCardListener(ActivityLanguage activity, MaterialCardView card, ImageView check, String language) {
        this.activity = activity;
        this.card = card;
        this.check = check;
        this.language = language;
    }

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            activity.applyCardState(card, check, language, true);
        } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
            activity.applyCardState(card, check, language, card.hasFocus());
        }
        return false;
    }
}
