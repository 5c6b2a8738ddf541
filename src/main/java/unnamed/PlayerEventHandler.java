/*
 * Relays Media3 player events to the shared MyService, which holds the playback flag, retry state,
 * a delayed pendingStop task and the notification. When the service's mode is 1, playback changes
 * also start or cancel that delayed task, reset or schedule reconnect retries, and broadcast the
 * audio session once the player is ready. Every callback ends by refreshing the notification.
 */
package unnamed;

import android.os.Handler;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.zaldero.com.MyService;

public final class PlayerEventHandler implements Player.Listener {

    public final MyService service;

    public PlayerEventHandler(MyService service) {
        this.service = service;
    }

    @Override
    public final void onIsPlayingChanged(boolean connected) {
        MyService myService = this.service;
        boolean z = MyService.running;
        myService.updatePlaybackFlag();
        if (myService.mode == 1) {
            // The parameter carries Media3's isPlaying value, so false means playback stopped; the
            // queued task is removed and the slot cleared so a later start can post a fresh one.
            if (!connected) {
                Handler handler = myService.handler;
                if (handler != null) {
                    PendingTask2 taskRunnable5 = myService.pendingStop;
                    if (taskRunnable5 != null) {
                        handler.removeCallbacks(taskRunnable5);
                    }
                }
                myService.pendingStop = null;
            } else {
                myService.retryCount = 0;
                myService.cancelRetry();
                // Posting only while pendingStop is null keeps repeated playing callbacks from
                // stacking tasks; the new one runs after 5000 ms.
                if (myService.isRadioActive() && !myService.pendingPresence && myService.pendingStop == null) {
                    String string = myService.channel.url;
                    PendingTask2 taskRunnable52 = new PendingTask2(myService, string, false, (byte) 0);
                    myService.pendingStop = taskRunnable52;
                    myService.handler.postDelayed(taskRunnable52, 5000L);
                }
            }
        }
        myService.refreshNotification();
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        MyService myService = this.service;
        boolean z = MyService.running;
        myService.updatePlaybackFlag();
        if (myService.mode == 1) {
            // Media3 state 3 is STATE_READY, 1 is STATE_IDLE and 4 is STATE_ENDED.
            if (playbackState == 3) {
                myService.retryCount = 0;
                myService.cancelRetry();
                myService.broadcastAudioSession(true);
            } else if (playbackState == 1 || playbackState == 4) {
                myService.cancelPendingTasks();
                // Only an ended stream triggers a reconnect, and only if canRetry allows it; idle
                // just cancels pending work.
                if (playbackState == 4 && myService.canRetry()) {
                    String radioReconnectAfterEnded = myService.localizedText(
                            "اتصال رادیو قطع شد؛ تلاش دوباره برای اتصال…",
                            "Radio stream ended; reconnecting…",
                            "Radyo yayını kesildi; yeniden bağlanıyor…");
                    myService.scheduleRetry(radioReconnectAfterEnded);
                }
            }
        }
        myService.refreshNotification();
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        MyService myService = this.service;
        if (myService.mode == 1) {
            myService.cancelPendingTasks();
            if (myService.canRetry()) {
                String radioReconnectAfterError = myService.localizedText(
                        "در پخش رادیو خطا پیش آمد؛ تلاش دوباره برای اتصال…",
                        "Radio playback error; reconnecting…",
                        "Radyo oynatma hatası; yeniden bağlanıyor…");
                myService.scheduleRetry(radioReconnectAfterError);
                myService.refreshNotification();
                // Returning here keeps the retry message from being replaced by the generic error
                // subtitle below.
                return;
            }
        }
        // Reached outside mode 1 or when no retry is allowed, so the notification shows a plain
        // error text.
        myService.subtitle = myService.localizedText(
                "در پخش استریم خطا پیش آمد",
                "Playback error",
                "Oynatma hatası");
        myService.refreshNotification();
    }
}
