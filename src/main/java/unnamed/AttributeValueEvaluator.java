/*
 * Tests one attribute of an element against a stored value with one of five comparisons picked by
 * kind, as toString shows: 0 equals, 1 contains, 2 ends with, 3 not equals, any other value starts
 * with. The constructor strips one pair of matching outer quotes from the value, and cost and
 * matches switch on the same kind.
 */
package unnamed;

public final class AttributeValueEvaluator extends SizeNode {
    public final byte kind;
    public final String key;
    public final String value;

    public AttributeValueEvaluator(String key, String value, byte kind) {
        super();
        this.kind = kind;
        UrlUtils.u(key);
        this.key = ku5.t(key);
        // Only a matching pair is stripped, so 'abc' becomes abc while 'abc" is kept whole; the
        // length test keeps a lone quote character from reaching substring(1, 0), which would
        // throw.
        if ((value.startsWith("'") && value.endsWith("'")) || (value.startsWith("\"") && value.endsWith("\""))) {
            UrlUtils.o("Quoted value must have content", value.length() > 1);
            value = value.substring(1, value.length() - 1);
        }
        this.value = ku5.s(value);
    }

    @Override // unnamed.SizeNode
    public final int cost() {
        switch (this.kind) {
            case 0:
            case 3:
                return 3;
            case 1:
                return 6;
            case 2:
            default:
                return 4;
        }
    }

    @Override // unnamed.SizeNode
    public final boolean matches(ProgressRecord root, ProgressRecord element) {
        byte kind = this.kind;
        String key = this.key;
        String value = this.value;
        switch (kind) {
            case 0:
                return element.u(key) && value.equalsIgnoreCase(element.d(key));
            case 1:
                // The element's value goes through the same ku5.s call the constructor applied to
                // value, so both sides of contains, endsWith and startsWith are treated alike.
                return element.u(key) && ku5.s(element.d(key)).contains(value);
            case 2:
                return element.u(key) && ku5.s(element.d(key)).endsWith(value);
            case 3:
                // Unlike the other kinds, this one skips the element.u check and compares
                // directly.
                return !value.equalsIgnoreCase(element.d(key));
            default:
                return element.u(key) && ku5.s(element.d(key)).startsWith(value);
        }
    }

    @Override
    public final String toString() {
        byte kind = this.kind;
        String key = this.key;
        String value = this.value;
        switch (kind) {
            case 0:
                return Hasher.n("[", key, "=", value, "]");
            case 1:
                return Hasher.n("[", key, "*=", value, "]");
            case 2:
                return Hasher.n("[", key, "$=", value, "]");
            case 3:
                return Hasher.n("[", key, "!=", value, "]");
            default:
                return Hasher.n("[", key, "^=", value, "]");
        }
    }
}
