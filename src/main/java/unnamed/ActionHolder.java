/*
 * Feeds a RecyclerView one focusable poster card per MediaCard in a copy of the list taken at
 * construction. Each bind fills the title, an optional subtitle and the image, then attaches a tap
 * listener for that card. Changing the rows therefore takes a new adapter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The poster row of a home section (the layouts that are neither hero, backdrop nor plain): one
 * poster card per MediaCard, all of view type 0 so HomeFragment can share one view pool between
 * these rows. A tap goes to ActionClickListener2 case 21, which hands the card to listener.
 */
public final class ActionHolder extends RecyclerView.Adapter<DeviceListAdapter.Holder> {
    public final Context context;
    public final ArrayList items;
    public final FeaturedPagerAdapter.OnItemClickListener listener;

    public ActionHolder(Context context, List items, FeaturedPagerAdapter.OnItemClickListener listener) {
        this.context = context;
        // Copying keeps later changes to the caller's list from shifting rows under the view, and
        // a null list becomes zero rows.
        this.items = items == null ? new ArrayList() : new ArrayList(items);
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final DeviceListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_card_poster, parent, false);
        // The card takes focus for D-pad navigation but not in touch mode, so a touch clicks it at
        // once instead of first focusing it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
        view.setOnFocusChangeListener(new FocusListener((byte) 7));
        return new DeviceListAdapter.Holder(view);
    }

    @Override
    public final void onBindViewHolder(DeviceListAdapter.Holder holder, int position) {
        MediaCard card = (MediaCard) items.get(position);
        holder.title.setText(card.title == null ? "" : card.title);
        if (holder.subtitle != null) {
            holder.subtitle.setText(card.subtitle == null ? "" : card.subtitle);
            // An empty or null subtitle is hidden so the card reserves no space for it.
            holder.subtitle.setVisibility(TextUtils.isEmpty(card.subtitle) ? View.GONE : View.VISIBLE);
        }
        if (holder.image != null) {
            String image = DeviceListAdapter.firstNonEmpty(card.posterUrl, card.poster, card.backdropUrl, card.backdrop);
            if (TextUtils.isEmpty(image)) {
                // Setting the placeholder directly also replaces whatever image a recycled view
                // still showed.
                holder.image.setImageResource(R.drawable.section_card_placeholder);
            } else {
                ImageRequest2 request = new ImageRequest2(context, image);
                // The same drawable serves while loading and on failure, so a broken link looks
                // like a card that has no image.
                request.placeholder(R.drawable.section_card_placeholder);
                request.error(R.drawable.section_card_placeholder);
                request.centerCrop();
                request.into(holder.image);
            }
        }
        // A new listener on each bind ties the tap to the card now at this position, not to the
        // card the recycled view showed before.
        holder.itemView.setOnClickListener(new ActionClickListener2(this, card, (byte) 21));
    }
}
