/*
 * Cronet exception type that carries a message and an underlying cause.
 */
package unnamed;

import org.chromium.net.CronetException;

public final class CronetFailure extends CronetException {
	public CronetFailure(String message, Throwable cause) {
		super(message, cause);
	}
}
