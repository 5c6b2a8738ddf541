/*
 * Walks a rope of ByteSequence nodes from left to right, yielding its leaves. The stack holds
 * nodes whose right subtree has not yet been visited. Each call to next returns the prepared leaf
 * and then looks for the following one.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class LeafIterator implements Iterator {
	public final ArrayDeque stack;
	public ComparatorBase next;

	public LeafIterator(ByteSequence sequence) {
		if (sequence instanceof RopeNode) {
			RopeNode node = (RopeNode) sequence;
			// The root and its left spine are pushed so that each later pop yields a pending right
			// subtree. The leftmost leaf becomes the first result even if it is empty.
			this.stack = new ArrayDeque(node.depth);
			this.stack.push(node);

			ByteSequence child = node.left;
			while (child instanceof RopeNode) {
				node = (RopeNode) child;
				this.stack.push(node);
				child = node.left;
			}

			this.next = (ComparatorBase) child;
		} else {
			// A sequence that is not a RopeNode is yielded as the only leaf.
			this.stack = null;
			this.next = (ComparatorBase) sequence;
		}

	}

	@Override
	public final boolean hasNext() {
		return this.next != null;
	}

	@Override
	public final ComparatorBase next() {
		ComparatorBase current = this.next;
		if (current != null) {
			ComparatorBase following = null;

			// Walks to the next non-empty leaf, skipping empty ones.
			while (this.stack != null && !this.stack.isEmpty()) {
				RopeNode node = (RopeNode) this.stack.pop();
				ByteSequence child = node.right;

				// The right child's left spine is pushed, which keeps the leaves in order. For
				// R(L(A,B),C), the leaves come out A, B, C.
				while (child instanceof RopeNode) {
					node = (RopeNode) child;
					this.stack.push(node);
					child = node.left;
				}

				ComparatorBase leaf = (ComparatorBase) child;
				if (leaf.size() != 0) {
					following = leaf;
					break;
				}
			}

			this.next = following;
			return current;
		} else {
			// Past the end, Logger2.noSuchElement is called, and null comes back only if that call
			// returns.
			Logger2.noSuchElement();
			return null;
		}
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
