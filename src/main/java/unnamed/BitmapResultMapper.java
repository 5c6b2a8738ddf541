package unnamed;

import com.google.common.base.Function;

/**
 * Maps what the wrapped bitmap loader produced into the wrapper's result (AppHelper's bitmap
 * loader): the loaded bitmap is handed on as the result of the outer future.
 */
public final class BitmapResultMapper implements Function<Object, Object> {
    public final AppHelper loader;

    public BitmapResultMapper(AppHelper loader) {
        this.loader = loader;
    }

    @Override
    public Object apply(Object bitmap) {
        return bitmap;
    }
}
