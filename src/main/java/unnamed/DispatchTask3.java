/*
 * Carries a kind code, a target and an argument, and when run switches on the kind to deliver a
 * finished result to a screen or helper. Many targets are callback wrappers whose target or ref
 * field holds the activity, so one task class serves subscription checkout, TV pairing, rewarded
 * ads, VOD details, comments, stream recording and channel or filter screens. Callers fix all
 * three values at construction and run reads them once. Each case casts target and argument to its
 * own types without checking, so a mismatched kind fails with ClassCastException when run.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Splash;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.TvPairingApprovalActivity;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VipPlusActivity;
import app.zaldero.com.Views.VodBrowseActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class DispatchTask3 implements Runnable {
   /**
    * Selects the branch that run takes, and so also fixes which types target and argument must
    * have, since each case casts them unchecked.
    */
   public final byte kind;
   /**
    * The object the result goes to: an activity, recorder or helper directly, or a callback
    * wrapper whose target or ref field points to the activity.
    */
   public final Object target;
   /**
    * The payload for that case, such as a JSON response, an error string, a list, a loaded ad or a
    * task; several cases accept null here.
    */
   public final Object argument;

   /**
    * Builds the kind-19 task that hands a list to the recorder's player screen so it can show the
    * quality sheet.
    */
   public DispatchTask3(StreamRecorder recorder, String name, List items) {
      this.kind = 19;
      this.target = recorder;
      this.argument = items;
   }

   /**
    * Reads the fields once into locals; text starts empty and json null so the branches that fill
    * them can test for a missing value afterwards.
    */
   public final void run() {
      String text = "";
      JSONObject json = null;
      Object value = this.argument;
      Object owner = this.target;
      switch (this.kind) {
      // Left out: kinds 0 and 1, media3 session/texture internals (private members); nothing in the app creates them.
      case 2: {
         Splash splash = (Splash) owner;
         AtomicBoolean done = (AtomicBoolean) value;
         // Only the first task to flip the shared flag from false to true loads remote config, so
         // several posted tasks sharing one AtomicBoolean load it at most once.
         if (done.compareAndSet(false, true)) {
            splash.loadRemoteConfig();
         }
         break;
      }
      // Left out: kind 3, media3 preload manifest-clone internals (private members); nothing in the app creates it.
      case 4: {
         SubscriptionActivity activity = (SubscriptionActivity) owner;
         JSONObject status = (JSONObject) value;
         // A null status keeps the previous summary, but the subscription data is reloaded either
         // way.
         if (status != null) {
            activity.accountSummaryJson = status;
         }

         activity.loadSubscriptionData(true, true);
         break;
      }
      case 5: {
         ResponseCallback callback = (ResponseCallback) owner;
         JSONObject response = (JSONObject) value;
         SubscriptionActivity activity = (SubscriptionActivity) callback.target;
         // Purchase state is reset first so the screen leaves its busy state whether or not a
         // portal link is found.
         activity.resetPurchaseState();
         if (response != null) {
            json = response.optJSONObject("portal");
         }

         // firstNonEmpty takes the first URL present, trying management_url, then portal_url, then
         // checkout_url.
         if (json != null) {
            text = SubscriptionActivity.firstNonEmpty(json.optString("management_url", ""), json.optString("portal_url", ""), json.optString("checkout_url", ""));
         }

         // The error shows when no URL was found or when openExternalUrl reports it could not open
         // it.
         if (TextUtils.isEmpty(text) || !activity.openExternalUrl(text, "stripe")) {
            activity.showError(activity.getString(R.string.sub_manage_portal_failed));
         }
         break;
      }
      case 6: {
         ClientCallbackAdapter callback = (ClientCallbackAdapter) owner;
         String error = (String) value;
         SubscriptionActivity activity = (SubscriptionActivity) callback.target;
         activity.resetPurchaseState();
         if (error != null) {
            // Trimming and lowercasing in the US locale makes the substring checks below
            // case-insensitive; a null error leaves text empty, which falls through to the generic
            // checkout message.
            text = error.trim().toLowerCase(Locale.US);
         }

         String message;
         // Checks run in order and the first match wins; the price-unavailable and missing-plan
         // codes both map to the not-ready message before the offline check. For example, "Network
         // OFFLINE" becomes "network offline" and shows the offline message.
         if (text.contains("user_not_logged_in")) {
            message = activity.getString(R.string.sub_error_signin_required);
         } else if (text.contains("stripe_upgrade_unavailable")) {
            message = activity.getString(R.string.sub_external_upgrade_unavailable);
         } else if (!text.contains("stripe_price_unavailable") && !text.contains("missing_subscription_plan")) {
            if (text.contains("offline")) {
               message = activity.getString(R.string.sub_error_offline);
            } else {
               message = activity.getString(R.string.sub_external_checkout_failed);
            }
         } else {
            message = activity.getString(R.string.sub_not_ready);
         }

         activity.showError(message);
         break;
      }
      case 7: {
         ClientCallbackAdapter callback = (ClientCallbackAdapter) owner;
         JSONObject response = (JSONObject) value;
         SubscriptionActivity activity = (SubscriptionActivity) callback.target;
         activity.resetPurchaseState();
         if (response == null) {
            response = null;
         }

         // A response counts as successful when it has no success key or success is true. The
         // checkout object is looked for at the top level, then under data, and otherwise the
         // whole response is searched for URL fields.
         if (response != null && (!response.has("success") || response.optBoolean("success", false))) {
            JSONObject checkout = response.optJSONObject("checkout");
            if (checkout != null) {
               json = checkout;
            } else {
               JSONObject data = response.optJSONObject("data");
               if (data != null) {
                  json = data.optJSONObject("checkout");
               }

               if (json == null) {
                  json = response;
               }
            }
         }

         // URL fields are tried in this order: checkout_url, url, management_url, portal_url.
         if (json != null) {
            text = SubscriptionActivity.firstNonEmpty(json.optString("checkout_url", ""), json.optString("url", ""), json.optString("management_url", ""), json.optString("portal_url", ""));
         }

         if (TextUtils.isEmpty(text) || !activity.openExternalUrl(text, "stripe")) {
            activity.showError(activity.getString(R.string.sub_external_checkout_failed));
         }
         break;
      }
      case 8: {
         ResponseCallback holder = (ResponseCallback) owner;
         JSONObject response = (JSONObject) value;
         TvPairingApprovalActivity activity = (TvPairingApprovalActivity) holder.target;
         // Loading is cleared before branching so the spinner stops in both outcomes; success
         // shows a long toast and closes the screen, while failure keeps it open with a message.
         activity.setLoading(false);
         if (response != null && response.optBoolean("success", false)) {
            Toast.makeText(activity, "\u062a\u0623\u06cc\u06cc\u062f \u0634\u062f. \u062a\u0644\u0648\u06cc\u0632\u06cc\u0648\u0646 \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f.", 1).show();
            activity.finish();
         } else {
            activity.messageView.setText("\u0627\u062a\u0635\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0632 \u062a\u0644\u0648\u06cc\u0632\u06cc\u0648\u0646 \u0634\u0631\u0648\u0639 \u06a9\u0646\u06cc\u062f.");
         }
         break;
      }
      case 9: {
         ResponseCallback callback = (ResponseCallback) owner;
         com.google.android.libraries.ads.mobile.sdk.common.LoadAdError error = (com.google.android.libraries.ads.mobile.sdk.common.LoadAdError) value;
         UnlockHelper helper = (UnlockHelper) callback.target;
         // Clearing the ad and the enabled flag before the refresh stops the status views from
         // offering a reward that cannot be shown.
         helper.rewardedAd = null;
         helper.rewardEnabled = false;
         helper.updateStatusViews();
         Log.w("UnlockHelper", "Rewarded ad failed to load: code=" + error.getCode() + ", message=" + error.getMessage() + ", responseInfo=" + error.getResponseInfo());
         break;
      }
      case 10: {
         ResponseCallback callback = (ResponseCallback) owner;
         com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd ad = (com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd) value;
         UnlockHelper helper = (UnlockHelper) callback.target;
         helper.rewardedAd = ad;
         // A loaded ad enables rewards, so the status views can offer it.
         helper.rewardEnabled = true;
         helper.updateStatusViews();
         break;
      }
      case 11: {
         RewardCallback callback = (RewardCallback) owner;
         FullScreenContentError error = (FullScreenContentError) value;
         Log.w("UnlockHelper", "Rewarded ad failed to show: code=" + ViewUtils.describeCode(error.getCode()) + ", message=" + error.getMessage());
         UnlockHelper helper = callback.helper;
         // After a show failure the flag is cleared and a new ad is preloaded so a later attempt
         // can work; the user also gets a short toast.
         helper.loadFailed = false;
         helper.preloadAd();
         ToastUtils.show(helper.context, R.string.reward_ad_failed, 0);
         break;
      }
      case 12: {
         ResponseCallback holder = (ResponseCallback) owner;
         String error = (String) value;
         VideoDetailsActivity activity = (VideoDetailsActivity) holder.target;
         // The toast uses the application context, so it can outlive the activity that is then
         // finished; both steps are skipped once the activity is finishing or destroyed.
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            ToastUtils.cancel();
            Context applicationContext = activity.getApplicationContext();
            ToastUtils.showMessage(applicationContext, null, activity.errorMessage(error), 0, 2400L);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               activity.finish();
            }
         }
         break;
      }
      case 13: {
         ResponseCallback holder = (ResponseCallback) owner;
         List items = (List) value;
         VideoDetailsActivity activity = (VideoDetailsActivity) holder.target;
         activity.bindSimilar(items);
         break;
      }
      case 14: {
         ResponseCallback callback = (ResponseCallback) owner;
         String error = (String) value;
         VideoDetailsActivity activity = (VideoDetailsActivity) callback.target;
         // On this error the count text is set to 0 alongside the error toast.
         activity.durationText.setText("0");
         ToastUtils.showMessage(activity, null, activity.errorMessage(error), 0, 2400L);
         break;
      }
      case 15: {
         ResponseCallback callback = (ResponseCallback) owner;
         List items = (List) value;
         VideoDetailsActivity activity = (VideoDetailsActivity) callback.target;
         // The loaded list is applied to the current VOD with an empty second list, then the
         // season views are rebound and the count text shows how many seasons resulted.
         activity.applySeasonsAndEpisodes(activity.currentVod, items, new ArrayList<>());
         activity.bindSeasons();
         activity.durationText.setText(String.valueOf(activity.seasons.size()));
         break;
      }
      case 16: {
         ClientCallbackAdapter callback = (ClientCallbackAdapter) owner;
         String error = (String) value;
         VideoDetailsActivity activity = (VideoDetailsActivity) callback.target;
         activity.commentsLoading = false;
         ArrayList comments = activity.comments;
         String message;
         // Only an error ending in :401 or :403 shows the sign-in hint; an empty error or any
         // other code, such as one ending :500, shows the generic comments error.
         if (TextUtils.isEmpty(error)) {
            message = activity.getString(R.string.vod_comments_error);
         } else if (!error.endsWith(":401") && !error.endsWith(":403")) {
            message = activity.getString(R.string.vod_comments_error);
         } else {
            message = activity.getString(R.string.vod_comments_login_hint);
         }

         activity.commentsError = message;
         // The activity's list is emptied and then copied into the adapter's own list, so the
         // adapter shows no comments after an error.
         comments.clear();
         CommentAdapter adapter = activity.commentAdapter;
         ArrayList items = adapter.items;
         items.clear();
         if (comments != null) {
            items.addAll(comments);
         }

         adapter.notifyDataSetChanged();
         activity.updateCommentsView();
         break;
      }
      case 17: {
         ClientCallbackAdapter callback = (ClientCallbackAdapter) owner;
         JSONObject response = (JSONObject) value;
         VideoDetailsActivity activity = (VideoDetailsActivity) callback.target;
         activity.commentsLoading = false;
         activity.commentsError = null;
         ArrayList comments = activity.comments;
         comments.clear();

         try {
            // A parse failure is swallowed and leaves the comment list empty; a null response
            // makes toString throw, which this catch also handles.
            // The page's "data" list, read by gson as field maps (the form CommentAdapter binds).
            java.util.Map result = new com.google.gson.Gson().fromJson(response.toString(), java.util.Map.class);
            // Only a data value that is a List is taken; any other shape leaves the list empty.
            if (result != null && result.get("data") instanceof List) {
               comments.addAll((List) result.get("data"));
            }
         } catch (Exception e) {
         }

         // The adapter keeps its own list, so it is refilled from the activity's list before the
         // change notification.
         CommentAdapter adapter = activity.commentAdapter;
         ArrayList items = adapter.items;
         items.clear();
         if (comments != null) {
            items.addAll(comments);
         }

         adapter.notifyDataSetChanged();
         // The count is the larger of the loaded items and meta.total, or of the items and the
         // VOD's stored count when there is no meta; e.g. 20 items with a total of 57 give 57, and
         // the VOD is updated to match.
         int total = comments.size();
         if (response != null && response.optJSONObject("meta") != null) {
            total = Math.max(total, response.optJSONObject("meta").optInt("total", total));
         } else {
            VodInfo details = activity.currentVod;
            if (details != null) {
               total = Math.max(total, details.getCommentCount());
            }
         }

         VodInfo details = activity.currentVod;
         if (details != null) {
            details.setCommentCount(total);
         }

         activity.updateCommentsCount(total);
         activity.updateCommentsView();
         break;
      }
      case 18: {
         StreamRecorder recorder = (StreamRecorder) owner;
         RecordResult result = (RecordResult) value;
         // The recorder is stopped before anything else, even when the screen is gone and no sheet
         // is shown.
         recorder.stop();
         PlayerActivity activity = recorder.listener.activity;
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.setRecordingActive(false);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               // Any dialog already held in errorDialog is dismissed first, with failures ignored,
               // so only one sheet is tracked at a time.
               android.app.Dialog previous = activity.errorDialog;
               if (previous != null) {
                  try {
                     previous.dismiss();
                  } catch (Exception e) {
                  }

                  activity.errorDialog = null;
               }

               BottomSheetDialog dialog = new BottomSheetDialog(activity);
               View view = activity.getLayoutInflater().inflate(R.layout.layout_video_recording_result_sheet, null, false);
               dialog.setContentView(view);
               View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
               if (bottomSheet != null) {
                  // Colour 0 is fully transparent, so the inflated layout's own background shows
                  // through.
                  bottomSheet.setBackgroundColor(0);
               }

               TextView title = (TextView) view.findViewById(R.id.txtVideoRecordSheetTitle);
               TextView message = (TextView) view.findViewById(R.id.txtVideoRecordSheetMessage);
               TextView path = (TextView) view.findViewById(R.id.txtVideoRecordSheetPath);
               TextView meta = (TextView) view.findViewById(R.id.txtVideoRecordSheetMeta);
               MaterialButton open = (MaterialButton) view.findViewById(R.id.btnVideoRecordSheetOpen);
               MaterialButton close = (MaterialButton) view.findViewById(R.id.btnVideoRecordSheetClose);
               title.setText(R.string.player_record_saved_title);
               message.setText(activity.getString(R.string.player_record_saved_message, result.fileName));
               path.setText(result.path);
               // Duration is whole seconds between the start and end times, clamped at zero; e.g.
               // 95500 ms elapsed becomes 95 seconds before formatting.
               String duration = PlayerActivity.formatDuration(Math.max(0L, result.endTime - result.startTime) / 1000L);
               long sizeBytes = result.sizeBytes;
               // Without a positive size the meta line uses the duration-only format.
               if (sizeBytes > 0L) {
                  String size;
                  if (sizeBytes <= 0L) {
                     size = "0 B";
                  } else if (sizeBytes >= 1073741824L) {
                     size = String.format(Locale.US, "%.2f GB", sizeBytes / 1.073741824E9D);
                  } else if (sizeBytes >= 1048576L) {
                     size = String.format(Locale.US, "%.1f MB", sizeBytes / 1048576.0D);
                  } else if (sizeBytes >= 1024L) {
                     size = String.format(Locale.US, "%.0f KB", sizeBytes / 1024.0D);
                  } else {
                     size = sizeBytes + " B";
                  }

                  meta.setText(activity.getString(R.string.player_record_meta_format, duration, size));
               } else {
                  meta.setText(activity.getString(R.string.player_record_meta_format_no_size, duration));
               }

               // The open button gets a kind-26 ClickDispatcher3 on the result, the close button
               // dismisses the sheet, and the dismiss listener gets the activity and dialog;
               // storing the sheet in errorDialog lets the next one dismiss it.
               open.setOnClickListener(new ClickDispatcher3(activity, result, (byte) 26));
               close.setOnClickListener(new DismissClickListener(dialog, (byte) 1));
               dialog.setOnDismissListener(new DismissListener(activity, dialog, (byte) 3));
               activity.errorDialog = dialog;
               dialog.show();
            }
         }
         break;
      }
      case 19: {
         StreamRecorder recorder = (StreamRecorder) owner;
         List items = (List) value;
         PlayerActivity activity = recorder.listener.activity;
         // The record button and the quality sheet are updated only while the player screen is
         // alive; false is passed through to showQualitySheet.
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.updateRecordButton();
            activity.showQualitySheet(items, false);
         }
         break;
      }
      // Left out: kinds 20-22, ExoPlayer analytics/playback-info internals (private members).
      // Left out: kinds 23 and 24, the VIP Plus filter screen of another version (only FilterSetupTask, which nothing
      // creates, posts them); moved to src/main/leftout/unnamed/DispatchTask3.txt
      case 25: {
         VipPlusActivity activity = (VipPlusActivity) owner;
         Runnable task = (Runnable) value;
         // The wrapped task runs only while the screen is not marked destroyed, so late callbacks
         // do nothing after teardown.
         if (!activity.destroyed) {
            task.run();
         }
         break;
      }
      case 26: {
         DispatchingTextWatcher holder = (DispatchingTextWatcher) owner;
         String query = (String) value;
         VipPlusActivity activity = (VipPlusActivity) holder.target;
         // The query is stored before the reload so reloadChannels reads the new value.
         activity.searchQuery = query;
         activity.reloadChannels(true);
         break;
      }
      case 27: {
         TaskHandler listener = (TaskHandler) owner;
         String filter = (String) value;
         VodBrowseActivity activity = (VodBrowseActivity) listener.ref;
         BottomSheetDialog sheet = (BottomSheetDialog) listener.extra;
         // The chosen filter is saved, the current sheet is closed, and the filter sheet is opened
         // again so it shows the selection.
         activity.selectedFilter = filter;
         sheet.dismiss();
         activity.showFilterSheet();
         break;
      }
      case 28: {
         ResponseCallback holder = (ResponseCallback) owner;
         JSONObject metadata = (JSONObject) value;
         ((VodBrowseActivity) holder.target).filterData = metadata;
         break;
      }
      // Kinds without a case do nothing.
      default:
         // Left out: the default, media3 WakeLockManager's thread start (private members).
         break;
      }

   }

   /**
    * The caller must pair kind with a target and argument of the types that case casts to.
    */
   public DispatchTask3(Object target, Object argument, byte kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }
}
