/*
 * Runs one of two jobs on a MyService, chosen by the type byte. Type 0 is a reconnect attempt: if
 * the service still allows retries it counts one, shows localized reconnect text, re-prepares the
 * player and starts playback, and schedules a further retry when that throws. Any other type sends
 * a presence heartbeat for the pending channel while it matches the channel now playing, re-posts
 * itself every ten seconds while playback is stopped, and cancels pending tasks once the service
 * state no longer fits.
 */
package unnamed;

import android.text.TextUtils;

import app.zaldero.com.MyService;

public final class RadioReconnectTask implements Runnable {
    public final byte type;
    public final MyService service;

    public RadioReconnectTask(MyService myService, byte b) {
        this.type = b;
        this.service = myService;
    }

    @Override
    public final void run() {
        String uniqueCode;
        String uniqueCode2;
        boolean equals;
        Channel channel;
        switch (this.type) {
            case (byte) 0:
                // Cleared first, since the retry this field held is the one running now.
                this.service.retryTask = null;
                if (this.service.canRetry()) {
                    this.service.retryCount++;
                    try {
                        this.service.subtitle = this.service.localizedText("\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0647 \u0631\u0627\u062f\u06cc\u0648\u2026",
                                "Reconnecting radio\u2026", "Radyo yeniden ba\u011flan\u0131yor\u2026");
                        // In playback state 1 the player is prepared directly; in any other state
                        // it is stopped first, so prepare starts over.
                        if (this.service.player.getPlaybackState() == 1) {
                            this.service.player.prepare();
                        } else {
                            this.service.player.stop();
                            this.service.player.prepare();
                        }
                        this.service.player.setPlayWhenReady(true);
                        this.service.player.setPlayWhenReady(true);
                        this.service.refreshNotification();
                        return;
                    } catch (RuntimeException e) {
                        // A failed attempt schedules another retry only while canRetry still
                        // allows one; otherwise the task ends with nothing scheduled.
                        if (this.service.canRetry()) {
                            this.service.scheduleRetry(this.service.localizedText("\u0627\u062a\u0635\u0627\u0644 \u0631\u0627\u062f\u06cc\u0648 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f\u061b \u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647\u2026",
                                    "Radio reconnect failed; retrying\u2026",
                                    "Radyo ba\u011flant\u0131s\u0131 kurulamad\u0131; yeniden deneniyor\u2026"));
                            this.service.refreshNotification();
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                // A heartbeat needs a pending presence that has not been stopped and a pending
                // channel; if any is missing the task simply ends.
                if (this.service.pendingPresence && !this.service.presenceStopped && this.service.pendingChannel != null) {
                    // Mode 1 with a player and a current channel is required; otherwise all
                    // pending tasks are cancelled and this task is not posted again.
                    if (this.service.mode != 1 || this.service.player == null || this.service.channel == null) {
                        this.service.cancelPendingTasks();
                        return;
                    }
                    uniqueCode = this.service.pendingChannel.uniqueCode;
                    uniqueCode2 = this.service.channel.uniqueCode;
                    // Channels match on uniqueCode when both codes are non-empty, and otherwise on
                    // channelId, which must be positive and equal, so two ids of 0 never match.
                    if (TextUtils.isEmpty(uniqueCode) || TextUtils.isEmpty(uniqueCode2)) {
                        equals = this.service.pendingChannel.channelId > 0 && this.service.pendingChannel.channelId == this.service.channel.channelId;
                    } else {
                        equals = uniqueCode.equals(uniqueCode2);
                    }
                    if (!equals) {
                        this.service.cancelPendingTasks();
                        return;
                    } else if (!this.service.player.isPlaying()) {
                        // Posts this same task again after 10000 ms, so the check repeats until
                        // playback starts or the state changes.
                        this.service.handler.postDelayed(this, 10000L);
                        return;
                    } else {
                        ApiClient apiClient = this.service.presenceRepository;
                        channel = this.service.pendingChannel;
                        String countryCode = "";
                        try {
                            // A missing preference or any exception while reading leaves the
                            // country code empty, and the heartbeat is sent anyway.
                            countryCode = this.service.getSharedPreferences("Pref", 0).getString("user_country_code", "");
                        } catch (Exception e2) {
                        }
                        // The result is handled by a DeviceFetchHandler built with this task and
                        // type 26, and this branch does not re-post.
                        apiClient.sendPresenceHeartbeat(channel, countryCode, new DeviceFetchHandler(this, (byte) 26));
                        return;
                    }
                }
                return;
        }
    }
}
