package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Moves a fragment's created view into the page container that waits for it. */
public final class FragmentViews {
    private FragmentViews() {
    }

    public static void addViewToContainer(View view, FrameLayout container) {
        if (container.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        if (view.getParent() == container) {
            return;
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
