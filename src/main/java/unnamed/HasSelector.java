/*
 * Implements a :has() selector. An element matches when the wrapped evaluator matches some other
 * node relative to it. If the inner evaluator contains previous-sibling tests, the element's
 * siblings are checked first. Otherwise, or when none of them match, a pooled NodeTraversal rooted
 * at the element is stepped node by node, and it is always returned to the shared pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class HasSelector extends StructuralEvaluator {
    public static final SqlClause traverserPool = new SqlClause(new IndexedSupplier((byte) 8));
    public final boolean hasNested;

    public HasSelector(Evaluator evaluator) {
        super(evaluator);
        boolean nested = false;
        // Only a combining evaluator's direct children are scanned, and the scan stops at the
        // first sibling evaluator. For example, a tag test followed by a previous-sibling test
        // sets hasNested to true.
        if (evaluator instanceof CombiningEvaluator) {
            ArrayList arrayList = ((CombiningEvaluator) evaluator).evaluators;
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                Evaluator evaluator2 = (Evaluator) obj;
                if ((evaluator2 instanceof PreviousSiblingEvaluator) || (evaluator2 instanceof ImmediatePreviousSiblingEvaluator)) {
                    nested = true;
                    break;
                }
            }
        }
        this.hasNested = nested;
    }

    @Override // unnamed.Evaluator
    public final int cost() {
        // The cost is ten times the inner evaluator's cost, so an inner cost of 3 gives 30.
        return this.evaluator.cost() * 10;
    }

    @Override // unnamed.Evaluator
    public final boolean matches(Element root, Element element) {
        Evaluator evaluator = this.evaluator;
        // Sibling-based inner evaluators are tried against the element's siblings first.
        if (this.hasNested) {
            Element parent = element.parent;
            Element sibling;
            // Without a parent, the loop starts at the element itself and visits only its
            // following siblings.
            if (parent != null) {
                sibling = parent.firstElementChild();
            } else {
                sibling = element;
            }
            for (; sibling != null; sibling = sibling.nextElementSibling()) {
                // The element itself is skipped, and the evaluator receives the element as its
                // root argument.
                if (sibling != element && evaluator.matches(element, sibling)) {
                    return true;
                }
            }
        }
        SqlClause sqlClause = traverserPool;
        NodeTraversal traversal = (NodeTraversal) sqlClause.acquire();
        // If the element is of the traversal's type it is queued as next, but the loop below skips
        // it because node == element.
        if (traversal.type.isInstance(element)) {
            traversal.next = element;
        }
        traversal.current = element;
        traversal.previous = element;
        traversal.root = element;
        traversal.currentParent = element.getParent();
        try {
            StateSource node;
            do {
                // Running out of nodes means there is no match. Returning from inside the try
                // still releases the traversal.
                if (!traversal.hasNext()) {
                    return false;
                }
                traversal.findNext();
                node = traversal.next;
                if (node == null) {
                    throw new NoSuchElementException();
                }
                // The cursor fields advance so that the next hasNext call continues from this
                // node.
                traversal.previous = traversal.current;
                traversal.current = node;
                traversal.currentParent = node.getParent();
                traversal.next = null;
            } while (node == element || !evaluator.matchesNode(element, node));
        } finally {
            // The traversal's fields are reset at the start of each match, so releasing it here
            // lets the next call reuse it safely.
            sqlClause.release(traversal);
        }
        return true;
    }

    @Override
    public final String toString() {
        return String.format(":has(%s)", this.evaluator);
    }
}
