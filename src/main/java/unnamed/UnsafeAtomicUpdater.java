/*
 * Atomic updates of a future's fields through sun.misc.Unsafe. The static block gets Unsafe,
 * directly or through a privileged action, and resolves five field offsets once. The cas methods
 * compare-and-swap at those offsets. The getAndClear methods swap a field to a tombstone and
 * return what it held before. If any lookup fails, UNSAFE is left null and the offsets resolved so
 * far keep their values, while the rest stay 0.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicUpdater extends AutoBrowseHelper {
	public static final Unsafe UNSAFE;
	public static final long stateOffset;
	public static final long dataOffset;
	public static final long nextOffset;
	public static final long threadOffset;
	public static final long waitersOffset;

	@Override
	public final boolean casNext(FutureState node, Waiter cmp, Waiter val) {
		// Retry until the swap succeeds or the field no longer holds the expected value
		while (true) {
			if (UNSAFE.compareAndSwapObject(node, waitersOffset, cmp, val)) {
				return true;
			}
			if (UNSAFE.getObject(node, waitersOffset) != cmp) {
				return false;
			}
		}
	}

	@Override
	public final Waiter getAndClearNext(FutureState node) {
		Waiter waiter;
		do {
			// Returns the waiter that was swapped out, or TOMBSTONE when the field already held
			// it. A failed swap rereads the field and tries again.
			waiter = node.c;
		} while (Waiter.TOMBSTONE != waiter && !this.casNext(node, waiter, Waiter.TOMBSTONE));

		return waiter;
	}

	@Override
	public final Listener getAndClearState(FutureState node) {
		Listener previous;
		while (true) {
			Listener val = node.b;
			Listener tombstone = Listener.TOMBSTONE;
			// Same tombstone swap as for waiters, applied to the state field.
			if (tombstone == val || this.casState(node, val, Listener.TOMBSTONE)) {
				previous = val;
				break;
			}
		}

		return previous;
	}

	@Override
	public final void setNext(Waiter node, Waiter next) {
		// A plain store at nextOffset, not a compare-and-swap.
		UNSAFE.putObject(node, nextOffset, next);
	}

	@Override
	public final void setThread(Waiter node, Thread thread) {
		UNSAFE.putObject(node, threadOffset, thread);
	}

	@Override
	public final boolean casState(FutureState node, Listener cmp, Listener val) {
		while (true) {
			// Retries while the swap fails but the field still holds cmp. Returns false as soon as
			// it holds something else.
			if (UNSAFE.compareAndSwapObject(node, stateOffset, cmp, val)) {
				return true;
			}
			if (UNSAFE.getObject(node, stateOffset) != cmp) {
				return false;
			}
		}
	}

	@Override
	public final boolean casValue(FutureState node, Object cmp, Object val) {
		while (true) {
			if (UNSAFE.compareAndSwapObject(node, dataOffset, cmp, val)) {
				return true;
			}
			if (UNSAFE.getObject(node, dataOffset) != cmp) {
				return false;
			}
		}
	}

	static {
		Unsafe unsafe;
		Unsafe initialized = null;
		long waiters = 0L;
		long state = 0L;
		long data = 0L;
		long thread = 0L;
		long next = 0L;
		// break init skips the offset lookup, so the offsets stay 0 and UNSAFE stays null.
		init:
		{
			try {
				unsafe = Unsafe.getUnsafe();
			} catch (SecurityException ex) {
				try {
					// Reached only when getUnsafe throws SecurityException.
					unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeLookupAction((byte) 0));
				} catch (PrivilegedActionException ex2) {
					Logger3.error("Could not initialize intrinsics", ex2.getCause());
					break init;
				}
			}

			// Offsets are looked up by the field names the compiled classes carry
			try {
				waiters = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("c"));
				state = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("b"));
				data = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("a"));
				thread = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("a"));
				next = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("b"));
				// Set only once all five offsets have been found, so a non-null UNSAFE means every
				// offset was resolved.
				initialized = unsafe;
			} catch (NoSuchFieldException ex) {
				Logger4.error(ex);
			}
		}

		// Each static final gets its single assignment here, after the labelled block.
		waitersOffset = waiters;
		stateOffset = state;
		dataOffset = data;
		threadOffset = thread;
		nextOffset = next;
		UNSAFE = initialized;
	}
}
