/*
 * XML declaration node that writes itself as <?name attrs?>, or as <!name attrs> when isProcessing
 * is set, with its attributes written between name and close.
 */
package unnamed;

public final class XmlDeclaration extends XmlNode {
    public final boolean isProcessing;

    public XmlDeclaration(String baseUri, boolean isProcessing) {
        super(baseUri);
        this.isProcessing = isProcessing;
    }

    @Override
    public final String getNodeName() {
        return "#declaration";
    }

    @Override
    public final void writeHead(OutputBuffer accum, OutputOptions out) {
        accum.appendString("<")
                .appendString(isProcessing ? "!" : "?")
                .appendString(nodeValue());
        NodeAttributes attributes = getAttributes();
        AttributeIterator iter = new AttributeIterator(attributes);
        // Attributes keyed #declaration are skipped; the rest print as key="value", or as a bare
        // key when the value is null or empty.
        while (iter.hasNext()) {
            AttributeEntry attr = (AttributeEntry) iter.next();
            String key = attr.key;
            String val = attr.value;
            if (val == null) val = "";
            if (!key.equals("#declaration")) {
                accum.appendChar(' ');
                accum.appendString(key);
                if (!val.isEmpty()) {
                    accum.appendString("=\"");
                    // The value is escaped while it is written into the buffer rather than copied
                    // first.
                    EntityEscaper.escape(accum, val, out, 2);
                    accum.appendChar('"');
                }
            }
        }
        // Processing form closes with a bare >; the other form closes with ?>, matching the opener
        // chosen above.
        accum.appendString(isProcessing ? "" : "?")
                .appendString(">");
    }

    @Override
    public final String toString() {
        return toOuterHtml();
    }

    @Override
    public final XmlNodeCopy copy() {
        // Both copy and clone go through the base copy and cast the result back to this type.
        return (XmlDeclaration) super.copy();
    }

    @Override
    public final Object clone() {
        return (XmlDeclaration) super.copy();
    }
}
