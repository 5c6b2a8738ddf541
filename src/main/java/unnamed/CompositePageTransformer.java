package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Applies every registered transformer in list order to the same page and position, so later ones
 * can override earlier changes.
 */
public final class CompositePageTransformer implements PageTransform {
    public final ArrayList<PageTransform> transformers = new ArrayList();

    public CompositePageTransformer() {
    }

    @Override
    public final void transformPage(View page, float position) {
        ArrayList<PageTransform> list = this.transformers;
        int i = 0;
        for (int size = list.size(); i < size; i++) {
            ( (PageTransform) list.get(i) ).transformPage(page, position);
        }
    }
}
