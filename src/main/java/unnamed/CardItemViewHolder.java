/*
 * RecyclerView row holder exposing a title, an icon and two cards as public fields; the
 * constructor leaves all four null for the creator to assign.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public CardView primaryCard;
    public CardView secondaryCard;

    public CardItemViewHolder(View view) {
        super(view);
    }
}
