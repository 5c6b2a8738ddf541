package unnamed;

/**
 * A widget placed by the constraint layout: its four anchors, size and baseline, how each size is
 * chosen (dimensionBehaviours: 1 fixed, 2 wrap, 3 match constraint, 4 match parent; match modes,
 * percents and ratio), its bias, visibility and the runs that lay it out.
 */
public class LayoutWidget {
    public final WidgetAnchor leftAnchor = new WidgetAnchor(this, 0);
    public final WidgetAnchor rightAnchor = new WidgetAnchor(this, 1);
    public final WidgetAnchor topAnchor = new WidgetAnchor(this, 2);
    public final WidgetAnchor bottomAnchor = new WidgetAnchor(this, 3);
    public final WidgetAnchor[] anchors = {leftAnchor, rightAnchor, topAnchor, bottomAnchor};
    public final int[] dimensionBehaviours = {1, 1};
    public final HorizontalLayoutRun horizontalRun = new HorizontalLayoutRun(this);
    public final VerticalLayoutRun verticalRun = new VerticalLayoutRun(this);
    public ChainLayoutRun horizontalChainRun;
    public ChainLayoutRun verticalChainRun;
    public LayoutWidget parent;
    public int width;
    public int height;
    public int baselineDistance;
    public boolean hasBaseline;
    public boolean measured;
    public int matchWidthMode;
    public int matchHeightMode;
    public float widthPercent = 1.0f;
    public float heightPercent = 1.0f;
    public float ratio;
    public int ratioSide = -1;
    public float horizontalBias = 0.5f;
    public float verticalBias = 0.5f;
    public int visibility;

    public int getWidth() {
        return visibility == 8 ? 0 : width;
    }

    public int getHeight() {
        return visibility == 8 ? 0 : height;
    }

    public void setWidth(int width) {
        this.width = Math.max(width, 0);
    }

    public void setHeight(int height) {
        this.height = Math.max(height, 0);
    }

    public void setBaseline(int baseline) {
        this.baselineDistance = baseline;
        this.hasBaseline = baseline > 0;
    }

    /** Two widgets are chained when each one's facing anchors point at the other. */
    public boolean isChainedTo(LayoutWidget previous, int orientation) {
        WidgetAnchor back = orientation == 0 ? leftAnchor : topAnchor;
        WidgetAnchor forward = orientation == 0 ? previous.rightAnchor : previous.bottomAnchor;
        return back.target == forward && forward.target == back;
    }

    public boolean isInHorizontalChain() {
        return (leftAnchor.target != null && leftAnchor.target.target == leftAnchor)
                || (rightAnchor.target != null && rightAnchor.target.target == rightAnchor);
    }

    public boolean isInVerticalChain() {
        return (topAnchor.target != null && topAnchor.target.target == topAnchor)
                || (bottomAnchor.target != null && bottomAnchor.target.target == bottomAnchor);
    }
}
