package unnamed;

import java.util.concurrent.Callable;

import app.zaldero.com.MyService;

/**
 * Check of MyService's VIP Plus TV audio (kind 4): whether the owner the audio was started for
 * still has VIP Plus access.
 */
public final class AudioSourceListener implements Callable<Boolean> {
    public final MyService service;
    public final String owner;
    public final byte kind;

    public AudioSourceListener(MyService service, String owner, byte kind) {
        this.service = service;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        return AccessChecker2.hasAccess(service, owner);
    }
}
