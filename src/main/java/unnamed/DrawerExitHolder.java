package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


/**
 * The drawer's exit row of MixedListAdapter kind 0 (layout drawer_menu_item3); the adapter fills the views.
 */
public final class DrawerExitHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public CardView card;

    public DrawerExitHolder(View itemView) {
        super(itemView);

    }
}
