/*
 * Binds each ChannelSource to a chip holder: a title or numbered fallback, an HD/VIP detail line,
 * and the selected and dimmed state. Focus changes restyle a chip through applyHoverState, and the
 * bind step gives each chip a fresh ClickDispatcher3.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

/**
 * The player's source list: one chip per ChannelSource, the playing one (selectedPosition, -1 for
 * none) marked. A tapped chip goes to the listener's activity (ClickDispatcher3 kind 2).
 */
public final class PlaybackState3 extends RecyclerView.Adapter<HoverTarget> {
    public final PlayerActivity activity;
    public final ArrayList items;
    public final ServerClickListener listener;
    public int selectedPosition = -1;

    public PlaybackState3(PlayerActivity activity, ArrayList items, ServerClickListener listener) {
        this.activity = activity;
        // A null list becomes an empty one, so getItemCount returns 0 and nothing is bound.
        this.items = items != null ? items : new ArrayList();
        this.listener = listener;
        // A negative source index on the activity is floored at 0, so the first chip starts out
        // marked.
        this.selectedPosition = Math.max(activity.currentSourceIndex, 0);
    }

    /** A chip is drawn as chosen while it is the selected source, focused or hovered. */
    public static void applyHoverState(HoverTarget target, boolean selected, boolean focused) {
        View view = target.itemView;
        view.setActivated(selected);
        // A chip that is neither selected nor focused is dimmed to 0.78 alpha.
        view.setAlpha(selected || focused ? 1.0f : 0.78f);
        if (target.details != null) {
            // An empty detail text hides its line, for example for a source that is neither HD nor
            // VIP.
            target.details.setVisibility(TextUtils.isEmpty(target.details.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public HoverTarget onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_source_chip, parent, false);
        return new HoverTarget(view);
    }

    @Override
    public void onBindViewHolder(HoverTarget holder, int position) {
        ChannelSource source = (ChannelSource) items.get(position);
        String title = source != null ? source.getSourceTitle() : null;
        // The fallback title is 1-based, so the chip at position 0 gets the option string with
        // "1".
        holder.title.setText(TextUtils.isEmpty(title)
                ? activity.getString(R.string.player_source_option, String.valueOf(position + 1))
                : title);
        // HD and VIP give "HD • VIP", VIP alone gives "VIP", HD alone gives "HD", and a null
        // source gives "".
        String details = source == null ? "" : ((source.isHd ? "HD" : "") + (source.isVip ? (source.isHd ? " • VIP" : "VIP") : ""));
        holder.details.setText(details);
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        applyHoverState(holder, selected, holder.itemView.hasFocus());
        // At focus time the listener reads the holder's current adapter position, not the bound
        // one, so a holder that has moved or been rebound is still compared against the right
        // selection.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) ->
                applyHoverState(holder, holder.getBindingAdapterPosition() == selectedPosition, hasFocus));
        holder.itemView.setOnClickListener(new ClickDispatcher3(this, holder, (byte) 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
