/*
 * Shows a list of ItemModel entries as cards, one per position, in one of two layouts chosen by
 * kind. Binding fills the title, a meta line built from the year and first genre, a VIP badge and
 * an image picked by layout. Each card reports its own item to the listener when tapped. The owner
 * changes items and then calls notifyDataSetChanged.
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

/**
 * Adapter of ItemModel cards. Kind 0 is a page of the featured pager (the backdrop with the title
 * over it); kind 1 a poster card of a horizontal row (cinema rows, similar titles of the details
 * page). The owner fills items and calls
 * notifyDataSetChanged itself; a tap is reported to listener.
 */
public final class FeaturedPagerAdapter extends RecyclerView.Adapter<FeaturedPagerAdapter.Holder> {

    /** Told which card was tapped. */
    public interface OnItemClickListener {
        /**
         * Receives the ItemModel bound at the tapped position.
         */
        void onItemClick(Object item);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView meta;
        public final TextView badge;

        /**
         * Kind 0 takes the featured ids and any other kind the poster ids, so kind must match the
         * layout that was inflated.
         */
        public Holder(View itemView, byte kind) {
            super(itemView);
            if (kind == 0) {
                image = itemView.findViewById(R.id.imgCinemaFeaturedBackdrop);
                title = itemView.findViewById(R.id.txtCinemaFeaturedTitle);
                meta = itemView.findViewById(R.id.txtCinemaFeaturedMeta);
                badge = itemView.findViewById(R.id.txtCinemaFeaturedBadge);
            } else {
                image = itemView.findViewById(R.id.imgCinemaPoster);
                title = itemView.findViewById(R.id.txtCinemaPosterTitle);
                meta = itemView.findViewById(R.id.txtCinemaPosterMeta);
                badge = itemView.findViewById(R.id.txtCinemaPosterBadge);
            }
        }
    }

    public final OnItemClickListener listener;
    public final byte kind;
    /**
     * Holds ItemModel objects; onBindViewHolder casts each entry, so anything else fails at bind
     * time.
     */
    public final ArrayList items = new ArrayList();

    public FeaturedPagerAdapter(OnItemClickListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout follows the adapter's kind, not viewType, so every card of one adapter has
        // the same layout.
        int layout = kind == 0 ? R.layout.item_new_main_cinema_featured : R.layout.item_new_main_cinema_poster;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new Holder(view, kind);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ItemModel item = (ItemModel) items.get(position);
        Context context = holder.itemView.getContext();
        // A null title becomes empty text, so a recycled card never keeps the previous item's
        // title.
        holder.title.setText(item.getTitle() == null ? "" : item.getTitle());
        String year = CinemaFragment.resolveYear(item);
        String genre = "";
        // Only the first genre is used, named in the app's language; a null or empty list or a
        // null first entry leaves genre empty.
        if (item.getGenres() != null && !item.getGenres().isEmpty() && item.getGenres().get(0) != null) {
            genre = item.getGenres().get(0).getLocalizedName(LocaleHelper.getLanguage(context));
        }
        String meta;
        // Year "2021" and genre "Drama" give "2021", the separator string, then "Drama". Only a
        // year gives "2021" and only a genre gives "Drama". Neither gives "", and the meta line is
        // hidden.
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(genre)) {
            meta = TextUtils.isEmpty(year) ? genre : year;
        } else {
            meta = year + context.getString(R.string.new_main_cinema_meta_separator) + genre;
        }
        holder.meta.setText(meta);
        holder.meta.setVisibility(TextUtils.isEmpty(meta) ? View.GONE : View.VISIBLE);
        // The badge text is set on every bind, but the badge only shows for VIP items.
        holder.badge.setText(R.string.new_main_cinema_badge_vip);
        holder.badge.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
        // The pager shows the wide backdrop, the rows the poster; each falls back to the other.
        String image = kind == 0 ? CinemaFragment.firstNonEmpty(item.getBackdropUrl(), item.getPosterUrl())
                : CinemaFragment.firstNonEmpty(item.getPosterUrl(), item.getBackdropUrl());
        // With no URL the placeholder is set directly and no request is made. Otherwise the
        // placeholder shows while loading and again on failure.
        if (TextUtils.isEmpty(image)) {
            holder.image.setImageResource(R.drawable.bg_new_main_cinema_card_placeholder);
        } else {
            new ImageRequest2(context, image)
                    .placeholder(R.drawable.bg_new_main_cinema_card_placeholder)
                    .error(R.drawable.bg_new_main_cinema_card_placeholder)
                    .centerCrop()
                    .into(holder.image);
        }
        // Set on every bind, so a recycled card reports the item it now shows.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(item));
    }
}
