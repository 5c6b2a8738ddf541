package unnamed;

/** A node other than text or element (comment, data): C writes its raw content. */
public class HtmlLeafNode extends HtmlNode {
    public final String content;

    public HtmlLeafNode(String content) {
        this.content = content;
    }

    public final void C(HtmlWriter out, HtmlOutputSettings settings) {
        out.d(content);
    }
}
