/*
 * The owner fills pages with one list of CardItem per page. Each page inflates one of three
 * layouts and finds its card slots through the shared MainTvFragment.slotCardIds table, then
 * bindCard fills or blanks each slot. The compact flag only affects the view type of kind 2, and
 * it is read when RecyclerView asks for a view type, so after changing it the pages have to be
 * rebound.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the TV home pagers: each page is a list of CardItem shown in the page's card
 * slots (MainTvFragment.slotCardIds). Kind 2 is the country pager (three cards a page when compact,
 * six otherwise), kind 3 the topic pager (six a page). A tapped card goes to the home screen's
 * card click (ClickDispatcher3 kind 22 with cardListener); slots past the page's cards stay empty.
 */
public final class CategoryPagerAdapter extends RecyclerView.Adapter<CategoryPagerAdapter.PageHolder> {
    public final ConfigHolder cardListener;
    public final byte kind;
    /**
     * Each element is itself a List whose entries onBindViewHolder casts to CardItem.
     */
    public final ArrayList pages = new ArrayList();
    public boolean compact;
    /** The home screen again, for the pagers' header navigation. */
    public ConfigHolder secondaryConfig;

    public CategoryPagerAdapter(ConfigHolder cardListener, byte kind) {
        this.cardListener = cardListener;
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        return pages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns 1 only for the compact country pager; kind 3 stays 0 even when compact is set,
        // since the topic page has one layout.
        return kind == 2 && compact ? 1 : 0;
    }

    @NonNull
    @Override
    public final PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (kind == 2) {
            layout = viewType == 1 ? R.layout.item_new_main_tv_country_page_compact : R.layout.item_new_main_tv_country_page;
        } else {
            layout = R.layout.item_new_main_tv_topic_page;
        }
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull PageHolder holder, int position) {
        List page = (List) pages.get(position);
        // Walks the holder's slots, not the page's cards: slot i shows page entry i, and slots
        // past page.size() are blanked, so a page of 4 cards in a 6-slot layout hides slots 4 and
        // 5. Entries beyond the slot count are never shown.
        for (int slot = 0; slot < holder.slots.length; slot++) {
            MaterialCardView view = holder.slots[slot];
            // A slot id not found in this page's layout leaves a null entry, which is skipped.
            if (view == null) {
                continue;
            }
            CardItem card = slot < page.size() ? (CardItem) page.get(slot) : null;
            bindCard(view, card);
        }
    }

    public final void bindCard(MaterialCardView view, CardItem card) {
        // INVISIBLE rather than GONE keeps the empty slot's space so the grid keeps its shape, and
        // dropping click and focus lets D-pad moves pass over it.
        if (card == null || card.group == null) {
            view.setVisibility(View.INVISIBLE);
            view.setOnClickListener(null);
            view.setFocusable(false);
            return;
        }
        Context context = view.getContext();
        view.setVisibility(View.VISIBLE);
        // Resets focus and visibility, because a recycled page may have blanked this slot for an
        // earlier page.
        view.setFocusable(true);
        TextView title = view.findViewById(R.id.txtMainTvCardTitle);
        TextView subtitle = view.findViewById(R.id.txtMainTvCardSubtitle);
        ImageView icon = view.findViewById(R.id.imgMainTvCardIcon);
        View accent = view.findViewById(R.id.viewMainTvCardAccent);
        if (title != null) {
            title.setText(card.group.name);
        }
        if (subtitle != null) {
            subtitle.setText(card.subtitle);
            subtitle.setVisibility(TextUtils.isEmpty(card.subtitle) ? View.GONE : View.VISIBLE);
        }
        if (icon != null) {
            if (card.group.iconRes != 0) {
                icon.setImageResource(card.group.iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        // There is no zero check on the colours here, so startColorRes and endColorRes must name
        // real colour resources; getColor fails on 0.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{context.getColor(card.startColorRes), context.getColor(card.endColorRes)});
        // Copies the card's corner radius so the gradient matches its rounded shape.
        background.setCornerRadius(view.getRadius());
        // The gradient goes on the card's first child rather than on the card, so a card with no
        // children gets no background.
        View content = view.getChildCount() > 0 ? view.getChildAt(0) : null;
        if (content != null) {
            content.setBackground(background);
        }
        if (accent != null) {
            // accentColorRes must also be a real colour resource; it is used without a zero check.
            accent.setBackgroundColor(context.getColor(card.accentColorRes));
        }
        view.setContentDescription(card.group.name);
        view.setOnClickListener(new ClickDispatcher3(cardListener, card, (byte) 22));
        // Focus uses the same highlight as CardBinder, so both pagers ring cards the same way.
        view.setOnFocusChangeListener((focused, hasFocus) -> CardBinder.setHighlighted((MaterialCardView) focused, hasFocus));
    }

    /** One page: its card slots, found by MainTvFragment.slotCardIds (missing slots stay null). */
    public static final class PageHolder extends RecyclerView.ViewHolder {
        /**
         * Sized and ordered like slotCardIds, so slot i during binding is the view of
         * slotCardIds[i].
         */
        public final MaterialCardView[] slots = new MaterialCardView[MainTvFragment.slotCardIds.length];

        public PageHolder(@NonNull View itemView) {
            super(itemView);
            for (int i = 0; i < slots.length; i++) {
                View slot = itemView.findViewById(MainTvFragment.slotCardIds[i]);
                slots[i] = slot instanceof MaterialCardView ? (MaterialCardView) slot : null;
            }
        }
    }
}
