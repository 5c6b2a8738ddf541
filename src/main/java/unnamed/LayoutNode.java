package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A position or size in the layout dependency graph: it belongs to a run, sits margin away from
 * the nodes it targets, and tells its dependencies once its value is resolved. wrapValue holds a
 * wrap-content size for dimension nodes.
 */
public class LayoutNode implements LayoutDependency {
    public final LayoutRun run;
    public final List<LayoutDependency> dependencies = new ArrayList<>();
    public final List<LayoutNode> targets = new ArrayList<>();
    public int margin;
    public int value;
    public int wrapValue;
    public boolean resolved;

    public LayoutNode(LayoutRun run) {
        this.run = run;
    }

    public void resolve(int value) {
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (LayoutDependency dependency : new ArrayList<>(dependencies)) {
            dependency.update(this);
        }
    }

    /** Resolves this node once every target is resolved: the first target's value plus the margin. */
    @Override
    public void update(LayoutDependency changed) {
        if (resolved || targets.isEmpty()) {
            return;
        }
        for (LayoutNode target : targets) {
            if (!target.resolved) {
                return;
            }
        }
        resolve(targets.get(0).value + margin);
    }

    public void clear() {
        dependencies.clear();
        targets.clear();
        resolved = false;
        value = 0;
    }
}
