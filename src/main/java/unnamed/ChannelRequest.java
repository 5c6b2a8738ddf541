package unnamed;

import java.net.HttpURLConnection;
import java.nio.channels.ReadableByteChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A URL request read through a byte channel (ErrorListener kind 26). state: 5 reading, 7 done;
 * readCount counts the reads made; tasks such as the disconnect run on the request's network executor.
 */
public final class ChannelRequest {
    public ReadableByteChannel channel;
    public int readCount;
    public final CallbackDispatcher dispatcher;
    public ResponseDetails responseDetails;
    public final AtomicInteger state = new AtomicInteger();
    public final Executor networkExecutor;
    public HttpURLConnection connection;

    public ChannelRequest(CallbackDispatcher dispatcher, Executor networkExecutor) {
        this.dispatcher = dispatcher;
        this.networkExecutor = networkExecutor;
    }

    /** Runs task on the network executor; name says which step it is when it fails. */
    public final void runTask(String name, Runnable task) {
        this.networkExecutor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                throw new IllegalStateException(name + " failed", e);
            }
        });
    }

    /** Closes the connection, once. */
    public final void disconnect() {
        HttpURLConnection current = this.connection;
        if (current != null) {
            this.connection = null;
            current.disconnect();
        }
    }
}
