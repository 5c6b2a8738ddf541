package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** A continue-watching card (item_continue_watching): poster, progress, badge, texts and remove button. */
public final class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final TextView badgeView;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView removeButton;

    public ContinueWatchingViewHolder(View itemView) {
        super(itemView);
        posterView = itemView.findViewById(R.id.imgContinueWatchingPoster);
        badgeView = itemView.findViewById(R.id.txtContinueWatchingBadge);
        progressBar = itemView.findViewById(R.id.progressContinueWatching);
        titleView = itemView.findViewById(R.id.txtContinueWatchingTitle);
        subtitleView = itemView.findViewById(R.id.txtContinueWatchingSubtitle);
        removeButton = itemView.findViewById(R.id.btnContinueWatchingRemove);
    }
}
