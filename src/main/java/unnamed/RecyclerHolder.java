package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;


/**
 * A plan card of the subscription screen (MixedListAdapter kind 8, layout item_plan_card); the adapter looks its views up.
 */
public final class RecyclerHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView tier;
    public TextView title;
    public TextView subtitle;
    public TextView price;
    public TextView active;
    public TextView footnote;

    public RecyclerHolder(View itemView) {
        super(itemView);

    }
}
