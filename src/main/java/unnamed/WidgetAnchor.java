package unnamed;

/** One side of a widget (0 left, 1 right, 2 top, 3 bottom, 4 baseline), connected to another widget's anchor with a margin. */
public final class WidgetAnchor {
    public final LayoutWidget owner;
    public final int side;
    public WidgetAnchor target;
    public int margin;

    public WidgetAnchor(LayoutWidget owner, int side) {
        this.owner = owner;
        this.side = side;
    }

    /** Left and top anchors sit at the start of their run; right and bottom at its end. */
    public boolean isStartSide() {
        return side == 0 || side == 2 || side == 4;
    }

    public void connect(WidgetAnchor target, int margin) {
        this.target = target;
        this.margin = margin;
    }
}
