package unnamed;

/** How an HTML tree is written: pretty printing indents nested nodes by indentAmount spaces. */
public final class HtmlOutputSettings {
    public boolean prettyPrint = true;
    public int indentAmount = 1;
}
