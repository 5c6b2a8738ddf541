package unnamed;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** The reply channel of one page frame, on the web view library's reply proxy. */
public final class ReplyProxyImpl extends JavaScriptReplyProxyImpl implements ReplyProxy {
    public ReplyProxyImpl(JsReplyProxyBoundaryInterface boundary) {
        super(boundary);
    }
}
