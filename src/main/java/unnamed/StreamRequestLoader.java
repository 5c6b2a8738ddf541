/*
 * Blocks the loading thread in close until a stream request resolves. close registers this object
 * as a listener, asks the StreamManager for the stream and waits on a condition variable.
 * Callbacks set the volatile result fields and open the variable. close loops until it sees a URI,
 * the cancel flag or an error, and it removes both listener registrations in finally whatever the
 * outcome.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;

public final class StreamRequestLoader implements Loadable, StreamManagerListener, Listener2 {

    public final PlayerCore listener;
    public final StreamManager manager;
    public final DataSourceFactory request;
    public final PlaybackStateHolder pendingLoader;
    public final ConditionVariable waiter;

    public volatile Uri uri;
    public volatile String errorMessage;
    public volatile int errorCode;
    public volatile boolean cancelled;
    public volatile boolean errored;

    public StreamRequestLoader(StreamManager manager, PlayerCore listener, DataSourceFactory request, PlaybackStateHolder pendingLoader) {
        this.manager = manager;
        this.listener = listener;
        this.request = request;
        this.pendingLoader = pendingLoader;
        this.waiter = new ConditionVariable(0);
        this.errorCode = -1;
    }

    @Override
    public void onStreamManagerLoaded(Acceptor managerEvent) {
        LoadedStreamManager streamManager = (LoadedStreamManager) managerEvent.streamManager;
        // A null manager is recorded as an error and wakes close. A non-null one is handed to the
        // player core without waking it.
        if (streamManager == null) {
            errored = true;
            errorMessage = "streamManager is null after ads manager has been loaded";
            waiter.open();
            return;
        }
        listener.setAdsManager(streamManager);
    }

    @Override
    public void onEvent(Event event) {
        errored = true;
        // Newlines become spaces so the message stays on one line inside the IOException text
        // built in close.
        errorMessage = ((ErrorEvent) event).error.getMessage().replace('\n', ' ');
        errorCode = ChannelTypes.toErrorCode(((ErrorEvent) event).error.code);
        waiter.open();
    }

    @Override
    public void close() throws IOException {
        try {
            LoaderCallback callback = new LoaderCallback(this, (byte) 0);
            pendingLoader.callback = callback;
            manager.listeners.add(this);
            ((List) manager.messageRouter.value).add(this);
            manager.requestStream(request);
            // Block until the stream URI arrives, loading is cancelled or an error is reported.
            while (uri == null && !cancelled && !errored) {
                try {
                    // An interrupt is ignored, and the loop condition is read again.
                    waiter.await();
                } catch (InterruptedException e) {
                  /* do nothing */
                }
            }
            // close fails only when no URI arrived. A cancelled load with no error returns
            // normally.
            if (errored && uri == null) {
                throw new IOException(errorMessage + " [errorCode: " + errorCode + "]");
            }
        } finally {
            manager.listeners.remove(this);
            ((List) manager.messageRouter.value).remove(this);
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
