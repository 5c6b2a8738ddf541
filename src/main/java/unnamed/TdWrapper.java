/*
 * BaseRequest subtype that passes its RequestMessage straight to the superclass and adds nothing
 * else.
 */
package unnamed;

public final class TdWrapper extends BaseRequest {
	public TdWrapper(RequestMessage msg) {
		super(msg);
	}
}
