package unnamed;

/** Walks an HTML node tree: d when a node is entered, e when it is left, each with the node's depth. */
public interface HtmlNodeVisitor {
    void d(HtmlNode node, int depth);

    void e(HtmlNode node, int depth);
}
