/*
 * Turns the page script's result into a bare element id, then clicks that element through a second
 * script.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/** Presses the play or load button whose element id the page script returned. */
public final class EvalCallback implements ValueCallback<String> {
    public final WebView view;
    public final byte kind;

    public EvalCallback(WebView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String value) {
        // Results come back JSON-encoded, so the lack of an id shows up as null, empty, "null" or
        // a quoted empty string.
        if (TextUtils.isEmpty(value) || "null".equals(value) || "\"\"".equals(value)) {
            return;
        }
        String id = value.replace("\"", "").replace("'", "").replace("\\", "").trim();
        if (id.isEmpty()) {
            return;
        }
        view.evaluateJavascript("(function(){var b=document.getElementById('" + id + "');if(b){b.click();}})();", null);
    }
}
