package unnamed;

import android.os.Handler;

import app.zaldero.com.auto.SalinAutoMediaService;

import java.util.concurrent.Executor;

/** Kind 5: runs work on the car service's player thread (the main thread until the player exists). */
public final class ServiceExecutor implements Executor {
    public final SalinAutoMediaService service;
    public final byte kind;

    public ServiceExecutor(SalinAutoMediaService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        Handler handler = service.playbackHandler;
        (handler != null ? handler : service.mainHandler).post(command);
    }
}
