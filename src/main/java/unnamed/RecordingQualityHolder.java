/*
 * The holder looks up the label, details text and check mark once, in its constructor, so binding
 * a row needs no further findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A quality row of the player's quality sheet (MixedListAdapter kind 9, layout item_video_recording_quality).
 */
public final class RecordingQualityHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public TextView details;
    public View check;

    public RecordingQualityHolder(View itemView) {
        super(itemView);
        // Each lookup returns null when the layout lacks that id.
        this.label = (TextView) itemView.findViewById(R.id.txtRecordingQualityLabel);
        this.details = (TextView) itemView.findViewById(R.id.txtRecordingQualityDetails);
        this.check = itemView.findViewById(R.id.imgRecordingQualityCheck);
    }
}
