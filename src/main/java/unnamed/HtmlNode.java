package unnamed;

/** A node of an HTML tree that a HtmlNodeVisitor writes out. */
public abstract class HtmlNode {
}
