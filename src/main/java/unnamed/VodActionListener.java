/*
 * Handles clicks on the video details screen, with the action byte choosing the behaviour. Action
 * 0 posts a pager setup task on the season spinner. Action 1 checks access to an exclusive source
 * and then opens the source list. Action 2 toggles the item in the local watch list and records
 * the change for the user library sync. Any other value opens the comment dialog for a signed-in
 * user. All state is read from and written back to fields of the shared VideoDetailsActivity.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

public final class VodActionListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick; any value outside 0 to 2 falls through to the comment flow.
    */
   public final byte action;
   public final VideoDetailsActivity activity;

   public VodActionListener(VideoDetailsActivity activity, byte action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      VideoDetailsActivity activity;
      switch(this.action) {
      case 0:
         activity = this.activity;
         View panel = activity.seasonSpinner;
         if (panel != null) {
            PagerSetupRunnable setupRunnable = new PagerSetupRunnable(activity, panel, false, (byte)5);
            // Posting runs the setup from the spinner's message queue after work already queued,
            // not inside this click.
            panel.post(setupRunnable);
            return;
         }

         return;
      case 1:
         activity = this.activity;
         VodInfo source = activity.currentVod;
         int messageId;
         // Only exclusive sources are gated: not activated gives an activation toast, activated
         // without VIP gives the premium dialog, and messageId 0 lets the source list open.
         if (source != null && source.isExclusive()) {
            if (!AccessChecker.isActivated(activity)) {
               messageId = R.string.vod_source_activation_required;
            } else if (!AccessChecker.hasVip(activity)) {
               messageId = R.string.vip_subtitle;
            } else {
               messageId = 0;
            }
         } else {
            messageId = 0;
         }

         // The VIP string id serves as the marker for showing the premium dialog instead of a
         // toast.
         if (messageId == R.string.vip_subtitle) {
            Dialogs.showPremiumRequired(activity);
         } else if (messageId != 0) {
            ToastUtils.show(activity, messageId, 0);
         } else {
            boolean resume;
            if (activity.fromContinueWatching && !activity.isSeries) {
               resume = true;
            } else {
               resume = false;
            }

            // The server list opens (the player is started from there).
            activity.showMovieSources();
         }
         return;
      case 2:
         activity = this.activity;
         ContentItem item = activity.contentItem;
         // Without an item, or with an empty unique code, nothing changes and the icon keeps its
         // colour.
         if (item != null && !TextUtils.isEmpty(item.uniqueCode)) {
            boolean inWatchList = activity.inWatchList;
            ChannelDatabase database = activity.channelDb;
            ContentItem currentItem = activity.contentItem;
            if (inWatchList) {
               // Flag, pending queue and toast change only when the database reports that the row
               // was removed.
               if (database.removeWatchItem(currentItem.uniqueCode, activity.isSeries)) {
                  activity.inWatchList = false;
                  UserLibrarySync tracker = activity.userTracker;
                  String type;
                  if (activity.isSeries) {
                     type = "series";
                  } else {
                     type = "movie";
                  }

                  String itemId = activity.contentItem.uniqueCode;
                  tracker.getClass();
                  String normalizedType;
                  // Any type other than series, compared case-insensitively, becomes movie, so the
                  // key always uses one of two type names.
                  if ("series".equalsIgnoreCase(type)) {
                     normalizedType = "series";
                  } else {
                     normalizedType = "movie";
                  }

                  // Removals are queued as pending before the watch list is marked for the sync.
                  tracker.addToStoredList("pending_remove_watchlist", UserLibrarySync.makeKey(normalizedType, itemId));
                  tracker.markWatchlistDirty();
                  ToastUtils.show(activity, R.string.Removed_from_Watch_List, 0);
               }
            } else if (database.insertWatchItem(currentItem, 0)) {
               activity.inWatchList = true;
               activity.userTracker.markWatchlistDirty();
               ToastUtils.show(activity, R.string.Added_to_Watch_List, 0);
            }

            // The tint follows inWatchList after the attempt, so a failed insert or removal
            // repaints the unchanged state.
            int colorId;
            if (activity.inWatchList) {
               colorId = R.color.ui_yellow;
            } else {
               colorId = R.color.app_text_primary;
            }

            activity.watchListIcon.setColorFilter(activity.getColor(colorId));
            return;
         }

         return;
      default:
         VideoDetailsActivity detailsActivity = this.activity;
         AuthSessionManager session = detailsActivity.authSession;
         // Without a session holding an access token, the user is told to log in and is sent to
         // AuthActivity.
         if (session != null && session.hasAccessToken()) {
            // Signed-in users without comment rights get both a toast and the premium dialog.
            if (!detailsActivity.canComment) {
               ToastUtils.show(detailsActivity, R.string.vod_comment_premium_required, 0);
               Dialogs.showPremiumRequired(detailsActivity);
               return;
            }

            // Inflated with no parent, because the AlertDialog provides the container through
            // setView.
            View dialogView = LayoutInflater.from(detailsActivity).inflate(R.layout.dialog_vod_comment, null, false);
            EditText commentBody = (EditText)dialogView.findViewById(R.id.etCommentBody);
            CheckBox spoilerBox = (CheckBox)dialogView.findViewById(R.id.cbSpoiler);
            TextView cancelButton = (TextView)dialogView.findViewById(R.id.btnVodCommentCancel);
            TextView submitButton = (TextView)dialogView.findViewById(R.id.btnVodCommentSubmit);
            AlertDialog.Builder builder = new AlertDialog.Builder(detailsActivity);
            AlertDialog dialog = builder.setView(dialogView).create();
            cancelButton.setOnClickListener(new DismissClickListener2(dialog, (byte)8));
            // The submit handler is given the body field, its own button, the spoiler box and the
            // dialog.
            submitButton.setOnClickListener(new ClickHandler2(detailsActivity, commentBody, submitButton, spoilerBox, dialog));
            dialog.setOnShowListener(new VodDialogShowListener(detailsActivity, dialog, (byte)1));
            dialog.show();
            // The body field is focused after show, once the dialog window exists.
            commentBody.requestFocus();
            return;
         }

         ToastUtils.show(detailsActivity, R.string.vod_comment_login_required, 0);
         detailsActivity.startActivity(new Intent(detailsActivity, AuthActivity.class));
      }

   }
}
