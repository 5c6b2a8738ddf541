package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** One chip of the player's source list: the source's name and its details line. */
public final class HoverTarget extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView details;

    public HoverTarget(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txtPlayerSourceTitle);
        details = itemView.findViewById(R.id.txtPlayerSourceDetails);
    }
}
