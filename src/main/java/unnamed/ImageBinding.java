package unnamed;

import android.widget.ImageView;

/**
 * An image view waiting for its picture: the load callback shows the view once the picture is in
 * and hides it when the load failed.
 */
public final class ImageBinding {
    public final ImageView imageView;

    public ImageBinding(ImageView imageView) {
        this.imageView = imageView;
    }
}
