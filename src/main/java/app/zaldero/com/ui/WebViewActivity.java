/*
 * Full-screen web view that loads the address passed in the launching intent's embedAddress extra.
 * The view is set up with a desktop browser user agent, JavaScript, DOM storage and media that
 * plays without a user gesture. Page navigation is handled by an EmbedWebViewClient bound to this
 * activity.
 */
package app.zaldero.com.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.zaldero.com.R;

public class WebViewActivity extends FragmentActivity {

    public final String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.128 Safari/537.36";
    public WebView webView = null;
    public String embedAddress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity);

        embedAddress = getIntent().getStringExtra("embedAddress");

        webView = findViewById(R.id.webview);
        webView.setBackgroundColor(Color.BLACK);
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets embedded media start playing without the user tapping first.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new EmbedWebViewClient(this));

        try {
            // Any exception thrown by loadUrl shows a long error toast instead of ending the
            // activity.
            webView.loadUrl(embedAddress);
        } catch (Exception e) {
            Toast.makeText(this, R.string.open_channel_error_text, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public final void onPause() {
        if (webView != null) {
            // Once destroyed, this WebView must not be used again, so the page does not survive a
            // pause.
            webView.destroy();
        }
        super.onPause();
    }

}
