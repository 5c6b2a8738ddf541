/*
 * Text node that passes its text to XmlText and adds nothing else.
 */
package unnamed;

public final class XmlNodeText extends XmlText {
    public XmlNodeText(String text) {
        super(text);
    }
}
