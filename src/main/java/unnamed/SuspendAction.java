/*
 * Suspending action that takes a boolean flag and a continuation and returns an Object result.
 */
package unnamed;
import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object run(boolean flag, Continuation continuation);
}
