package unnamed;

/** A text node: K gives its text. */
public class HtmlTextNode extends HtmlNode {
    public final String text;

    public HtmlTextNode(String text) {
        this.text = text;
    }

    public final String K() {
        return text;
    }
}
