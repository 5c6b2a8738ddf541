package unnamed;

/** The text an HTML tree is written into: c appends one character, d a string; both return this writer. */
public final class HtmlWriter {
    public final StringBuilder text = new StringBuilder();

    public final HtmlWriter c(char ch) {
        text.append(ch);
        return this;
    }

    public final HtmlWriter d(String str) {
        text.append(str);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
