/*
 * Runnable whose run does nothing; the int argument is ignored.
 */
package unnamed;

public final class NoOpRunnable implements Runnable {
	private NoOpRunnable() {
		throw null;
	}

	@Override
	public final void run() {
	}

	public NoOpRunnable(int unused) {
	}
}
