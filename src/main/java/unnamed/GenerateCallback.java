package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Answer of a token generator for one placeholder of a stream URL: the token replaces the
 * placeholder and the next placeholder is filled; a failed or empty token ends with "".
 */
public final class GenerateCallback implements Callback2 {
    public final ChannelSourceResolver resolver;
    public final TokenCallback next;
    public final String template;
    public final String placeholder;
    public final ArrayList<String> placeholders;
    public final int index;
    public final byte kind;

    public GenerateCallback(ChannelSourceResolver resolver, TokenCallback next, String template, String placeholder,
                            ArrayList<String> placeholders, int index, byte kind) {
        this.resolver = resolver;
        this.next = next;
        this.template = template;
        this.placeholder = placeholder;
        this.placeholders = placeholders;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        if (resolver.finished.get()) {
            return;
        }
        String token = (String) result;
        if (!TextUtils.isEmpty(token)) {
            // Surrounding quotes and JSON escapes are removed: "\"ab\\/c\"" gives "ab/c".
            String trimmed = token.trim();
            if (trimmed.startsWith("\"") && trimmed.endsWith("\"") && trimmed.length() > 1) {
                trimmed = trimmed.substring(1, trimmed.length() - 1).trim();
            }
            token = trimmed.replace("\\/", "/").replace("\\\"", "\"").trim();
        }
        if (error != null || TextUtils.isEmpty(token)) {
            next.onToken("");
            return;
        }
        resolver.fetchGenerated(template.replace(placeholder, token), placeholders, index + 1, next);
    }
}
