package unnamed;

import android.content.Context;

/**
 * What the provider role of DataHolder (its get()) builds on each call: the context taken from its KeyHandle and
 * the dispatcher its lazy value supplies, kept together for the session's user.
 */
public final class BridgeSession {
    public final Context context;
    public final EventDispatcher2 dispatcher;

    public BridgeSession(Context context, EventDispatcher2 dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }
}
