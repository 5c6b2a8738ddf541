package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A {@link ViewPager2.PageTransformer} that sets the margin between pages.
 */
public final class PageMarginTransformer implements ViewPager2.PageTransformer {

    /**
     * Pixel gap between neighbouring pages; the constructor keeps it at 0 or more.
     */
    public final int margin;

    /**
     * Creates a new instance of {@link PageMarginTransformer}.
     *
     * @param marginPx The margin, in pixels, between pages.
     */
    public PageMarginTransformer(int marginPx) {
        if (marginPx < 0) {
            // A negative margin never produces an instance; construction ends here with an
            // exception.
            throw new IllegalArgumentException("Margin must be non-negative");
        }
        this.margin = marginPx;
    }

    @Override
    public final void transformPage(View view, float position) {
        // Sets the margin in between pages by translating the view.

        final ViewParent parent = view.getParent();
        final ViewParent parentOfParent = parent.getParent();
        // ViewPager2 hosts its pages in an inner RecyclerView, so the page's grandparent must be
        // the pager. Any other page is refused with an exception.
        if (!(parent instanceof RecyclerView && parentOfParent instanceof ViewPager2)) {
            throw new IllegalStateException("Expected the page view to be managed by a ViewPager2 "
                    + "instance.");
        }

        final ViewPager2 viewPager = (ViewPager2) parentOfParent;
        // Offset grows with distance from the current page. With margin 16, position 1 gives 16 px
        // and position -0.5 gives -8 px.
        final float pageTranslation = position * margin;
        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            // In right-to-left layouts the next page sits to the left, so the shift is mirrored.
            view.setTranslationX(viewPager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -pageTranslation : pageTranslation);
        } else {
            view.setTranslationY(pageTranslation);
        }
    }
}
