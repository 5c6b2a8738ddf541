package app.zaldero.com.ui;

import android.app.Activity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.zaldero.com.R;

/**
 * Keeps a web-embed channel inside its WebView: web links load in place, other schemes (app
 * intents, store links) are not followed, and a failed main page tells the viewer the channel
 * could not be opened.
 */
public final class EmbedWebViewClient extends WebViewClient {
    public final Activity activity;

    public EmbedWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.open_channel_error_text, Toast.LENGTH_LONG).show();
        }
    }
}
