package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;
import app.zaldero.com.Views.WatchHistoryActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One runnable for several unrelated jobs; taskType picks the job and decides how target must be
 * cast.
 */
public final class DispatchTask2 implements Runnable {
   public final byte taskType;
   public final Object target;
   public final boolean flag;

   public DispatchTask2(IoTaskWrapper task, IOException error, boolean flag) {
      this.taskType = (byte)2;
      this.target = task;
      this.flag = flag;
   }

   public DispatchTask2(byte taskType, Object target, boolean flag) {
      this.taskType = taskType;
      this.target = target;
      this.flag = flag;
   }

   public DispatchTask2(Activity activity, boolean finish) {
      this.taskType = (byte)1;
      this.flag = finish;
      this.target = activity;
   }

   @Override
   public final void run() {
      byte type = this.taskType;
      boolean flag = this.flag;
      Object target = this.target;
      switch(type) {
      case 0:
         ContextHolder2 playerHolder = ((ServiceHolder)target).playerRef;
         String debugInfo = ArrayUtil.DEBUG_INFO;
         ExoPlayer player = playerHolder.player;
         // Event 23 fires only when the flag really changes.
         if (player.stateFlag != flag) {
            player.stateFlag = flag;
            player.listeners.sendEvent(23, new BooleanEvent((byte)1, flag));
         }
         break;
      case 1:
         Activity hostActivity = (Activity)target;
         // Closes this activity and the ones below it in the same task only when asked.
         if (flag) {
            hostActivity.finishAffinity();
         }
         break;
      case 2:
         DevicePairingHandler pairingHandler = (DevicePairingHandler)((RequestContext)((IoTaskWrapper)target).delegate).handler;
         pairingHandler.getClass();
         SubscriptionHolder subscription = (SubscriptionHolder)pairingHandler.subscription;
         TaskUtil.process(subscription.session);
         // Restarts the subscription only when asked and no request is still pending.
         if (flag && subscription.pendingRequest == null) {
            subscription.restart();
         }
         break;
      case 3:
         VipPlusActivity vipActivity = (VipPlusActivity)target;
         int defaultMode = VipPlusActivity.MODE_DEFAULT;
         VipPlanState planState = new VipPlanState();
         PlaylistCacheDb database = vipActivity.database;
         database.getClass();
         // Counts are read in the background before the screen is rebuilt; the results are posted
         // to the UI thread.
         planState.type = database.countChannels((CompositeKey)null, new CompositeKey("all", "", "All", 0), (CompositeKey)null, "");
         planState.primaryId = database.countChannels((CompositeKey)null, VipPlusActivity.liveFilter(0), (CompositeKey)null, "");
         planState.secondaryId = database.countChannels((CompositeKey)null, VipPlusActivity.movieFilter(0), (CompositeKey)null, "");
         planState.tertiaryId = database.countSeries((CompositeKey)null, (CompositeKey)null, "");
         planState.quaternaryId = database.countFavorites();
         String updatedAt = database.readMeta("updated_at");
         long updatedTime = 0L;
         if (!TextUtils.isEmpty(updatedAt)) {
            try {
               // A missing or unparsable timestamp leaves the time at 0.
               updatedTime = Long.parseLong(updatedAt);
            } catch (NumberFormatException ignored) {
               ;
            }
         }

         planState.durationMs = updatedTime;
         CompositeKey defaultContent = planState.secondItem = database.pickDefaultContent();
         planState.firstList = database.listCountries(defaultContent);
         CompositeKey defaultCountry = planState.firstItem = database.pickDefaultCountry(planState.secondItem);
         planState.secondList = database.listFacets(defaultCountry, planState.secondItem);
         planState.thirdItem = database.buildAllEntry(planState.firstItem, planState.secondItem);

         CompositeKey content;
         // When the flag is set, or nothing was chosen before, the saved filters are dropped in
         // favour of the defaults.
         if (flag || (content = vipActivity.currentFilter) == null) {
            content = planState.secondItem;
         }

         CompositeKey country;
         if (flag || (country = vipActivity.rootFilter) == null) {
            country = planState.firstItem;
         }

         ArrayList countries = database.listCountries(content);
         // A saved country absent from the new list is kept as it is rather than replaced.
         CompositeKey selectedCountry = VipPlusActivity.findMatching(countries, country);
         if (selectedCountry == null) {
            selectedCountry = country;
         }

         ArrayList facets = database.listFacets(selectedCountry, content);
         CompositeKey facet;
         if (flag || (facet = vipActivity.countryFilter) == null) {
            facet = database.buildAllEntry(selectedCountry, content);
         }

         CompositeKey matchedFacet = VipPlusActivity.findMatching(facets, facet);
         CompositeKey selectedFacet = matchedFacet != null ? matchedFacet : facet;

         vipActivity.postUi(new DispatchTask4(vipActivity, planState, countries, facets, selectedCountry, selectedFacet, content, (byte)4));
         break;
      case 4:
         VipPlusActivity vipScreen = (VipPlusActivity)((ProtocolHandler)target).target;
         int errorMode = VipPlusActivity.MODE_DEFAULT;
         vipScreen.hideLoading();
         vipScreen.setInlineLoading(false);
         // With no cached channels this is a full error; with a cache the old list stays visible
         // and a toast shows only when the flag is set.
         if (!vipScreen.database.hasChannels()) {
            vipScreen.statusText.setText(R.string.vip_plus_error_loading);
            vipScreen.metaText.setText("");
            vipScreen.channelsStateText.setText(R.string.vip_plus_channels_empty);
            ToastUtils.show(vipScreen, R.string.vip_plus_error_loading, 1);
         } else {
            vipScreen.channelsStateText.setText(R.string.vip_plus_profile_failed_cache_visible);
            if (flag) {
               ToastUtils.show(vipScreen, R.string.vip_plus_error_loading, 1);
            }
         }
         break;
      case 5:
         WatchHistoryActivity historyActivity = (WatchHistoryActivity)target;
         int initialValue = WatchHistoryActivity.INITIAL_VALUE;
         // Unlocks the list and clears loading before reporting whether clearing succeeded.
         historyActivity.isReadOnlyHistory = false;
         historyActivity.setLoadingState(false);
         historyActivity.updateEmptyState();
         ToastUtils.show(historyActivity, flag ? R.string.watch_history_clear_success : R.string.watch_history_clear_failed, 0);
         break;
      case 6:
         // Left out: a private AppLovin ad-view lambda (not public in the served AppLovin); nothing creates kind 6.
         break;
      case 7:
         // Left out: a private AppLovin web-view callback (not public in the served AppLovin); nothing creates kind 7.
         break;
      default:
         // Left out: a private AppLovin web-view callback (not public in the served AppLovin); nothing creates this kind.
      }

   }
}
