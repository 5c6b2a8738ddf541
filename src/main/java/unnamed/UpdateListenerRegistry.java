package unnamed;

/** The registry of in-app update install-state listeners (ActionReceiver kind 14). */
public final class UpdateListenerRegistry extends ListenerRegistryBase {
    public UpdateListenerRegistry(ReceiverListener logger) {
        super(logger);
    }
}
