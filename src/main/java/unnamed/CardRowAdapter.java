/*
 * Binds one mixed list of wide cinema cards: each entry, a MediaCard or an ItemModel, is reduced
 * to a title, a meta line, an image URL and a VIP flag, then drawn into the same backdrop layout.
 * The list-taking constructor copies the given cards into items, while the listener-only form
 * starts empty for its owner to fill. Every bind reattaches the click handler, so a recycled
 * holder reports the entry now bound to it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wide cards of the cinema tab. Kind 6 is the top-ten row: MediaCard entries with their rank
 * drawn over the image. Kind 0 (the one-argument form) is a backdrop row: the owner fills items
 * with ItemModel entries. A tap is reported to listener with the tapped entry.
 */
public final class CardRowAdapter extends RecyclerView.Adapter<CardRowAdapter.Holder> {

    /**
     * Caches the five views of the backdrop layout once per inflated card, so binding does no view
     * lookups.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView rank;
        public final TextView badge;
        public final TextView title;
        public final TextView meta;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgCinemaCard);
            rank = itemView.findViewById(R.id.txtCinemaCardRank);
            badge = itemView.findViewById(R.id.txtCinemaCardBadge);
            title = itemView.findViewById(R.id.txtCinemaCardTitle);
            meta = itemView.findViewById(R.id.txtCinemaCardMeta);
        }
    }

    public final FeaturedPagerAdapter.OnItemClickListener listener;
    public final byte kind;
    /**
     * Holds MediaCard or ItemModel entries; binding casts anything that is not a MediaCard to
     * ItemModel, so any other type fails with a ClassCastException when its card is bound.
     */
    public final ArrayList items = new ArrayList();

    /**
     * The cards are added to the adapter's own list, so later changes to the caller's list do not
     * reach it; a null list gives an empty row.
     */
    public CardRowAdapter(List cards, FeaturedPagerAdapter.OnItemClickListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
        if (cards != null) {
            items.addAll(cards);
        }
    }

    /**
     * Starts with no entries; the owner adds them to items and must notify the adapter before they
     * show.
     */
    public CardRowAdapter(FeaturedPagerAdapter.OnItemClickListener listener) {
        this.listener = listener;
        this.kind = 0;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds share this one layout and one view type, since getItemViewType is not
        // overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_main_cinema_backdrop, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        Context context = holder.itemView.getContext();
        String title;
        String meta;
        String image;
        boolean vip;
        if (item instanceof MediaCard) {
            MediaCard card = (MediaCard) item;
            title = card.title;
            meta = card.subtitle;
            image = CinemaFragment.firstNonEmpty(card.backdropUrl, card.posterUrl);
            vip = card.isVip;
        } else {
            ItemModel model = (ItemModel) item;
            title = model.getTitle();
            // For an ItemModel the meta line is the year from CinemaFragment.resolveYear instead
            // of a subtitle.
            meta = CinemaFragment.resolveYear(model);
            image = CinemaFragment.firstNonEmpty(model.getBackdropUrl(), model.getPosterUrl());
            vip = model.isVip();
        }
        holder.title.setText(title == null ? "" : title);
        holder.meta.setText(meta == null ? "" : meta);
        // An empty or null meta hides its view with GONE, so it takes no space under the title.
        holder.meta.setVisibility(TextUtils.isEmpty(meta) ? View.GONE : View.VISIBLE);
        // The top-ten row numbers its cards from 1.
        if (kind == 6) {
            // Position 0 shows "1" and position 9 shows "10".
            holder.rank.setText(String.valueOf(position + 1));
            holder.rank.setVisibility(View.VISIBLE);
        } else {
            holder.rank.setVisibility(View.GONE);
        }
        // The badge text is the same for every entry; only its visibility follows the VIP flag.
        holder.badge.setText(R.string.new_main_cinema_badge_vip);
        holder.badge.setVisibility(vip ? View.VISIBLE : View.GONE);
        // An entry with no image gets the placeholder at once instead of a load request; otherwise
        // the same placeholder covers loading and failure.
        if (TextUtils.isEmpty(image)) {
            holder.image.setImageResource(R.drawable.bg_new_main_cinema_card_placeholder);
        } else {
            new ImageRequest2(context, image)
                    .placeholder(R.drawable.bg_new_main_cinema_card_placeholder)
                    .error(R.drawable.bg_new_main_cinema_card_placeholder)
                    .centerCrop()
                    .into(holder.image);
        }
        // The lambda captures the bound entry rather than the position, so a tap reports the entry
        // shown at bind time.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(item));
    }
}
