/*
 * Applies the result of a profile check to the activity, but only if no newer profile request has
 * begun since. Without access it shows an error. Otherwise it records the active flag; when
 * inactive, it also retires pending loads and resets the channel list, filters, paging and
 * counters. In the foreground path it ends the loading state and, if no filter is selected, starts
 * a filter load on the activity's executor. In the background path it gathers the playlist URLs
 * and submits a PlaylistLoader to the shared worker, replacing any earlier profile load.
 */
package unnamed;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class PlaylistLoadTask2 implements Runnable {
   public final VipPlusActivity activity;
   /**
    * Matched against the activity's profileRequestId in run.
    */
   public final long requestId;
   public final boolean active;
   public final boolean background;
   public final boolean refresh;
   public final ArrayList urls;

   public PlaylistLoadTask2(VipPlusActivity activity, long requestId, boolean active, boolean background, ArrayList urls, boolean refresh) {
      this.activity = activity;
      this.requestId = requestId;
      this.active = active;
      this.background = background;
      this.refresh = refresh;
      this.urls = urls;
   }

   @Override
   public final void run() {
      VipPlusActivity this_ = this.activity;
      long requestId = this.requestId;
      boolean active = this.active;
      boolean background = this.background;
      boolean refresh = this.refresh;
      ArrayList urls = this.urls;
      ExecutorService worker = VipPlusActivity.sharedWorker;

      // Results of an outdated request are ignored.
      if (requestId == this_.profileRequestId) {
         if (!AccessChecker2.hasAccess(this_, this_.accessKey)) {
            this_.showStatusError(R.string.vip_plus_status_no_access);
         } else {
            this_.active = active;
            if (!active) {
               // Raising both ids leaves loads and filters started earlier holding outdated ids.
               this_.loadRequestId += 1L;
               this_.filterRequestId += 1L;
               this_.channelsAdapter.setItems(new ArrayList());
               this_.selectedFilter = null;
               this_.countryFilter = null;
               this_.contentFilter = null;
               this_.hasMorePages = false;
               this_.loadingPage = false;
               this_.totalItems = 0;
               this_.pageOffset = 0;
               this_.favoritesCount = 0;
               this_.seriesCount = 0;
               this_.movieCount = 0;
               this_.liveCount = 0;
               this_.updateTabs();
               this_.resetSeriesNavigation();
            }

            if (!background) {
               this_.setLoading(false);
               ChannelSet selected = this_.selectedFilter;
               if (selected == null) {
                   // The new id is stored on the activity and handed to the runnable together with
                   // the null selection and the country and content filters.
                   long filterId = this_.filterRequestId += 1L;
                   ChannelSet countryCategory = this_.countryFilter;
                   ChannelSet contentCategory = this_.contentFilter;
                   Runnable loadRunnable = (Runnable)(new PlaylistLoadRunnable(this_, true, selected, countryCategory, contentCategory, filterId));
                   this_.executor.execute(loadRunnable);
               }

               this_.channelsStateText.setText(R.string.vip_plus_channels_ready_cached);
            } else {
               // False only when active and not a refresh: active with refresh false gives a
               // background update, while inactive or refresh gives a forced download.
               boolean force = !(active && !refresh);
               // A load already running stops a second one; busy is set before the new one is
               // submitted.
               if (!this_.busy) {
                  ArrayList cacheKeys = new ArrayList();
                  int size = urls.size();
                  int i = 0;
                  while (i < size) {
                     Object s = urls.get(i);
                     i++;
                     VipPlusActivity.addHttpUrl((String) s, cacheKeys);
                  }

                  // No usable entry came out of the URLs, so nothing is loaded.
                  if (cacheKeys.isEmpty()) {
                     this_.channelsStateText.setText(R.string.vip_plus_error_playlist_invalid_url);
                  } else {
                     this_.busy = true;
                     this_.refreshButton.setEnabled(false);
                     this_.showLoadingOverlay(this_.getString(R.string.vip_plus_loading_playlist_message), force);
                     this_.setLoading(true);
                     this_.channelsStateText.setText(force ? this_.getString(R.string.vip_plus_channels_downloading)
                             : this_.getString(R.string.vip_plus_channels_updating_background));

                     Future future = this_.profileFuture;
                     if (future != null) {
                         // Cancelling with interruption stops the earlier load before its future
                         // is replaced.
                         future.cancel(true);
                     }

                     // The loader gets the id current now, which run has just matched against this
                     // task's requestId.
                     long profileId = this_.profileRequestId;
                     this_.profileFuture = VipPlusActivity.sharedWorker.submit(new PlaylistLoader(
                             this_,
                             cacheKeys,
                             profileId,
                             force,
                             refresh
                     ));
                  }
               }
            }

         }
      }
   }
}
