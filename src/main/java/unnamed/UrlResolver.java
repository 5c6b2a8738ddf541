/*
 * Walks from a start page toward playable stream URLs, one HTTP request at a time. Found URLs are
 * queued in order and deduplicated by seenUrls; processNext starts the next request only while no
 * call is active. If the queue empties before any playable URL is seen, the start page is fetched
 * once more, and a second such failure reports an error through the callback.
 */
package unnamed;

import android.os.Handler;

import app.zaldero.com.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class UrlResolver {
   public final String startUrl;
   public final String host;
   public final String userAgent;
   public final Handler handler;
   public final ErrorSink callback;
   public final ArrayDeque pendingUrls = new ArrayDeque();
   /**
    * Holds every URL ever queued so each is fetched at most once, until the retry clears it.
    */
   public final HashSet seenUrls = new HashSet();
   /**
    * processNext starts nothing while this is non-null; it is set whenever a request starts.
    */
   public RealCall activeCall;
   public boolean hasResults;
   public boolean hasResolved;
   public boolean retried;
   public boolean cancelled;

   public UrlResolver(String startUrl, String userAgent, Handler handler, ErrorSink callback) {
      this.startUrl = startUrl;
      this.host = OkRuSupport.extractHost(startUrl);
      this.userAgent = userAgent;
      this.handler = handler;
      this.callback = callback;
   }

   public final void startRequest(String url, boolean isStartPage) {
      OkHttpClient client = OkRuSupport.CLIENT;
      Request.Builder builder = new Request.Builder();
      builder.c(url);
      builder.a("User-Agent", this.userAgent);
      builder.a("Referer", "https://ok.ru/");
      builder.a("Origin", "https://ok.ru");
      builder.a("Accept", "*/*");
      builder.a("Accept-Language", "en-US,en;q=0.9");
      Request request = new Request(builder);
      RealCall call = new RealCall(client, request);
      // The new call replaces activeCall before it is enqueued, and isStartPage is handed to the
      // callback along with the call and URL.
      this.activeCall = call;
      call.e(new ResolveCallback(this, isStartPage, call, url));
   }

   public final boolean offerUrl(String url) {
      // Once cancelled, every URL is reported as accepted and nothing is queued.
      if (this.cancelled) {
         return true;
      }

      if (OkRuSupport.isPlayableUrl(url)) {
         this.hasResolved = true;
         this.hasResults = true;
         if (this.seenUrls.add(url)) {
            this.pendingUrls.addLast(url);
         }

         this.processNext();
         return true;
      }

      // A URL that is not playable returns whether any result has been seen so far.
      return this.hasResults;
   }

   public final void addUrls(ArrayList urls) {
      // A null or empty list changes nothing and does not mark results as found.
      if (urls != null && !urls.isEmpty()) {
         this.hasResults = true;
         Iterator iterator = urls.iterator();

         while(iterator.hasNext()) {
            String url = (String)iterator.next();
            if (this.seenUrls.add(url)) {
               this.pendingUrls.addLast(url);
            }
         }

         this.processNext();
      }

   }

   public final void processNext() {
      if (!this.cancelled) {
         if (this.activeCall == null) {
            if (!this.pendingUrls.isEmpty()) {
               // URLs are fetched in the order they were queued.
               String url = (String)this.pendingUrls.removeFirst();
               this.startRequest(url, false);
            } else if (!this.hasResolved) {
               // Nothing usable yet: retry the start page once before reporting an error.
               if (!this.retried) {
                  this.retried = true;
                  // Clearing seenUrls lets pages seen in the first pass be queued again during the
                  // retry.
                  this.seenUrls.clear();
                  this.startRequest(this.startUrl, true);
               } else {
                  ErrorSink sink = this.callback;
                  ChannelSourceResolver resolver = (ChannelSourceResolver)sink.resolver;
                  resolver.failWithMessage((ErrorReporter)sink.listener, resolver.activity.getString(R.string.player_stream_server_problem));
               }
            }
         }
      }
   }
}
