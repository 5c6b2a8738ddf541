/*
 * One adapter class serves two lists: kind, fixed at construction, picks the row layout in
 * onCreateViewHolder and the binding branch in onBindViewHolder. items is the adapter's own copy
 * of the given list, or empty. Binding fills the title, the subtitle and the image when the layout
 * has them, and sets a click listener that carries this adapter and the item. The no-arg form
 * keeps host null.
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

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with two roles. Kind 0 (no-arg constructor) is the drawer menu of the shell
 * screens: items are Category rows and host is the screen; a tap goes to ActionClickListener2
 * case 1. Kinds 3 to 6 are the rows of a home section (3 horizontal backdrops, 4 episodes, 5 hero
 * cards, 6 plain posters): items are MediaCard entries and host is the section's SectionHolder; a
 * tap goes to ActionClickListener2 case 17.
 */
public final class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.Holder> {

    /**
     * image and subtitle may be null when a layout lacks those ids, and binding checks both; title
     * is used without a check.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView subtitle;

        public Holder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(app.zaldero.com.R.id.listItemImage);
            this.title = itemView.findViewById(app.zaldero.com.R.id.listItemTitle);
            this.subtitle = itemView.findViewById(app.zaldero.com.R.id.listItemSubtitle);
        }
    }

    public final byte kind;
    public Object host;
    public ArrayList items;

    public DeviceListAdapter() {
        this.kind = 0;
        this.items = new ArrayList();
    }

    public DeviceListAdapter(List data, Object host, byte kind) {
        this.kind = kind;
        this.host = host;
        // Copying means later changes to the caller's list do not reach the adapter; a null list
        // gives an empty one.
        this.items = data == null ? new ArrayList() : new ArrayList(data);
    }

    @Override
    public final int getItemCount() {
        // items is public and not final, so a null is counted as no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Kind 4 shares the backdrop layout with kind 3; kind 6 and any kind not listed get the
        // poster layout.
        switch (kind) {
            case 0:
                layout = app.zaldero.com.R.layout.base_drawer_item;
                break;
            case 5:
                layout = app.zaldero.com.R.layout.section_card_hero;
                break;
            case 3:
            case 4:
                layout = app.zaldero.com.R.layout.section_card_backdrop;
                break;
            default:
                layout = app.zaldero.com.R.layout.section_card_poster;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Rows take focus for D-pad moves, but not from a touch, so a tap clicks at once instead
        // of focusing first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
        view.setOnFocusChangeListener(new FocusListener((byte) 7));
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        if (kind == 0) {
            Category groupItem = (Category) item;
            holder.title.setText(groupItem.name == null ? "" : groupItem.name);
            if (holder.image != null) {
                // Icon order is resource, then URL; with neither, the image is cleared so a
                // recycled row does not keep its old icon.
                if (groupItem.iconRes != 0) {
                    holder.image.setImageResource(groupItem.iconRes);
                } else if (!TextUtils.isEmpty(groupItem.iconUrl)) {
                    new ImageRequest2(holder.image.getContext(), groupItem.iconUrl).into(holder.image);
                } else {
                    holder.image.setImageDrawable(null);
                }
            }
            if (holder.subtitle != null) {
                holder.subtitle.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new ActionClickListener2(this, groupItem, (byte) 1));
            return;
        }
        MediaCard card = (MediaCard) item;
        Context context = holder.itemView.getContext();
        holder.title.setText(card.title == null ? "" : card.title);
        if (holder.subtitle != null) {
            // Episode rows prefer episodeTitle; with an empty one, or for any other kind, subtitle
            // is used. A kind 4 card with episodeTitle "" and subtitle "S1" shows "S1".
            String subtitle = kind == 4 && !TextUtils.isEmpty(card.episodeTitle) ? card.episodeTitle : card.subtitle;
            holder.subtitle.setText(subtitle == null ? "" : subtitle);
            // An empty subtitle is hidden rather than left as a blank line.
            holder.subtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
        if (holder.image != null) {
            // Poster images come first for kind 6 and backdrops for the rest. For kind 3 with an
            // empty backdropUrl and backdrop "b.jpg", "b.jpg" is used.
            String image = kind == 6 ? firstNonEmpty(card.posterUrl, card.poster, card.backdropUrl, card.backdrop)
                    : firstNonEmpty(card.backdropUrl, card.backdrop, card.posterUrl, card.poster);
            if (TextUtils.isEmpty(image)) {
                // The placeholder is set directly so a recycled row drops its previous image.
                holder.image.setImageResource(app.zaldero.com.R.drawable.section_card_placeholder);
            } else {
                ImageRequest2 request = new ImageRequest2(context, image);
                request.placeholder(app.zaldero.com.R.drawable.section_card_placeholder);
                request.error(app.zaldero.com.R.drawable.section_card_placeholder);
                request.centerCrop();
                request.into(holder.image);
            }
        }
        holder.itemView.setOnClickListener(new ActionClickListener2(this, card, (byte) 17));
    }

    /**
     * Skips null, empty and the literal text "null" in any case, and returns "" when nothing is
     * left; firstNonEmpty(null, "NULL", "x") gives "x".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                return value;
            }
        }
        return "";
    }
}
