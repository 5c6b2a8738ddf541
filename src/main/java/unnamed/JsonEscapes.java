package unnamed;

/**
 * How each ASCII character is written inside a JSON string: null for a character written as it is, else its escape
 * (control characters as \\u00XX, with the short forms for tab, backspace, newline, carriage return and form feed;
 * quote and backslash escaped).
 */
public final class JsonEscapes {
    public static final String[] replacements = new String[128];

    static {
        for (int i = 0; i <= 0x1f; i++) {
            replacements[i] = String.format("\\u%04x", i);
        }
        replacements['"'] = "\\\"";
        replacements['\\'] = "\\\\";
        replacements['\t'] = "\\t";
        replacements['\b'] = "\\b";
        replacements['\n'] = "\\n";
        replacements['\r'] = "\\r";
        replacements['\f'] = "\\f";
    }

    private JsonEscapes() {
    }
}
