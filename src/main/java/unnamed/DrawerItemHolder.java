package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


/**
 * A drawer menu row of MixedListAdapter kind 0 (layout drawer_menu_item); the adapter fills the views.
 */
public final class DrawerItemHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public CardView card;

    public DrawerItemHolder(View itemView) {
        super(itemView);

    }
}
