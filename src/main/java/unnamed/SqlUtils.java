package unnamed;

import java.util.ArrayList;

/**
 * Helpers of the bundled menu database: the log tag of its setup and the splitting of an upgrade
 * script into statements.
 */
public final class SqlUtils {
    public static final String TAG = "CategoryRepository";

    private SqlUtils() {
    }

    /**
     * The statements of a SQL script, split at the semicolons outside quotes; "--" line comments
     * and block comments are dropped. Statements keep their text otherwise (a trailing one without
     * a semicolon counts too).
     */
    public static ArrayList<String> parseStatements(String script) {
        ArrayList<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        int length = script.length();
        for (int i = 0; i < length; i++) {
            char c = script.charAt(i);
            char next = i + 1 < length ? script.charAt(i + 1) : 0;
            if (quote != 0) {
                current.append(c);
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                current.append(c);
            } else if (c == '-' && next == '-') {
                while (i < length && script.charAt(i) != '\n') {
                    i++;
                }
                current.append('\n');
            } else if (c == '/' && next == '*') {
                int end = script.indexOf("*/", i + 2);
                i = end < 0 ? length : end + 1;
                current.append(' ');
            } else if (c == ';') {
                String statement = current.toString().trim();
                if (!statement.isEmpty()) {
                    statements.add(statement);
                }
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        String last = current.toString().trim();
        if (!last.isEmpty()) {
            statements.add(last);
        }
        return statements;
    }
}
