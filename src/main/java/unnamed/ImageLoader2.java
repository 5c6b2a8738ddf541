package unnamed;

/**
 * Told how an ImageRequest2 load into a view ended: onSuccess when the image is in place (nothing
 * more to do by default), onLoadFailed when it could not be loaded, so a fallback is shown.
 */
public interface ImageLoader2 {
    default void onSuccess() {
    }

    void onLoadFailed();
}
