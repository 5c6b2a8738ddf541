package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** A settings row (media3's exo_styled_settings_list_item) of ChoiceListAdapter2's settings list. */
public final class TextItemHolder extends RecyclerView.ViewHolder {
    public final PlayerControlView controlView;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;

    public TextItemHolder(PlayerControlView controlView, View itemView) {
        super(itemView);
        this.controlView = controlView;
        this.title = itemView.findViewById(R.id.exo_main_text);
        this.subtitle = itemView.findViewById(R.id.exo_sub_text);
        this.icon = itemView.findViewById(R.id.exo_icon);
    }
}
