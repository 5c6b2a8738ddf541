/*
 * Packages a deferred UI action as a Runnable, where a one-byte type tag picks which activity
 * method run calls. Type 0 hands a favorites query and both flags to
 * FavoritesActivity.loadFavorites. Type 1 stamps the check time in the subscription preferences,
 * re-renders that screen and picks a message from the flags and status string. All fields are
 * final, so each run repeats the same action.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.FavoritesActivity;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VipPlusActivity;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityTask implements Runnable {
   /**
    * run casts target and payload according to this tag, so a mismatched tag passed to the general
    * constructor fails with ClassCastException only when the task runs.
    */
   public final byte type;
   public final Object target;
   public final Serializable payload;
   public final boolean primary;
   public final boolean secondary;

   public ActivityTask(SubscriptionActivity activity, boolean primary, boolean secondary, String status) {
      this.type = 1;
      this.target = activity;
      this.primary = primary;
      this.secondary = secondary;
      this.payload = status;
   }

   /**
    * The query sits between the flags here, unlike the subscription constructor, but it lands in
    * the same fields, so run passes primary then secondary to loadFavorites.
    */
   public ActivityTask(FavoritesActivity activity, boolean primary, String query, boolean secondary) {
      this.type = 0;
      this.target = activity;
      this.primary = primary;
      this.payload = query;
      this.secondary = secondary;
   }

   public ActivityTask(Object target, Serializable payload, boolean primary, boolean secondary, byte type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public final void run() {
      byte taskType = this.type;
      boolean secondaryFlag = this.secondary;
      boolean primaryFlag = this.primary;
      Serializable data = this.payload;
      Object owner = this.target;
      // Type 0 is a favorites load, 1 a subscription result.
      switch(taskType) {
      case 0: {
         FavoritesActivity favoritesActivity = (FavoritesActivity)owner;
         String query = (String)data;
         int sortMode = FavoritesActivity.DEFAULT_SORT_MODE;
         favoritesActivity.loadFavorites(query, primaryFlag, secondaryFlag);
         return;
      }
      case 1: {
         SubscriptionActivity subscriptionActivity = (SubscriptionActivity)owner;
         String status = (String)data;
         int initialState = SubscriptionActivity.INITIAL_STATE;
         PremiumStateManager prefsHolder = subscriptionActivity.subscriptionPrefs;
         long now = System.currentTimeMillis();
         ((SharedPreferences)prefsHolder.secondary).edit().putLong("last_check_time", now).apply();
         subscriptionActivity.renderSubscriptionState();
         // With both flags true, success is shown and data reloads; otherwise, e.g. flags
         // true/false with status "SYNC_IN_PROGRESS", the case-insensitive match shows the sync
         // message, while a null or other status shows the pending one.
         if (primaryFlag && secondaryFlag) {
            subscriptionActivity.showError(subscriptionActivity.getString(R.string.sub_purchase_success));
            subscriptionActivity.loadSubscriptionData(true, false);
            return;
         } else if ("sync_in_progress".equalsIgnoreCase(status)) {
            subscriptionActivity.showError(subscriptionActivity.getString(R.string.sub_sync_in_progress));
            return;
         } else {
            subscriptionActivity.showError(subscriptionActivity.getString(R.string.sub_purchase_pending_sync));
            return;
         }
      }
      // Left out: kind 2, another version's VIP Plus playlist import (ChannelRepository, in no class), and kind 3 /
      // the default, Material CheckableGroup internals; nothing creates them; moved to src/main/leftout/unnamed/ActivityTask.txt
      }
   }
}
