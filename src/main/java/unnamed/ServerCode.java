package unnamed;

import java.util.Locale;

/**
 * The shape of a server code the user types in settings: letters and digits, written in groups
 * of four with hyphens or spaces between them. Only the shape is checked and reformatted; what a
 * code stands for is not read here.
 */
public final class ServerCode {
    public static final int MIN_LENGTH = 8;
    public static final int MAX_LENGTH = 64;

    private ServerCode() {
    }

    /**
     * The code without separators, in upper case.
     */
    public static String parse(String code) {
        if (code == null) {
            throw new IllegalArgumentException("empty server code");
        }
        return code.trim().replace("-", "").replace(" ", "").toUpperCase(Locale.US);
    }

    /**
     * Throws when the code is too short, too long or has a character other than a letter or a
     * digit.
     */
    public static void validate(String code) {
        String compact = parse(code);
        if (compact.length() < MIN_LENGTH || compact.length() > MAX_LENGTH) {
            throw new IllegalArgumentException("server code length " + compact.length());
        }
        for (int i = 0; i < compact.length(); i++) {
            char c = compact.charAt(i);
            if (!((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))) {
                throw new IllegalArgumentException("server code character " + c);
            }
        }
    }

    /**
     * Groups of four joined by hyphens, e.g. "ABCD1234EF" becomes "ABCD-1234-EF".
     */
    public static String format(String compact) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < compact.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append('-');
            }
            out.append(compact.charAt(i));
        }
        return out.toString();
    }
}
