/*
 * Runnable for one subtitle load, in one of three modes chosen by the constructor. Mode 0 parses
 * the subtitle and posts the outcome to the activity through runOnUiThread: a mode 2 task carrying
 * the cues, or a mode 1 task on failure. Modes 1 and 2 act only if requestId still equals the
 * activity's retryAttempts and trackId its lastSubtitleUrl, so the results of an outdated request
 * are dropped. Mode 2 installs the cues. Mode 1 uncaches and deletes the subtitle file, clears the
 * selection if it was this track, and shows an error toast.
 */
package unnamed;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class SubtitleLoadTask implements Runnable {
  public final PlayerActivity activity;
  public final Subtitle subtitleItem;
  public final int requestId;
  public final String trackId;
  public final byte mode;
  public ArrayList cues;

  public SubtitleLoadTask(PlayerActivity playerActivity, Subtitle subtitle, int i, String str) {
    this.mode = 0;
    this.activity = playerActivity;
    this.subtitleItem = subtitle;
    this.requestId = i;
    this.trackId = str;
  }

  public SubtitleLoadTask(PlayerActivity playerActivity, int i, String str, Subtitle subtitle) {
    this.mode = 1;
    this.activity = playerActivity;
    this.requestId = i;
    this.trackId = str;
    this.subtitleItem = subtitle;
  }

  /** Mode 2: the cues of a finished load, applied on the main thread if the load is still current. */
  public SubtitleLoadTask(PlayerActivity playerActivity, int i, String str, ArrayList cues) {
    this.mode = 2;
    this.activity = playerActivity;
    this.requestId = i;
    this.trackId = str;
    this.subtitleItem = null;
    this.cues = cues;
  }

  @Override // java.lang.Runnable
  public final void run() {
    byte b = this.mode;
    Subtitle subtitle = this.subtitleItem;
    switch (b) {
      case 0:
        PlayerActivity playerActivity = this.activity;
        int i = this.requestId;
        String str = this.trackId;
        int i2 = PlayerActivity.DEFAULT_INDEX;
        try {
          // The text is parsed once with the false flag to loadSubtitleText and, if that gives no
          // cues, again with true; the load fails only when both are empty.
          ArrayList cues = PlayerActivity.parseSubtitles(playerActivity.loadSubtitleText(subtitle, false));
          if (cues.isEmpty()) {
            cues = PlayerActivity.parseSubtitles(playerActivity.loadSubtitleText(subtitle, true));
          }
          if (cues.isEmpty()) {
            // Throwing here sends an empty result to the same failure task as a read or parse
            // exception.
            throw new IOException("No readable cues in subtitle (unsupported format or encoding)");
          }
          playerActivity.runOnUiThread(new SubtitleLoadTask(playerActivity, i, str, cues));
          return;
        } catch (Exception e) {
          playerActivity.runOnUiThread(new SubtitleLoadTask(playerActivity, i, str, subtitle));
          return;
        }
      case 2: {
        PlayerActivity player = this.activity;
        // A newer load or another subtitle makes these cues stale.
        if (this.requestId != player.retryAttempts || !this.trackId.equals(player.lastSubtitleUrl)) {
          return;
        }
        // The activity's cue list is replaced wholesale before restartScheduledItems runs over the
        // new list.
        player.logEntries.clear();
        player.logEntries.addAll(this.cues);
        player.restartScheduledItems();
        Subtitle selected = player.selectedSubtitle;
        // The current selection is reapplied and selected again only when its display name matches
        // this track.
        if (selected != null && this.trackId.equals(selected.getDisplayName())) {
          player.applySubtitleSelection(selected, true);
          player.selectSubtitle(selected);
        }
        return;
      }
      default:
        int i3 = PlayerActivity.DEFAULT_INDEX;
        PlayerActivity playerActivity2 = this.activity;
        if (this.requestId != playerActivity2.retryAttempts || !this.trackId.equals(playerActivity2.lastSubtitleUrl)) {
          return;
        }
        // Marks the subtitle as not cached and deletes any existing cache file; a failed delete is
        // ignored.
        playerActivity2.setSubtitleCached(subtitle, false);
        File subtitleFile = playerActivity2.getSubtitleCacheFile(subtitle);
        if (subtitleFile != null && subtitleFile.exists()) {
          try {
            subtitleFile.delete();
          } catch (Exception e2) {
          }
        }
        Subtitle subtitle2 = playerActivity2.selectedSubtitle;
        if (subtitle2 != null && this.trackId.equals(subtitle2.getDisplayName())) {
          // When the failed track is the one shown, the selection and cue index are cleared and
          // the overlay is reset.
          playerActivity2.selectedSubtitle = null;
          playerActivity2.lastCueIndex = 0;
          playerActivity2.resetSubtitleOverlay();
        }
        playerActivity2.refreshSubtitleMenu();
        playerActivity2.showToastOnce(R.string.vod_subtitle_apply_error);
        return;
    }
  }
};
