package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * A view animated over one part of itself (AnimatorUpdateDispatcher kind 1): the animator writes
 * progress and only dirtyRect is redrawn.
 */
public class RegionView extends View {
    public float progress;
    public final Rect dirtyRect = new Rect();

    public RegionView(Context context) {
        super(context);
    }
}
