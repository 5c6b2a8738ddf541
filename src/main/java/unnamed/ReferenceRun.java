package unnamed;

/** The run of a helper widget (barrier, group): it follows the horizontal position of the helper itself. */
public class ReferenceRun extends LayoutRun {
    public ReferenceRun(LayoutWidget widget) {
        super(widget);
    }

    @Override
    public void apply() {
        start.targets.add(widget.horizontalRun.start);
        widget.horizontalRun.start.dependencies.add(start);
        end.targets.add(widget.horizontalRun.end);
        widget.horizontalRun.end.dependencies.add(end);
    }
}
