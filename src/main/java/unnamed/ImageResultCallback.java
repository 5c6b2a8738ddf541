package unnamed;

/**
 * Told how an image load into a view ended (ImageRequest2.into): onSuccess when the image is in
 * place, refreshView when it failed so the view shows its fallback again.
 */
public interface ImageResultCallback extends ImageLoader2 {
    @Override
    void onSuccess();

    void refreshView();

    @Override
    default void onLoadFailed() {
        refreshView();
    }
}
