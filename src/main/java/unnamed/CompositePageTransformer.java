/*
 * Applies every transformer in the public transformers list to the same page and position, in list
 * order, so several ViewPager2 page effects can be combined into one.
 */
package unnamed;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2.PageTransformer;

import java.util.ArrayList;

public final class CompositePageTransformer implements PageTransformer {
    /**
     * Starts empty; callers add transformers to this list directly.
     */
    public final ArrayList<PageTransformer> transformers = new ArrayList();

    public CompositePageTransformer() {
    }

    @Override
    public final void transformPage(View page, float position) {
        ArrayList<PageTransformer> list = this.transformers;
        int i = 0;
        for (int size = list.size(); i < size; i++) {
            ( (PageTransformer) list.get(i) ).transformPage(page, position);
        }
    }
}
