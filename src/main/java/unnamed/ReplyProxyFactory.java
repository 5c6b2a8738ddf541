package unnamed;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * Makes the app-side peer of a reply boundary object (kind 0: a ReplyProxyImpl); the boundary
 * keeps the peer, so one frame always gets the same proxy.
 */
public final class ReplyProxyFactory implements Callable<Object> {
    public final JsReplyProxyBoundaryInterface boundary;
    public final byte kind;

    public ReplyProxyFactory(JsReplyProxyBoundaryInterface boundary, byte kind) {
        this.boundary = boundary;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return new ReplyProxyImpl(boundary);
    }
}
