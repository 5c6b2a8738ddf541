package unnamed;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import app.zaldero.com.MyService;

/**
 * Media session commands for MyService (headset buttons, car and watch controls): play and pause
 * drive the service's player, stop ends the service the same way the notification's stop does.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final MyService service;

    public MediaSessionCallback(MyService service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        service.startPlayback();
    }

    @Override
    public void onPause() {
        service.pausePlayback();
    }

    @Override
    public void onStop() {
        service.startService(new Intent(service, MyService.class).setAction("app.zaldero.com.action.STOP"));
    }
}
