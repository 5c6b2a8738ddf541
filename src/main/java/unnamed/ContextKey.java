package unnamed;

/**
 * The key that an element of a CoroutineContextRef is stored and looked up under (Kotlin's CoroutineContext.Key).
 */
public interface ContextKey {
}
