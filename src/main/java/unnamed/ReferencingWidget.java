package unnamed;

import java.util.ArrayList;

/** A helper widget (barrier, group, flow) that refers to other widgets. */
public class ReferencingWidget extends LayoutWidget {
    public final ArrayList<LayoutWidget> references = new ArrayList<>();
}
