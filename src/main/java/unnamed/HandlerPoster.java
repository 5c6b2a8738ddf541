package unnamed;

import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Kind 1: posts a runnable on the handler after a delay in milliseconds. */
public final class HandlerPoster implements Function2<Runnable, Long, Unit> {
    public final Handler handler;
    public final byte kind;

    public HandlerPoster(Handler handler, byte kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Runnable runnable, Long delayMs) {
        handler.postDelayed(runnable, delayMs == null ? 0L : delayMs);
        return Unit.INSTANCE;
    }
}
