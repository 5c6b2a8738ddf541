package unnamed;

import java.io.Serializable;

/**
 * This is the identity context. Adding to it returns the other context, removing a key returns
 * itself, lookups always give null, and fold returns the initial value untouched.
 */
public final class EmptyContext implements ExecutionContext, Serializable {
	public static final EmptyContext INSTANCE = new EmptyContext();

	@Override
	public final ExecutionContext plus(ExecutionContext context) {
		return context;
	}

	@Override
	public final ContextElement get(ContextKey key) {
		return null;
	}

	@Override
	public final Object fold(Object initial, SuspendFunction operation) {
		return initial;
	}

	@Override
	public final ExecutionContext minusKey(ContextKey key) {
		return this;
	}

	@Override
	public final int hashCode() {
		return 0;
	}

	@Override
	public final String toString() {
		return "EmptyCoroutineContext";
	}
}
