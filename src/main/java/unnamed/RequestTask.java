package unnamed;

import java.nio.ByteBuffer;

/**
 * A step of a URL request (ErrorListener kind 26). Kind 1: tell the callback the request succeeded;
 * kind 2: disconnect the request (first is the ChannelRequest); kind 9: hand the callback the buffer
 * just read. For kinds 1 and 9, first is the CallbackDispatcher and second the ResponseDetails.
 */
public final class RequestTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public RequestTask(Object first, byte kind) {
        this(first, null, null, kind);
    }

    public RequestTask(Object first, Object second, byte kind) {
        this(first, second, null, kind);
    }

    public RequestTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((ChannelRequest) this.first).disconnect();
                return;
            case 9: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.first;
                ResponseDetails details = (ResponseDetails) this.second;
                try {
                    dispatcher.callback.onReadCompleted(dispatcher.request, details.info, (ByteBuffer) this.third);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            default: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.first;
                ResponseDetails details = (ResponseDetails) this.second;
                dispatcher.callback.onSucceeded(dispatcher.request, details.info);
            }
        }
    }
}
