/*
 * Handler built on a Session, with all behaviour taken from BaseHandler.
 */
package unnamed;

public final class DelegatingWrapper extends BaseHandler {
    public DelegatingWrapper(Session session) {
        super(session);
    }
}
