/*
 * RecyclerView holder with title and subtitle fields, which the constructor leaves null for the
 * caller to set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder holding two text views.
 */
public final class TextRowHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;

	public TextRowHolder(View view) {
		super(view);
	}
}
