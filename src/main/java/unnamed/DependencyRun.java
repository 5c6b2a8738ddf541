/*
 * Places a widget within a dependency graph of layout runs. apply wires this run's start node to
 * an edge of the parent's horizontal or vertical run and ties it to the widget's own run. update
 * later resolves the position from a percentage once that target is ready. apply must run before
 * update, because update reads the first target that apply adds.
 */
package unnamed;

public final class DependencyRun extends BaseWidgetRun {
    public DependencyRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    @Override
    public final void update(Painter model) {
        DependencyNode dependencyNode = this.start;
        // Resolves start as the target's value times relativePercent, rounded half up by adding
        // 0.5 before truncating; for example 333 × 0.5 = 166.5, plus 0.5 gives 167.
        if (dependencyNode.readyToSolve && !dependencyNode.resolved) {
            DependencyNode dependencyNode2 = (DependencyNode) dependencyNode.targets.get(0);
            LayoutParams layoutParams = (LayoutParams) this.widget;
            this.start.resolve((int) (((float) dependencyNode2.value) * layoutParams.relativePercent + 0.5f));
        }
    }

    @Override
    public final void apply() {
        ConstraintWidget widget = this.widget;
        LayoutParams layoutParams = (LayoutParams) widget;
        int relativeBegin = layoutParams.relativeBegin;
        int relativeEnd = layoutParams.relativeEnd;
        // Orientation 1 attaches to the parent's horizontal run; any other value uses its vertical
        // run.
        if (layoutParams.orientation == 1) {
            if (relativeBegin != -1) {
                this.start.targets.add(widget.parent.horizontalRun.start);
                this.widget.parent.horizontalRun.start.dependencies.add(this.start);
                // A begin offset is a positive margin from the parent's start edge, while an end
                // offset becomes a negative margin from the parent's end edge, so relativeEnd 20
                // gives margin -20.
                this.start.margin = relativeBegin;
            } else if (relativeEnd != -1) {
                this.start.targets.add(widget.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(this.start);
                this.start.margin = -relativeEnd;
            } else {
                DependencyNode dependencyNode = this.start;
                // With both offsets at -1, the node is flagged delegateToWidgetRun and targets the
                // parent's end; update then computes it from relativePercent.
                dependencyNode.delegateToWidgetRun = true;
                dependencyNode.targets.add(widget.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(this.start);
            }
            addDependency(this.widget.horizontalRun.start);
            addDependency(this.widget.horizontalRun.end);
        } else {
            if (relativeBegin != -1) {
                this.start.targets.add(widget.parent.verticalRun.start);
                this.widget.parent.verticalRun.start.dependencies.add(this.start);
                this.start.margin = relativeBegin;
            } else if (relativeEnd != -1) {
                this.start.targets.add(widget.parent.verticalRun.end);
                this.widget.parent.verticalRun.end.dependencies.add(this.start);
                this.start.margin = -relativeEnd;
            } else {
                DependencyNode dependencyNode2 = this.start;
                dependencyNode2.delegateToWidgetRun = true;
                dependencyNode2.targets.add(widget.parent.verticalRun.end);
                this.widget.parent.verticalRun.end.dependencies.add(this.start);
            }
            addDependency(this.widget.verticalRun.start);
            addDependency(this.widget.verticalRun.end);
        }
    }

    /**
     * Adds the link in both directions, as done with the parent's edge above.
     */
    public final void addDependency(DependencyNode dependencyNode) {
        this.start.dependencies.add(dependencyNode);
        dependencyNode.targets.add(this.start);
    }
}
