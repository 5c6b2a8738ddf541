package unnamed;

import java.util.ArrayList;

/** The root widget of a constraint layout: it holds the laid-out children. */
public class LayoutContainer extends LayoutWidget {
    public final ArrayList<LayoutWidget> children = new ArrayList<>();

    public void add(LayoutWidget child) {
        children.add(child);
        child.parent = this;
    }
}
