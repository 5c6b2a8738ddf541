/*
 * Holds public slots for six text views and a Material card of one RecyclerView row; the
 * constructor only passes the row view up, so every slot stays null until other code assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/** ViewHolder for a card with several text lines. */
public final class CompetitionViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public TextView infoText;
    public TextView statusText;
    public TextView dateText;
    public TextView detailText;
    public MaterialCardView cardView;

    public CompetitionViewHolder(View view) {
        super(view);
    }
}
