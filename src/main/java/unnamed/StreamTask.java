package unnamed;

import java.io.IOException;

/** Work done on its own thread; the I/O error it ended with, if any, is kept for the waiting caller. */
public final class StreamTask {
    public final Thread worker;
    public volatile IOException error;

    public StreamTask(Thread worker) {
        this.worker = worker;
    }
}
