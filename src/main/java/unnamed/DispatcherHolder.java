/*
 * Exposes one shared BoundAdapter, built at class load from the default callback adapter.
 */
package unnamed;

public final class DispatcherHolder {
    public static final BoundAdapter DEFAULT_DISPATCHER;

    static {
        ClientCallbackAdapter dispatcher = CallbackAdapters.defaultAdapter;
        DEFAULT_DISPATCHER = new BoundAdapter(dispatcher, 11);
    }
}
