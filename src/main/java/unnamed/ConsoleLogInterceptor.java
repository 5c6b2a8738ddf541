/*
 * WebView chrome client that checks each console message for two kinds of resolver marker. Any
 * payload it finds is forwarded to the owning ChannelSourceResolver, together with the stored
 * source, reporter and the page's current URL, and then the default handling runs.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ConsoleLogInterceptor extends WebChromeClient {
   public final ChannelSource listener;
   public final ErrorReporter hook;
   public final WebView webView;
   public final ChannelSourceResolver owner;

   public ConsoleLogInterceptor(ChannelSourceResolver resolver, ChannelSource source, ErrorReporter reporter, WebView view) {
      this.listener = source;
      this.hook = reporter;
      this.webView = view;
      this.owner = resolver;
   }

   @Override
   public final boolean onConsoleMessage(ConsoleMessage message) {
      String hookUrl = null;
      String readyPayload;
      if (message != null) {
         readyPayload = ChannelSourceResolver.parseResolverReady(message.message());
      } else {
         readyPayload = null;
      }

      // One message can carry both a ready payload and a hook URL. Each is parsed and dispatched
      // independently, with the ready payload handled first, and a null message skips both.
      if (!TextUtils.isEmpty(readyPayload)) {
         this.owner.onHookedStream(readyPayload, this.listener, this.hook, this.webView.getUrl());
      }

      if (message != null) {
         hookUrl = ChannelSourceResolver.parseResolverHook(message.message());
      }

      if (!TextUtils.isEmpty(hookUrl)) {
         this.owner.onNetworkUrl(hookUrl, this.listener, this.hook, null, "popup-js-hook", this.webView.getUrl());
      }

      // The default handler's result is returned unchanged, so interception never alters whether
      // the message counts as handled.
      return super.onConsoleMessage(message);
   }
}
