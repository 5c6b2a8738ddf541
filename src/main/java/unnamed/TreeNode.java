/*
 * Tree node holding typed leaf and container children in two lists, plus a sequence number fixed
 * at construction. findContainer and findLeaf each scan their own list in insertion order and
 * return the first child whose type equals the code, or null when none matches. Because of that,
 * with duplicate types only the earliest child added can be found.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class TreeNode extends NodeBase {
    public final ArrayList containers;
    public final ArrayList leaves;
    public final long sequence;

    public TreeNode(int code, long sequence) {
        super(code);
        this.sequence = sequence;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    public final TreeNode findContainer(int code) {
        ArrayList arrayList = this.containers;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TreeNode containerNode = (TreeNode) arrayList.get(i);
            // Matches on the inherited type field; a later container with the same type is never
            // returned.
            if (containerNode.type == code) {
                return containerNode;
            }
        }
        return null;
    }

    public final LeafNode findLeaf(int code) {
        ArrayList arrayList = this.leaves;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            LeafNode leafNode = (LeafNode) arrayList.get(i);
            if (leafNode.type == code) {
                return leafNode;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // Prints the node's type name and then both child lists; containers print through this
        // same method, so nested children are included recursively.
        StringBuilder sb = new StringBuilder(NodeBase.typeToString(this.type));
        sb.append(" leaves: ");
        sb.append(Arrays.toString(this.leaves.toArray()));
        sb.append(" containers: ");
        sb.append(Arrays.toString(this.containers.toArray()));
        return sb.toString();
    }
}
