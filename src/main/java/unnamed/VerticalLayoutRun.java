package unnamed;

/**
 * The vertical layout of a widget: start on its top anchor, end on its bottom anchor, and a
 * baseline node (reachable as baseline and baselineNode).
 */
public class VerticalLayoutRun extends LayoutRun {
    public final BaselineNode baseline;
    public final BaselineNode baselineNode;

    public VerticalLayoutRun(LayoutWidget widget) {
        super(widget);
        orientation = 1;
        baseline = new BaselineNode(this);
        baselineNode = baseline;
    }

    @Override
    public void clear() {
        super.clear();
        baseline.clear();
    }

    @Override
    public void apply() {
        link(start, widget.topAnchor, widget.topAnchor.margin);
        link(end, widget.bottomAnchor, -widget.bottomAnchor.margin);
        dimension.dependencies.add(this);
    }
}
