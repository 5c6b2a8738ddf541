package unnamed;

/**
 * Persistent set of context elements, looked up by their {@linkplain ContextKey key}.
 */
public interface CoroutineContextRef {

    ContextElement get(ContextKey key);

    /**
     * Returns a combined context; being persistent, this one is left unchanged.
     */
    CoroutineContextRef plus(CoroutineContextRef context);

    CoroutineContextRef minusKey(ContextKey key);

    Object fold(Object initial, kotlin.jvm.functions.Function2 operation);
}
