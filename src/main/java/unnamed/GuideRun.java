package unnamed;

/** The run of a guide: it stands at its offset from its parent's start in its orientation. */
public class GuideRun extends LayoutRun {
    public GuideRun(LayoutWidget widget) {
        super(widget);
    }

    @Override
    public void apply() {
        LayoutWidget parent = widget.parent;
        if (parent == null) {
            return;
        }
        LayoutRun parentRun = orientation == 0 ? parent.horizontalRun : parent.verticalRun;
        start.margin = ((GuideWidget) widget).offset;
        start.targets.add(parentRun.start);
        parentRun.start.dependencies.add(start);
    }
}
