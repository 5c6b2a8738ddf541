/*
 * Resolves a channel's stream in two steps chosen by mode. Mode 0 checks a candidate URL and,
 * unless it is empty or blocked, sends a GET with browser-style headers whose callback receives a
 * mode 1 resolver; mode 1 writes the final URL and headers into info and hands it to
 * finishCapture. Both modes fall back to resolvePlaceholders with depth one higher, and both do
 * nothing once the resolver's finished flag is set.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class StreamResolver {
   public final byte mode;
   public final ChannelSourceResolver player;
   public final Channel channel;
   public final ChannelSource info;
   public final ErrorReporter listener;
   public final ArrayList urls;
   /**
    * Depth is passed unchanged to the next step and raised by one on each fallback to
    * resolvePlaceholders.
    */
   public final int depth;

   public StreamResolver(ChannelSourceResolver player, Channel channel, ChannelSource info, ErrorReporter listener, ArrayList urls, int depth, byte mode) {
      this.mode = mode;
      this.player = player;
      this.channel = channel;
      this.info = info;
      this.listener = listener;
      this.urls = urls;
      this.depth = depth;
   }

   public final void resolveUrl(String url) {
      ChannelSourceResolver resolver;
      Channel channel;
      ChannelSource info;
      ErrorReporter listener;
      ArrayList urls;
      int depth;
      switch(this.mode) {
      case 0:
         resolver = this.player;
         // Once the shared finished flag is set, late results are dropped without any call.
         if (!resolver.finished.get()) {
            boolean empty = TextUtils.isEmpty(url);
            channel = this.channel;
            info = this.info;
            listener = this.listener;
            urls = this.urls;
            depth = this.depth;
            // An empty or blocked URL moves on to resolvePlaceholders with depth one higher.
            if (!empty && !resolver.isBlocked(url)) {
               // The mode 1 step is built with the same channel, info, listener, urls and depth,
               // and is given to the probe callback together with the URL.
               StreamResolver next = new StreamResolver(resolver, channel, info, listener, urls, depth, (byte)1);
               HttpRequest request = HttpClient.create(resolver.activity);
               request.open("GET", url);
               request.header("Accept", "application/vnd.apple.mpegurl,application/x-mpegURL,*/*;q=0.8");
               request.header("Accept-Language", "en-US,en;q=0.9");
               request.header("Referer", "https://cloudorchestranova.com/");
               request.header("Origin", "https://cloudorchestranova.com");
               request.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");
               // The request is enqueued, so this method returns before any response arrives.
               request.newCall().enqueue(new StreamProbeCallback(resolver, next, url));
            } else {
               resolver.resolvePlaceholders(channel, info, listener, urls, depth + 1);
            }
         }
         break;
      default:
         resolver = this.player;
         if (!resolver.finished.get()) {
            info = this.info;
            // Mode 1 treats only an empty URL as a fallback; it does not check isBlocked.
            if (TextUtils.isEmpty(url)) {
               depth = this.depth + 1;
               resolver.resolvePlaceholders(this.channel, info, this.listener, this.urls, depth);
            } else {
               // info is filled in place and then passed to finishCapture.
               info.url = url;
               // sourceType, provider, referer, origin and userAgent are overwritten with fixed
               // values on each call.
               info.sourceType = "direct";
               info.provider = "vsembed";
               info.referer = "https://cloudorchestranova.com/";
               info.origin = "https://cloudorchestranova.com";
               info.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36";
               LinkedHashMap headers = new LinkedHashMap();
               headers.put("Accept", "*/*");
               headers.put("Accept-Language", "en-US,en;q=0.9");
               headers.put("Referer", "https://cloudorchestranova.com/");
               headers.put("Origin", "https://cloudorchestranova.com");
               headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36");
               // New headers are merged into any JSON headers info already has; an empty merge
               // result leaves headersJson untouched.
               String headersJson = ChannelSourceResolver.mergeHeadersJson(info.getHeadersJson(), headers);
               if (!TextUtils.isEmpty(headersJson)) {
                  info.headersJson = headersJson;
               }

               resolver.finishCapture(this.listener, info);
            }
         }
      }

   }
}
