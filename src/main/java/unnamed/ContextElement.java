package unnamed;

/**
 * One element of a CoroutineContextRef, itself a context holding only this element (Kotlin's
 * CoroutineContext.Element).
 */
public interface ContextElement extends CoroutineContextRef {
    ContextKey getKey();
}
