/*
 * Binds comment cards to a RecyclerView. The constructor copies the given cards once, and
 * onCreateViewHolder inflates a card, widening it when fillWidth is set. onBindViewHolder fills
 * the title, body and poster from each MediaCard and wires its tap. Every item must be a
 * MediaCard, since binding casts it.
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
 * Comment cards of a comments section: each MediaCard carries the commented title (title, poster)
 * and the comment text as its subtitle. fillWidth makes each card as wide as the list (a vertical
 * list); otherwise cards keep their own width for a horizontal row. A tap reports the card to
 * listener, which opens the commented title.
 */
public final class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.Holder> {

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView poster;
        public final TextView title;
        public final TextView body;

        public Holder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.imgCinemaCommentPoster);
            title = itemView.findViewById(R.id.txtCinemaCommentTitle);
            body = itemView.findViewById(R.id.txtCinemaCommentBody);
        }
    }

    public final Context context;
    public final ArrayList items = new ArrayList();
    public final FeaturedPagerAdapter.OnItemClickListener listener;
    public final boolean fillWidth;

    public CommentListAdapter(Context context, List cards, FeaturedPagerAdapter.OnItemClickListener listener, boolean fillWidth) {
        this.context = context;
        this.listener = listener;
        this.fillWidth = fillWidth;
        // A null list gives an empty adapter; the cards are copied, so later changes to the
        // caller's list do not reach this adapter.
        if (cards != null) {
            items.addAll(cards);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_main_cinema_comment, parent, false);
        if (fillWidth) {
            // Setting the width works because inflating with a parent, even unattached, still
            // builds layout params from that parent.
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        MediaCard card = (MediaCard) items.get(position);
        holder.title.setText(card.title == null ? "" : card.title);
        holder.body.setText(card.subtitle == null ? "" : card.subtitle);
        // Hides the body row when the subtitle is null or empty, so a card without text shows no
        // blank line.
        holder.body.setVisibility(TextUtils.isEmpty(card.subtitle) ? View.GONE : View.VISIBLE);
        // The image comes from the poster and backdrop URLs through CinemaFragment.firstNonEmpty;
        // an empty result sets the placeholder directly and starts no image request.
        String image = CinemaFragment.firstNonEmpty(card.posterUrl, card.backdropUrl);
        if (TextUtils.isEmpty(image)) {
            holder.poster.setImageResource(R.drawable.bg_new_main_cinema_card_placeholder);
        } else {
            // The same placeholder covers loading and failure, and the image is cropped to fill
            // the poster view.
            new ImageRequest2(context, image)
                    .placeholder(R.drawable.bg_new_main_cinema_card_placeholder)
                    .error(R.drawable.bg_new_main_cinema_card_placeholder)
                    .centerCrop()
                    .into(holder.poster);
        }
        // The listener is checked at tap time, so a null listener makes taps do nothing; the
        // lambda keeps the card bound at this position.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(card);
            }
        });
    }
}
