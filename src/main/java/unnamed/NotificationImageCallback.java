package unnamed;

import android.view.View;

/**
 * The image load of a notifications row: a picture that fails to load leaves the row without
 * an image instead of an empty frame.
 */
public final class NotificationImageCallback implements ImageRequest2.Callback {
    public final NotificationHolder holder;

    public NotificationImageCallback(NotificationHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onSuccess() {
        holder.image.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(Exception error) {
        holder.image.setImageDrawable(null);
        holder.image.setVisibility(View.GONE);
    }
}
