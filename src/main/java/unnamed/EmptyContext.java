/*
 * A coroutine context that holds no elements. Adding a context returns that context unchanged,
 * every lookup returns null, folding hands back the initial value untouched, and removing a key
 * returns this same singleton.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContext, Serializable {
	public static final EmptyContext INSTANCE = new EmptyContext();

	@Override
	public final CoroutineContext plus(CoroutineContext context) {
		return context;
	}

	@Override
	public final CoroutineContext.Element get(CoroutineContext.Key key) {
		return null;
	}

	@Override
	public final Object fold(Object initial, Function2 operation) {
		return initial;
	}

	@Override
	public final CoroutineContext minusKey(CoroutineContext.Key key) {
		return this;
	}

	@Override
	public final int hashCode() {
		// All instances hash alike, consistent with the context carrying no state.
		return 0;
	}

	@Override
	public final String toString() {
		return "EmptyCoroutineContext";
	}
}
