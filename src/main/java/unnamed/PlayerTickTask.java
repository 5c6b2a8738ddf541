/*
 * Periodic jobs for PlayerActivity packed into one Runnable, with the action byte choosing the
 * job. The jobs are a five-minute heartbeat, subtitle syncing every 180 ms, a rotating ticker line
 * every five minutes, a data-usage readout every second, and a presence heartbeat. Each repeating
 * job reposts this same instance on an activity handler, so its loop lasts until the task is
 * removed from that handler. The presence job never reposts. Every job touches the activity's
 * views directly, so it has to run on the thread that created them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.Collections;

public final class PlayerTickTask implements Runnable {
    public final byte action;
    public final PlayerActivity activity;

    public PlayerTickTask(PlayerActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte actionId = this.action;
        String subtitleText = "";
        int cueIndex = 0;
        switch (actionId) {
            case 0: {
                PlayerActivity player = this.activity;
                int unused = PlayerActivity.DEFAULT_INDEX;
                player.sendHeartbeat(false);
                // 300000 ms is five minutes; the repost happens after sendHeartbeat returns.
                player.progressHandler.postDelayed(this, 300000L);
                return;
            }
            case 1: {
                PlayerActivity player = this.activity;
                int unused = PlayerActivity.DEFAULT_INDEX;
                ArrayList cues = player.subtitleCues;
                // Syncing needs a player view, a player, a selected subtitle and at least one cue.
                // Without them, any shown cues are cleared and the loop still continues.
                if (player.playerView != null && player.player != null && player.selectedSubtitle != null && !cues.isEmpty()) {
                    // The offset shifts the player position, and a negative result clamps to 0.
                    // Example: position 4000 ms with offset -500 gives 3500, which matches a cue
                    // spanning 3000 to 4000 ms.
                    long currentPos = player.player.getCurrentPosition() + player.subtitleOffsetMs;
                    long displayTime = Math.max(0L, currentPos);
                    int len = cues.size();
                    while (cueIndex < len) {
                        Object cueObj = cues.get(cueIndex);
                        cueIndex++;
                        SubtitleCue cue = (SubtitleCue) cueObj;
                        long startTime = cue.startMs;
                        if (displayTime >= startTime && displayTime <= cue.endMs) {
                            subtitleText = cue.text;
                            break;
                        }
                        // The scan stops at the first cue that starts after the current time,
                        // which relies on cues being ordered by start time. A time that falls
                        // between two cues shows no text.
                        if (startTime > displayTime) {
                            break;
                        }
                    }
                    // On each tick the overlay text view is emptied and hidden (8 is View.GONE),
                    // so text appears only through the player's SubtitleView.
                    if (player.overlaySubtitleView != null) {
                        player.overlaySubtitleView.setText("");
                        player.overlaySubtitleView.setVisibility(8);
                    }
                    if (player.playerView != null && player.playerView.getSubtitleView() != null) {
                        SubtitleView subtitleView = player.playerView.getSubtitleView();
                        player.styleSubtitleView(subtitleView, androidx.core.content.res.ResourcesCompat.getFont(player, R.font.iransansmobile));
                        // An empty result clears the view; otherwise a single cue holding just the
                        // text replaces what was shown.
                        if (TextUtils.isEmpty(subtitleText)) {
                            subtitleView.setCues(Collections.emptyList());
                        } else {
                            subtitleView.setCues(Collections.singletonList(new androidx.media3.common.text.Cue.Builder().setText(subtitleText).build()));
                        }
                    }
                } else if (player.playerView != null && player.playerView.getSubtitleView() != null) {
                    player.playerView.getSubtitleView().setCues(Collections.emptyList());
                }
                player.subtitleHandler.postDelayed(this, 180L);
                return;
            }
            case 2: {
                PlayerActivity player = this.activity;
                int unused = PlayerActivity.DEFAULT_INDEX;
                ArrayList epgList = player.cueList;
                if (epgList != null && !epgList.isEmpty()) {
                    // epgIndex picks the item to show and is advanced and wrapped to 0 below, so
                    // successive runs cycle through the list.
                    TickerAd epgItem = (TickerAd) player.cueList.get(player.epgIndex);
                    player.brightnessText2.setText(epgItem.text);
                    ApiClient channelLoader = player.apiClient;
                    TextView epgText = player.brightnessText2;
                    channelLoader.getClass();
                    float textWidth = epgText.getPaint().measureText(epgText.getText().toString());
                    // A negative start margin of the text width plus 50 px places the line before
                    // the start edge. Example: 200 px of text gives a margin of -250.
                    int offset = (int) (-textWidth);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) epgText.getLayoutParams();
                    lp.setMarginStart(offset - 50);
                    epgText.setLayoutParams(lp);
                    player.epgIndex++;
                    if (player.epgIndex >= player.cueList.size()) {
                        player.epgIndex = 0;
                    }
                    // Three follow-up actions run 1.5, 2.5 and 45 seconds after the line is set.
                    // Each runs on a new Handler bound to the calling thread's looper.
                    new Handler().postDelayed(new PlayerAction(player, (byte) 10), 1500L);
                    new Handler().postDelayed(new PlayerAction(player, (byte) 11), 2500L);
                    new Handler().postDelayed(new PlayerAction(player, (byte) 12), 45000L);
                }
                if (player.uiHandler != null) {
                    player.uiHandler.postDelayed(this, 300000L);
                }
                return;
            }
            case 3: {
                // 1048576 bytes make one MiB, so 5242880 received bytes show as 5.0.
                double usageMb = this.activity.bytesReceived / 1048576.0d;
                PlayerActivity player = this.activity;
                if (player.netStatsText != null) {
                    player.netStatsText.setText(player.getString(R.string.player_data_usage_mb, Double.valueOf(usageMb)));
                }
                if (this.activity.statsHandler != null) {
                    this.activity.statsHandler.postDelayed(this, 1000L);
                }
                return;
            }
            default: {
                PlayerActivity player = this.activity;
                // The presence heartbeat is skipped when hasSubtitles is false, while seeking,
                // once presence is stopped, or when no channel is set.
                if (!player.hasSubtitles || player.isSeeking || player.presenceStopped || player.channel == null) {
                    return;
                }
                SharedPreferences prefs = player.preferences;
                // Without preferences or a stored code, an empty country code is sent.
                String countryCode = prefs != null ? prefs.getString("user_country_code", "") : "";
                player.apiClient.sendPresenceHeartbeat(player.channel, countryCode, new CountryCodeCallback(this, (byte) 0));
                return;
            }
        }
    }
}
