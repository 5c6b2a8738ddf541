package unnamed;

import android.net.Uri;
import android.webkit.WebView;

/** Receives a message a page posted to the app through a web message listener. */
public interface PostMessageListener {
    void onPostMessage(WebView webView, WebMessageData message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}
