package unnamed;

/** The baseline position of a widget's vertical run. */
public class BaselineNode extends LayoutNode {
    public BaselineNode(LayoutRun run) {
        super(run);
    }
}
