package unnamed;

import android.widget.ImageView;

/**
 * The end of a logo load of StreamListAdapter.loadThumbnail, for a view still showing this URL (its
 * tag): on success onComplete runs; on failure the view is cleared and hidden, as loadThumbnail
 * does when the load can't start, and onComplete still runs so the logo row is updated.
 */
public final class ThumbnailLoadCallback implements ImageRequest2.Callback {
    public final String url;
    public final ImageView imageView;
    public final Runnable onComplete;

    public ThumbnailLoadCallback(String url, ImageView imageView, Runnable onComplete) {
        this.url = url;
        this.imageView = imageView;
        this.onComplete = onComplete;
    }

    @Override
    public void onSuccess() {
        if (url.equals(imageView.getTag())) {
            onComplete.run();
        }
    }

    @Override
    public void onError(Exception error) {
        if (url.equals(imageView.getTag())) {
            imageView.setTag(null);
            imageView.setImageDrawable(null);
            imageView.setVisibility(android.view.View.GONE);
            onComplete.run();
        }
    }
}
