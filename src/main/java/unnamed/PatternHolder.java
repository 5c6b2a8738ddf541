/*
 * Shares one compiled pattern whose first group captures the leading run of word characters.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class PatternHolder {
    public static final Pattern TAG_PATTERN = Pattern.compile("(\\w+).*");
}
