package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;

/**
 * Focus look of a card under a pointer or the D-pad (HoverListener's card kinds): a highlighted
 * card is scaled up a little, lifted and ringed in the focus colour; otherwise it returns to the
 * plain outline. bind fills one category card slot of the TV home pages (MainTvContentAdapter).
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

    /**
     * Fills a card slot with item: its name, count line, icon and palette (a gradient from the
     * start to the end colour, the accent strip in the accent colour). A click opens the category
     * through the screen (ActionClickListener2 kind 23); focus rings the card. A slot past the end
     * of its row (item null) keeps its place in the grid but shows nothing and takes no focus.
     */
    public static void bind(View slot, CardItem item, CategoryAdapterListener listener) {
        if (slot == null) {
            return;
        }
        View found = slot instanceof MaterialCardView ? slot : slot.findViewById(R.id.cardCategoryItem);
        MaterialCardView card = found instanceof MaterialCardView ? (MaterialCardView) found : null;
        if (item == null) {
            slot.setVisibility(View.INVISIBLE);
            if (card != null) {
                card.setOnClickListener(null);
                card.setOnFocusChangeListener(null);
                card.setFocusable(false);
            }
            return;
        }
        slot.setVisibility(View.VISIBLE);
        Context context = slot.getContext();
        TextView title = slot.findViewById(R.id.txtMainTvCardTitle);
        if (title != null) {
            title.setText(item.getTitle());
        }
        TextView subtitle = slot.findViewById(R.id.txtMainTvCardSubtitle);
        if (subtitle != null) {
            subtitle.setText(item.subtitle);
            subtitle.setVisibility(TextUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE);
        }
        ImageView icon = slot.findViewById(R.id.imgMainTvCardIcon);
        if (icon != null) {
            int iconRes = item.getIconRes();
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setImageDrawable(null);
                icon.setVisibility(View.GONE);
            }
        }
        View accent = slot.findViewById(R.id.viewMainTvCardAccent);
        if (accent != null && item.accentColorRes != 0) {
            accent.setBackgroundColor(context.getColor(item.accentColorRes));
        }
        if (card != null) {
            if (item.startColorRes != 0 && item.endColorRes != 0) {
                GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{context.getColor(item.startColorRes), context.getColor(item.endColorRes)});
                background.setCornerRadius(card.getRadius());
                card.setBackground(background);
            }
            card.setFocusable(true);
            card.setOnClickListener(new ActionClickListener2(listener, item, (byte) 23));
            card.setOnFocusChangeListener((view, hasFocus) -> setHighlighted((MaterialCardView) view, hasFocus));
            setHighlighted(card, card.hasFocus());
        }
    }
}
