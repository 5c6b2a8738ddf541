/*
 * Walks a fixed, copied list of stream sources for one channel, building a media3 MediaItem for
 * the current entry and moving to another group on request. One SourceTag per source is attached
 * to each built item, so matchesRequest can tell by identity whether the player's item came from
 * the current source; rotate clears that tag and resets attempt to 1. isReady requires the active
 * player id to equal the expected value and the connectivity state to equal 1.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SourceRotator {
   public final Context appContext;
   public final Channel channel;
   public final List sources;
   public final String expectedValue;
   public int currentIndex;
   /**
    * Shared by every item built for the current source; null until the first buildRequest after a
    * rotation.
    */
   public SourceTag holder;
   public int attempt = 1;

   public SourceRotator(Context context, Channel channel, ArrayList sources, String expectedValue) {
      this.appContext = context.getApplicationContext();
      this.channel = channel;
      this.sources = Collections.unmodifiableList(new ArrayList(sources));
      this.expectedValue = expectedValue;
   }

   /**
    * Only the first and last entries' groups are compared, so sources must be ordered by group:
    * groups A,B,A report false, while A,A,B report true.
    */
   public final boolean hasMultipleSources() {
      List<SourceEntry> list = this.sources;
      boolean multiple;
      if (list.size() > 1 && ((SourceEntry)list.get(0)).group != ((SourceEntry)list.get(list.size() - 1)).group) {
         multiple = true;
      } else {
         multiple = false;
      }

      return multiple;
   }

   public final boolean isIndexValid() {
      int index = this.currentIndex;
      return index >= 0 && index < this.sources.size();
   }

   public final androidx.media3.common.MediaItem buildRequest() {
      // currentIndex must be in range here; isIndexValid is the check for that.
      SourceEntry entry = (SourceEntry)this.sources.get(this.currentIndex);
      if (this.holder == null) {
         this.holder = new SourceTag(entry.tagKey);
      }

      Context context = this.appContext;
      Channel channel = this.channel;
      ElementBuilder builder = HashUtil.forChannel(context, channel, null).buildUpon();
      String url = entry.url;
      String contentType = entry.contentType;
      builder.setUri(url);
      builder.tag = this.holder;
      // An empty content type leaves the value from the channel's item unchanged.
      if (!TextUtils.isEmpty(contentType)) {
         builder.contentType = contentType;
      }

      return builder.build();
   }

   public final boolean matchesRequest(androidx.media3.common.MediaItem element) {
      boolean matches;
      if (this.holder != null && element != null) {
         ElementConfig config = element.config;
         // Identity comparison: only items built since the last rotation carry this exact tag.
         if (config != null && config.tag == this.holder) {
            matches = true;
            return matches;
         }
      }

      matches = false;
      return matches;
   }

   /**
    * Falls back to unknown for an invalid index, a URL without a host, or a parse failure.
    */
   public final String currentHost() {
      if (this.isIndexValid()) {
         try {
            String host = Uri.parse(((SourceEntry)this.sources.get(this.currentIndex)).url).getHost();
            if (!TextUtils.isEmpty(host)) {
               return host;
            }
         } catch (Exception e) {
            return "unknown";
         }
      }

      return "unknown";
   }

   public final boolean rotate() {
      if (!this.hasMultipleSources()) {
         return false;
      } else {
         // hasMultipleSources guarantees another group exists, so the loop ends; with groups
         // A,A,B, index 0 passes 1 and stops at 2, and from 2 it wraps to 0.
         int group = ((SourceEntry)this.sources.get(this.currentIndex)).group;

         // advance to the next source that belongs to a different group
         do {
            int next = this.currentIndex + 1;
            List list = this.sources;
            this.currentIndex = next % list.size();
         } while(((SourceEntry)this.sources.get(this.currentIndex)).group == group);

         this.attempt = 1;
         this.holder = null;
         return true;
      }
   }

   public final boolean isReady() {
      Context context = this.appContext;
      String activeId = PlayerContext.getActiveId(context);
      boolean ready;
      if (this.expectedValue.equals(activeId) && AppStateUtils.getConnectivityState(context) == 1) {
         ready = true;
      } else {
         ready = false;
      }

      return ready;
   }
}
