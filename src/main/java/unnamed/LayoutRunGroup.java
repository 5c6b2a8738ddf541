/*
 * Finds how far a chain of layout nodes reaches by walking the dependency graph recursively.
 * traverseStart follows dependents forward and keeps the largest position, and traverseEnd keeps
 * the smallest. Each step to a dependent node adds that node's margin. Crossing a run from its
 * start to its end, or back, adds or subtracts the run's wrap dimension, and a reference run ends
 * the walk at the position reached.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Runs linked to each other through their nodes; firstRun decides the group's orientation. The
 * traversals give how far a chain of nodes reaches from a start (the largest position) or an end
 * (the smallest).
 */
public final class LayoutRunGroup {
    public LayoutRun firstRun;
    public ArrayList<LayoutRun> runs = new ArrayList<>();

    public static long traverseStart(LayoutNode node, long startPosition) {
        LayoutRun run = node.run;
        if (run instanceof ReferenceRun) {
            return startPosition;
        }
        long position = startPosition;
        for (LayoutDependency dependency : node.dependencies) {
            if (dependency instanceof LayoutNode) {
                LayoutNode next = (LayoutNode) dependency;
                // Nodes of the same run are skipped here, because the run's own end is reached
                // only through the wrap-dimension step below, so its size is counted once.
                if (next.run == run) {
                    continue;
                }
                position = Math.max(position, traverseStart(next, startPosition + next.margin));
            }
        }
        if (node == run.start) {
            long dimension = run.getWrapDimension();
            position = Math.max(position, traverseStart(run.end, startPosition + dimension));
            // Example: start at 10 with wrap 40, start margin 4 and end margin -6 gives a
            // dimension of 50, so the end alone pushes the reach to at least 10 + 50 + 6 = 66.
            position = Math.max(position, startPosition + dimension - run.end.margin);
        }
        return position;
    }

    public static long traverseEnd(LayoutNode node, long startPosition) {
        LayoutRun run = node.run;
        if (run instanceof ReferenceRun) {
            return startPosition;
        }
        long position = startPosition;
        for (LayoutDependency dependency : node.dependencies) {
            if (dependency instanceof LayoutNode) {
                LayoutNode next = (LayoutNode) dependency;
                if (next.run == run) {
                    continue;
                }
                position = Math.min(position, traverseEnd(next, startPosition + next.margin));
            }
        }
        if (node == run.end) {
            long dimension = run.getWrapDimension();
            position = Math.min(position, traverseEnd(run.start, startPosition - dimension));
            position = Math.min(position, startPosition - dimension - run.start.margin);
        }
        return position;
    }
}
