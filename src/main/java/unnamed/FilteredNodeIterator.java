/*
 * Walks an XmlNodeCopy subtree in document order and yields only nodes that are instances of the
 * given class, starting with the root itself if it matches. advance finds the next match lazily
 * and caches it in nextNode, so repeated hasNext calls do no extra walking, and next clears that
 * cache. remove detaches the last returned node; the next advance sees that the node has no parent
 * and resumes from the node returned before it, so iteration can carry on after removals.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredNodeIterator implements Iterator {

    public final Class type;
    public XmlNodeCopy nextNode;
    public XmlNodeCopy current;
    public XmlNodeCopy previous;
    public XmlNodeCopy root;
    public XmlNodeCopy following;

    public FilteredNodeIterator(XmlNodeCopy root, Class type) {
        this.type = type;
        if (type.isInstance(root)) {
            this.nextNode = root;
        }
        this.current = root;
        this.previous = root;
        this.root = root;
        // following is the parent of the last returned node, and advance uses it only as a
        // non-null guard, so a parentless root never takes the resume-from-previous path.
        this.following = root.parent();
    }

    public final void advance() {
        if (this.nextNode != null) {
            return;
        }
        // the current node was detached since the last next(); resume from the one before it
        if (this.following != null && this.current.parentNode == null) {
            this.current = this.previous;
        }
        XmlNodeCopy xmlNode = this.current;
        XmlNodeCopy nextNode;
        while (true) {
            nextNode = null;
            // The walk tries the first child, then the next sibling, then climbs until an ancestor
            // has a next sibling, and stops on reaching root. Example: root A with children B
            // (which holds C) and D yields B, C, D when all of them match.
            if (xmlNode.childNodeSize() > 0) {
                xmlNode = xmlNode.childNode(0);
            } else if (this.root == xmlNode) {
                xmlNode = null;
            } else if (xmlNode.nextSibling() == null) {
                do {
                    xmlNode = xmlNode.parent();
                    if (xmlNode == null || this.root == xmlNode) {
                        this.nextNode = null;
                        return;
                    }
                } while (xmlNode.nextSibling() == null);
                xmlNode = xmlNode.nextSibling();
            } else {
                xmlNode = xmlNode.nextSibling();
            }
            if (xmlNode == null) {
                break;
            }
            if (this.type.isInstance(xmlNode)) {
                nextNode = xmlNode;
                break;
            }
        }
        this.nextNode = nextNode;
    }

    @Override
    public final boolean hasNext() {
        this.advance();
        return this.nextNode != null;
    }

    @Override
    public final Object next() {
        this.advance();
        XmlNodeCopy xmlNodeCopy = this.nextNode;
        if (xmlNodeCopy != null) {
            this.previous = this.current;
            this.current = xmlNodeCopy;
            this.following = xmlNodeCopy.parent();
            this.nextNode = null;
            return xmlNodeCopy;
        } else {
            // At the end Logger2.noSuchElement is called, and null is returned only if that call
            // comes back normally.
            Logger2.noSuchElement();
            return null;
        }
    }

    @Override
    public final void remove() {
        this.current.remove();
    }
}
