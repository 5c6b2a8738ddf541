package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A stream row of MainHomeAdapter's stream list: flag, language, number and quality of the stream
 * it shows; callback receives the tap.
 */
public final class StreamRowViewHolder extends RecyclerView.ViewHolder {
    public ItemCallback callback;
    public Context context;
    public StreamInfo stream;
    public ImageView flagImage;
    public TextView languageChip;
    public TextView streamNumberText;
    public TextView qualityChip;

    public StreamRowViewHolder(View itemView) {
        super(itemView);
    }
}
