package unnamed;

import android.content.Context;

import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;

/**
 * Focus look of a card under a pointer or the D-pad (HoverListener's card kinds): a highlighted
 * card is scaled up a little, lifted and ringed in the focus colour; otherwise it returns to the
 * plain outline.
 */
public final class CardBinder {
    private CardBinder() {
    }

    public static void setHighlighted(MaterialCardView card, boolean highlighted) {
        if (card == null) {
            return;
        }
        Context context = card.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        float targetScale = highlighted ? 1.025f : 1.0f;
        card.animate().scaleX(targetScale).scaleY(targetScale).setDuration(140L).start();
        card.setStrokeWidth(Math.round((highlighted ? 3 : 1) * density));
        card.setStrokeColor(context.getColor(highlighted ? R.color.focus_ring : R.color.app_outline_soft));
        card.setCardElevation(highlighted ? Math.round(4f * density) : 0f);
    }
}
