/*
 * Escapes text for HTML output one character at a time, writing straight into the writer.
 */
package unnamed;

/** Writes a text node's text with the HTML special characters escaped. */
public final class HtmlText {
    private HtmlText() {
    }

    /**
     * Only &, <, and > are replaced, so "a<b" becomes "a&lt;b" and quotes pass through unchanged.
     * settings and flags are not read.
     */
    public static void c(HtmlWriter out, String text, HtmlOutputSettings settings, int flags) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&':
                    out.d("&amp;");
                    break;
                case '<':
                    out.d("&lt;");
                    break;
                case '>':
                    out.d("&gt;");
                    break;
                default:
                    out.c(ch);
                    break;
            }
        }
    }
}
