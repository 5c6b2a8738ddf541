package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * The views of a live sports card (item_stream_card): the tappable area, poster, the two team
 * logos of a match with the gap between them, live and lock marks, title, time, group line and the
 * outline of the stream that is playing.
 */
public final class StreamViewHolder extends RecyclerView.ViewHolder {
    public final View clickArea;
    public final ImageView poster;
    public final View logoRow;
    public final ImageView leftLogo;
    public final View logoGap;
    public final ImageView rightLogo;
    public final TextView liveBadge;
    public final View lockIcon;
    public final TextView title;
    public final TextView time;
    public final TextView group;
    public final View selectionOutline;

    public StreamViewHolder(View itemView) {
        super(itemView);
        clickArea = itemView.findViewById(R.id.layoutStreamClickArea);
        poster = itemView.findViewById(R.id.imgStreamPoster);
        logoRow = itemView.findViewById(R.id.layoutStreamLogos);
        leftLogo = itemView.findViewById(R.id.imgStreamLeftLogo);
        logoGap = itemView.findViewById(R.id.viewStreamLogoGap);
        rightLogo = itemView.findViewById(R.id.imgStreamRightLogo);
        liveBadge = itemView.findViewById(R.id.txtStreamLiveBadge);
        lockIcon = itemView.findViewById(R.id.imgStreamLock);
        title = itemView.findViewById(R.id.txtStreamTitle);
        time = itemView.findViewById(R.id.txtStreamTime);
        group = itemView.findViewById(R.id.txtStreamGroup);
        selectionOutline = itemView.findViewById(R.id.viewStreamSelection);
    }
}
