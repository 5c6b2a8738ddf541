/*
 * Holds the views of one notifications message row, looked up once by id when the holder is made.
 * Any field is null when the inflated layout lacks that id, so users should check before touching
 * it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A message row of the notifications screen (MixedListAdapter kind 7, layout item_notification_message).
 */
public final class NotificationHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView body;
    public View unreadDot;
    public ImageView image;
    public View actionButton;

    public NotificationHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.txtNotificationTitle);
        this.body = (TextView) itemView.findViewById(R.id.txtNotificationBody);
        this.unreadDot = itemView.findViewById(R.id.viewNotificationUnread);
        this.image = (ImageView) itemView.findViewById(R.id.imgNotification);
        this.actionButton = itemView.findViewById(R.id.btnNotificationAction);
    }
}
