/*
 * Routes clicks from the player screen's controls to actions on the owning PlayerActivity, with
 * one listener class serving every button and its byte code choosing the action. Most branches
 * read and change fields on the activity, such as its player, channel, favourites list, recorder,
 * subtitle dialog and orientation mode, and then call its helpers to refresh icons, labels and
 * toasts. Some objects are created the first time they are needed and stored back on the activity
 * so later clicks reuse them: the recorder, the playlist cache database and the subtitle sync
 * dialog. Nothing is kept between clicks inside the listener itself.
 */
package unnamed;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.ExoPlayer;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;

/**
 * Holds no state of its own beyond the two final fields, so one instance can be attached to a
 * button for its whole life; any code outside cases 0 to 9 falls through to opening the app
 * details screen.
 */
public final class PlayerActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and read on every click to pick the switch branch.
     */
    public final byte action;
    public final PlayerActivity activity;

    /**
     * Does no checks, so a null activity only fails when a click reaches a branch that uses it.
     */
    public PlayerActionClickListener(PlayerActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns on its own path, so no branch runs into the next.
        switch (action) {
            case 0:
                PlayerActivity activity = this.activity;
                activity.exitWithInterstitial();
                return;
            case 1:
                PlayerActivity activity2 = this.activity;
                activity2.enterPipMode();
                return;
            case 2:
                PlayerActivity activity3 = this.activity;
                activity3.toggleBackgroundAudio();
                return;
            case 3:
                PlayerActivity activity4 = this.activity;
                // The subtitle sync dialog needs a chosen track because its title is built from
                // that track's language.
                if (activity4.selectedSubtitle == null) {
                    activity4.showToastOnce(R.string.vod_subtitle_select_first);
                    return;
                }
                Dialog dialog = activity4.subtitleDialog;

                // Dismisses any sync dialog still showing before a new one is built, so only the
                // latest one stays on screen.
                if (dialog != null && dialog.isShowing()) {
                    activity4.subtitleDialog.dismiss();
                }

                if (activity4.selectedSubtitle == null) {
                    activity4.showToastOnce(R.string.vod_subtitle_select_first);
                    return;
                }
                Dialog dialog2 = activity4.subtitleDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    activity4.subtitleDialog.dismiss();
                }

                // Built fresh on each click; the reference is stored on the activity only at the
                // end, after the window has been sized.
                Dialog dialog3 = new Dialog(activity4);
                View content = activity4.getLayoutInflater().inflate(R.layout.dialog_vod_subtitle_sync_preview, null, false);
                TextView titleView = (TextView) content.findViewById(R.id.vodSubtitleSyncPreviewTitle);
                TextView valueView = (TextView) content.findViewById(R.id.vodSubtitleSyncPreviewValue);
                MaterialButton minusLargeButton = (MaterialButton) content.findViewById(R.id.btnPreviewSyncMinusLarge);
                MaterialButton minusMediumButton = (MaterialButton) content.findViewById(R.id.btnPreviewSyncMinusMedium);
                MaterialButton minusSmallButton = (MaterialButton) content.findViewById(R.id.btnPreviewSyncMinusSmall);
                MaterialButton resetButton = (MaterialButton) content.findViewById(R.id.btnPreviewSyncReset);
                MaterialButton plusSmallButton = (MaterialButton) content.findViewById(R.id.btnPreviewSyncPlusSmall);
                MaterialButton plusMediumButton = (MaterialButton) content.findViewById(R.id.btnPreviewSyncPlusMedium);
                MaterialButton plusLargeButton = (MaterialButton) content.findViewById(R.id.btnPreviewSyncPlusLarge);
                MaterialButton doneButton = (MaterialButton) content.findViewById(R.id.btnPreviewSyncDone);
                ImageButton closeButton = (ImageButton) content.findViewById(R.id.btnPreviewSyncClose);

                titleView.setText(LocaleUtils.getLanguageName(activity4, PlayerActivity.normalizeLanguageCode(activity4.selectedSubtitle.getLanguage()), ""));
                activity4.updateSyncLabel(valueView);
                // One listener instance is shared by all seven offset buttons, so it has to tell
                // them apart by the clicked view; it is given the value label so the shown offset
                // can be refreshed after each step.
                PlayerViewActionListener syncClickListener = new PlayerViewActionListener(activity4, valueView, (byte) 7);
                minusLargeButton.setOnClickListener(syncClickListener);
                minusMediumButton.setOnClickListener(syncClickListener);
                minusSmallButton.setOnClickListener(syncClickListener);
                resetButton.setOnClickListener(syncClickListener);
                plusSmallButton.setOnClickListener(syncClickListener);
                plusMediumButton.setOnClickListener(syncClickListener);
                plusLargeButton.setOnClickListener(syncClickListener);

                // Done and close each get their own dismiss listener code, but both act on this
                // same dialog, which then triggers the dismiss listener set below.
                doneButton.setOnClickListener(new DialogDismissListener(dialog3, (byte) 5));
                closeButton.setOnClickListener(new DialogDismissListener(dialog3, (byte) 6));

                dialog3.setContentView(content);
                dialog3.setOnDismissListener(new PlayerDialogDismissListener(activity4, dialog3, (byte) 1));
                Window window = dialog3.getWindow();
                if (window != null) {
                    // A transparent window background lets the layout's own shape show in place of
                    // the default dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setWindowAnimations(R.style.VodSubtitleSheetAnimation);
                }

                dialog3.show();

                // The size and position are set after show(), working on a copy of the window's
                // current attributes so that only the listed fields change.
                Window window2 = dialog3.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                    boolean landscape = activity4.getResources().getConfiguration().orientation == 2;
                    int widthPixels = activity4.getResources().getDisplayMetrics().widthPixels;
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(window2.getAttributes());
                    // Takes 60% of the screen width in landscape and 94% in portrait, capped at
                    // 560 dp; for example a 1080 px wide portrait screen gives 0.94 × 1080 =
                    // 1015.2, cut to 1015 px, unless the 560 dp cap is smaller.
                    layoutParams.width = Math.min((int) (widthPixels * (landscape ? 0.60f : 0.94f)), activity4.dpToPx(560.0f));
                    // WRAP_CONTENT height with gravity 81, which is BOTTOM | CENTER_HORIZONTAL,
                    // pins the panel to the bottom middle of the screen, and zero dim together
                    // with clearing FLAG_DIM_BEHIND (2) keeps the video fully visible behind it.
                    layoutParams.height = -2;
                    layoutParams.gravity = 81;
                    layoutParams.y = 0;
                    layoutParams.dimAmount = 0.0f;
                    window2.setAttributes(layoutParams);
                    window2.clearFlags(2);
                }
                // Stored so the next click on this button, and any other code reading
                // subtitleDialog, can find and dismiss it.
                activity4.subtitleDialog = dialog3;

                return;
            case 4:
                PlayerActivity activity5 = this.activity;
                // The recorder is created lazily on the first record tap and kept on the activity,
                // so later taps see the same recording state.
                StreamRecorder streamRecorder = activity5.executor;
                if (streamRecorder == null) {
                    StreamRecorder streamRecorder2 = new StreamRecorder(activity5.getApplicationContext(), new RecordListener(activity5));
                    activity5.executor = streamRecorder2;
                    streamRecorder = streamRecorder2;
                }
                // A tap while a recording is running or still being processed asks it to stop; the
                // button is refreshed right away only if the recorder already reports that it is
                // no longer recording.
                if (streamRecorder.processing || streamRecorder.recording) {
                    ToastUtils.show(activity5, R.string.player_record_stopping, 0);
                    activity5.executor.cancelRecording();
                    if (!activity5.executor.recording) {
                        activity5.updateRecordButton();
                    }
                } else if (!activity5.executor.processing) {
                    // Before starting, the code checks in order that playback is not restricted,
                    // that a channel and a source with a non-empty URL exist, and that the
                    // detected input type is supported; the first failed check shows its own toast
                    // and stops.
                    if (activity5.isPlaybackRestricted()) {
                        ToastUtils.show(activity5, R.string.player_record_iptv_single_connection_unavailable, 1);
                        activity5.updateRecordButton();
                    } else if (activity5.channel == null || activity5.currentSource == null || TextUtils.isEmpty(activity5.currentSource.getUrl())) {
                        ToastUtils.show(activity5, R.string.player_record_no_source, 1);
                    } else {
                        int inputType = StreamRecorder.detectInputType(activity5.currentSource);
                        if (!StreamRecorder.isSupportedType(inputType)) {
                            // Input type 4 gets the DRM message, while any other unsupported type
                            // gets the general IPTV message.
                            ToastUtils.show(activity5, inputType == 4 ? R.string.player_record_drm_unsupported : R.string.player_record_iptv_unsupported, 1);
                        } else if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(activity5, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                            activity5.startRecording();
                        } else {
                            ActivityCompat.requestPermissions(activity5, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        }
                    }
                } else {
                    return;
                }
                return;
            case 5:
                PlayerActivity activity6 = this.activity;
                // Cycles the mode 1 → 2 → 3 → 1: mode 1 switches to landscape, mode 2 switches the
                // video to fill, and mode 3 goes back to portrait with fit; any other mode value
                // does nothing.
                int t = activity6.requestedOrientationMode - 1;
                if (t != 0) {
                    if (t != 1) {
                        if (t == 2) {
                            // The portrait orientation is requested even when playerView is null,
                            // but the mode then stays at 3, so the next tap tries the portrait
                            // step again.
                            activity6.setRequestedOrientation(1);
                            PlayerView playerView = activity6.playerView;
                            if (playerView != null) {
                                playerView.setResizeMode(0);
                                activity6.requestedOrientationMode = 1;
                                activity6.showToastOnce(R.string.player_feedback_portrait_mode);
                                return;
                            }
                            return;
                        }

                    } else {
                        PlayerView playerView2 = activity6.playerView;
                        if (playerView2 != null) {
                            // Resize mode 3 makes the video fill the view, and mode 0 below makes
                            // it fit; without a player view the mode stays at 2 and nothing
                            // changes.
                            playerView2.setResizeMode(3);
                            activity6.requestedOrientationMode = 3;
                            activity6.showToastOnce(R.string.player_feedback_image_fill);
                            return;
                        }

                    }

                } else {
                    // Orientation 0 is landscape; this step needs no player view, so the mode
                    // always moves on to 2.
                    activity6.setRequestedOrientation(0);
                    activity6.requestedOrientationMode = 2;
                    activity6.showToastOnce(R.string.player_feedback_landscape_mode);
                    return;
                }
                return;

            case 6:
                PlayerActivity activity7 = this.activity;

                // Not every device has a screen that handles the cast settings action, so a failed
                // launch is caught and a fixed message is shown in place of the settings screen.
                try {
                    activity7.startActivity(new Intent("android.settings.CAST_SETTINGS"));
                } catch (Exception unused) {
                    ToastUtils.show(activity7, null, "\u0627\u06cc\u0646 \u0648\u06cc\u0698\u06af\u06cc \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u062a\u0648\u0633\u0637 \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc\u0634\u0648\u062f.", 0, 2400L);
                }
                return;

            case 7:
                PlayerActivity activity8 = this.activity;
                ExoPlayer vodPlayer = activity8.player;
                // Mute is skipped when there is no player, or while casting unless remote volume
                // control is enabled.
                if (vodPlayer == null || (activity8.isCasting && !activity8.remoteVolumeEnabled)) {
                    return;
                }
                if (!activity8.muted) {
                    // Saves the volume only when it is above zero, so unmuting never brings back
                    // silence; for example muting at 0.4 stores 0.4 and a later unmute sets 0.4
                    // again.
                    float currentVolume = vodPlayer.getVolume();

                    if (currentVolume > 0) {
                        activity8.lastVolume = currentVolume;
                    }
                    activity8.player.setVolume(0);

                    activity8.muted = true;
                    activity8.updateMuteIcon(true);
                    activity8.showToastOnce(R.string.player_feedback_muted);
                } else {
                    float previousVolume = activity8.lastVolume;
                    if (previousVolume > 0) {
                        vodPlayer.setVolume(previousVolume);
                    } else {
                        // With no usable saved volume, unmute falls back to full volume 1.0 and
                        // saves that value too.
                        activity8.lastVolume = 1.0F;
                        vodPlayer.setVolume(1.0F);
                    }
                    activity8.muted = false;
                    activity8.updateMuteIcon(false);
                    activity8.showToastOnce(R.string.player_feedback_unmuted);
                }
                return;

            case 8:
                PlayerActivity activity9 = this.activity;
                Channel channel = activity9.channel;
                // The favourites list is keyed by the channel's unique code, so a channel without
                // one cannot be toggled.
                if (channel == null || activity9.channelList == null || TextUtils.isEmpty(channel.uniqueCode)) {
                    return;
                }
                String channelUniqueCode = activity9.channel.uniqueCode;
                // The button's tag holds the current state: "unFavorite" means the channel is not
                // yet a favourite and the tap adds it, while any other tag, null included, takes
                // the remove path.
                boolean addFavorite = "unFavorite".equals(activity9.favoriteButton.getTag());
                boolean changed = true;
                boolean added;
                if (addFavorite) {
                    activity9.favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                    activity9.favoriteButton.setTag("favorite");
                    // The contains check keeps the list free of duplicates; a code that is already
                    // there counts as no change, so nothing is saved or synced, though the icon
                    // still turns filled.
                    if (!activity9.channelList.contains(channelUniqueCode)) {
                        activity9.channelList.add(channelUniqueCode);
                    } else {
                        changed = false;
                    }
                    added = true;
                } else {
                    activity9.favoriteButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    activity9.favoriteButton.setTag("unFavorite");
                    // remove reports whether the code was present, so removing a channel that was
                    // never listed skips saving and syncing.
                    changed = activity9.channelList.remove(channelUniqueCode);
                    added = false;
                }
                if (changed) {
                    // Saving and sync happen only when the list really changed; an addition just
                    // marks favourites for a later upload, while a removal queues the code under
                    // the kind "radio" or "channel".
                    activity9.updateChannelList(false);
                    UserLibrarySync userLibrarySync = new UserLibrarySync(activity9.getApplicationContext());
                    if (added) {
                        userLibrarySync.markFavoritesDirty();
                    } else {
                        // The kind is "radio" only when the current channel's logoUrl equals
                        // "radio", ignoring case; every other case, a null channel included, uses
                        // "channel".
                        userLibrarySync.queueFavoriteRemoval(activity9.channel != null && "radio".equalsIgnoreCase(activity9.channel.logoUrl) ? "radio" : "channel", channelUniqueCode);
                    }
                }
                // Runs on every path past the guard, so the description follows the button even
                // when the list was not changed.
                activity9.updateFavoriteDescription();
                return;

            case 9:
                PlayerActivity activity10 = this.activity;
                // Unlike the other favourite button, this one treats the tag "favorite" as the
                // current state and flips it, so a null or any other tag means the tap adds.
                boolean isFavorite = "favorite".equals(activity10.favoriteButton.getTag());
                boolean nextFavorite = !isFavorite;
                // The cache database helper is created on first use and stored on the activity for
                // later taps.
                PlaylistCacheDb cacheDb = activity10.playlistCacheDb;
                if (cacheDb == null) {
                    cacheDb = new PlaylistCacheDb(activity10.getApplicationContext());
                    activity10.playlistCacheDb = cacheDb;
                }
                Channel current = activity10.channel;
                String title = current == null ? "" : Channel.normalize(current.name);
                Channel current2 = activity10.channel;
                String image;
                String cover;
                String category;
                if (current2 == null) {
                    image = "";
                    cover = "";
                    category = "IPTV";
                } else {
                    // The channel's url becomes the row key for the table below; a missing channel
                    // leaves it empty, which skips the database write.
                    image = current2.url;
                    cover = current2.thumbnailUrl;
                    category = current2.videoUrl;
                }
                System.currentTimeMillis();
                String safeTitle = Channel.normalize(title);
                String safeImage = Channel.normalize(image);
                String safeCover = Channel.normalize(cover);
                String safeCategory = Channel.normalize(category);
                String favoriteId = Channel.normalizeLowerOr("other", "other");
                String favoritePath = Channel.normalizeOr("Other", "Other");
                String type = Channel.normalizeLowerOr("general", "general");
                String source = Channel.normalizeOr("General", "General");
                String tmdbId = Channel.normalize("");
                String orientation = Channel.normalize("");
                String rating = Channel.normalize("");
                String year = Channel.normalize("");
                String liveType = Channel.normalize("live").toLowerCase(Locale.US);
                if (!"movie".equals(liveType)) {
                    "series".equals(liveType);
                }
                String parentId = Channel.normalize("");
                String mediaType = Channel.normalize("media").toLowerCase(Locale.US);
                if (!"series_show".equals(mediaType)) {
                    "series_season".equals(mediaType);
                }
                // An empty key means no row is written or removed, yet the icon and toast below
                // still change, so the shown state can differ from the table.
                if (!TextUtils.isEmpty(safeImage)) {
                    SQLiteDatabase db = cacheDb.getWritableDatabase();
                    if (!isFavorite) {
                        ContentValues values = new ContentValues();
                        values.put("url", safeImage);
                        values.put("name", safeTitle);
                        values.put("logo_url", safeCover);
                        values.put("group_title", safeCategory);
                        values.put("created_at", Long.valueOf(System.currentTimeMillis()));
                        // Rows are matched by url, so CONFLICT_REPLACE lets adding the same url
                        // again overwrite the old row and refresh its created_at time instead of
                        // failing.
                        db.insertWithOnConflict("vip_plus_favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    } else {
                        // Removal deletes every row with this url, the same key used when adding.
                        db.delete("vip_plus_favorites", "url=?", new String[]{safeImage});
                    }
                }
                activity10.updateFavoriteIcon(nextFavorite);
                ToastUtils.show(activity10, !isFavorite ? R.string.vip_plus_favorite_added : R.string.vip_plus_favorite_removed, 0);
                return;
            default:
                // Opens this app's system details page with a URI of the form package:<package
                // name>, built from the activity's own package name.
                Context context = (Context) this.activity;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), (String) null));
                context.startActivity(intent);
                return;
        }
    }
}
