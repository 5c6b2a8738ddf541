package unnamed;

/** An element node: C writes its opening tag, V its closing tag. */
public class HtmlElement extends HtmlNode {
    public final String tagName;

    public HtmlElement(String tagName) {
        this.tagName = tagName;
    }

    public final void C(HtmlWriter out, HtmlOutputSettings settings) {
        out.c('<').d(tagName).c('>');
    }

    public final void V(HtmlWriter out, HtmlOutputSettings settings) {
        out.d("</").d(tagName).c('>');
    }
}
