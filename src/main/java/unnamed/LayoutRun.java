package unnamed;

/**
 * The layout of one widget along one orientation (0 horizontal, 1 vertical): a start node, an end
 * node and a dimension node. apply links the start and end to the anchors' targets; clear
 * unlinks everything and forgets the run's group.
 */
public abstract class LayoutRun implements LayoutDependency {
    public final LayoutWidget widget;
    public final LayoutNode start;
    public final LayoutNode end;
    public final LayoutNode dimension;
    public LayoutRunGroup group;
    public int orientation;
    public int dimensionBehaviour;
    public int matchConstraintsType;

    public LayoutRun(LayoutWidget widget) {
        this.widget = widget;
        this.start = new LayoutNode(this);
        this.end = new LayoutNode(this);
        this.dimension = new LayoutNode(this);
    }

    public void clear() {
        start.clear();
        end.clear();
        dimension.clear();
        group = null;
    }

    public abstract void apply();

    /** The wrap size plus the start margin minus the end margin (end margins are negative). */
    public long getWrapDimension() {
        return (long) dimension.wrapValue + start.margin - end.margin;
    }

    /** Links a node to the run node its anchor points at: the target's start or end in this orientation. */
    public final void link(LayoutNode node, WidgetAnchor anchor, int margin) {
        if (anchor == null || anchor.target == null || anchor.target.owner == null) {
            return;
        }
        WidgetAnchor target = anchor.target;
        LayoutRun targetRun = orientation == 0 ? target.owner.horizontalRun : target.owner.verticalRun;
        LayoutNode targetNode = target.isStartSide() ? targetRun.start : targetRun.end;
        node.margin = margin;
        node.targets.add(targetNode);
        targetNode.dependencies.add(node);
    }

    /** A resolved size resolves the end from the start. */
    @Override
    public void update(LayoutDependency changed) {
        if (start.resolved && dimension.resolved && !end.resolved) {
            end.resolve(start.value + dimension.value);
        }
    }
}
