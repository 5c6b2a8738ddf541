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
          ArrayList cues = PlayerActivity.parseSubtitles(playerActivity.loadSubtitleText(subtitle, false));
          if (cues.isEmpty()) {
            cues = PlayerActivity.parseSubtitles(playerActivity.loadSubtitleText(subtitle, true));
          }
          if (cues.isEmpty()) {
            throw new IOException("No readable cues in subtitle (unsupported format or encoding)");
          }
          playerActivity.runOnUiThread(new TaskRunnable(playerActivity, i, str, cues, (byte) 7));
          return;
        } catch (Exception e) {
          playerActivity.runOnUiThread(new SubtitleLoadTask(playerActivity, i, str, subtitle));
          return;
        }
      default:
        int i3 = PlayerActivity.DEFAULT_INDEX;
        PlayerActivity playerActivity2 = this.activity;
        if (this.requestId != playerActivity2.retryAttempts || !this.trackId.equals(playerActivity2.lastSubtitleUrl)) {
          return;
        }
        playerActivity2.setSubtitleState(subtitle, false);
        File subtitleFile = playerActivity2.getSubtitleFile(subtitle);
        if (subtitleFile != null && subtitleFile.exists()) {
          try {
            subtitleFile.delete();
          } catch (Exception e2) {
          }
        }
        Subtitle subtitle2 = playerActivity2.activeSubtitle;
        if (subtitle2 != null && this.trackId.equals(subtitle2.getId())) {
          playerActivity2.activeSubtitle = null;
          playerActivity2.activeSubtitleIndex = 0;
          playerActivity2.applySubtitleCues(null);
        }
        playerActivity2.refreshSubtitleMenu();
        playerActivity2.showToast(R.string.vod_subtitle_apply_error);
        return;
    }
  }
};
