package unnamed;

/** The run of a whole chain of widgets along one orientation, entered at the chain's head. */
public class ChainLayoutRun extends LayoutRun {
    public ChainLayoutRun(LayoutWidget widget, int orientation) {
        super(widget);
        this.orientation = orientation;
    }

    /** The chain starts where its head's start anchor points and ends where its tail's end anchor points. */
    @Override
    public void apply() {
        LayoutWidget head = widget;
        LayoutWidget tail = widget;
        WidgetAnchor next = orientation == 0 ? tail.rightAnchor : tail.bottomAnchor;
        while (next.target != null && next.target.owner != null && next.target.owner.isChainedTo(tail, orientation)) {
            tail = next.target.owner;
            next = orientation == 0 ? tail.rightAnchor : tail.bottomAnchor;
        }
        WidgetAnchor startAnchor = orientation == 0 ? head.leftAnchor : head.topAnchor;
        link(start, startAnchor, startAnchor.margin);
        link(end, next, -next.margin);
    }
}
