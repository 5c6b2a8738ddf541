package unnamed;

/** The horizontal layout of a widget: start on its left anchor, end on its right anchor. */
public class HorizontalLayoutRun extends LayoutRun {
    public HorizontalLayoutRun(LayoutWidget widget) {
        super(widget);
        orientation = 0;
    }

    @Override
    public void apply() {
        link(start, widget.leftAnchor, widget.leftAnchor.margin);
        link(end, widget.rightAnchor, -widget.rightAnchor.margin);
        dimension.dependencies.add(this);
    }
}
