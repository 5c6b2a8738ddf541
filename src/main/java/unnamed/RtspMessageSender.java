/*
 * A Closeable that runs in one of two modes, chosen by its constructor. Mode 0 owns an output
 * stream and a started HandlerThread with a Handler on its looper. Mode 1 holds a selector, an
 * AtomicBoolean and a zero-permit Semaphore. close either posts a task to the handler thread and
 * waits for that thread to end, or closes the selector.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.spi.AbstractSelector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RtspMessageSender implements Closeable {
    public final byte mode;
    public final Closeable stream;
    public final Object thread;
    public final Object handler;

    public RtspMessageSender(Object readerOwner, OutputStream outputStream) { // the owning RTSP message channel (media3 rtsp is not served); unused here
        this.mode = 0;
        this.stream = outputStream;
        this.thread = new HandlerThread("ExoPlayer:RtspMessageChannel:Sender");
        ((HandlerThread) this.thread).start();
        // The thread must be started before getLooper is called, since getLooper waits until the
        // thread's looper exists.
        this.handler = new Handler(((HandlerThread) this.thread).getLooper());
    }

    @Override
    public final void close() throws IOException {
        switch (this.mode) {
            case 0:
                Handler handler = (Handler) this.handler;
                HandlerThread handlerThread = (HandlerThread) this.thread;
                // The task is queued behind any messages already posted to this handler.
                handler.post(new ToastRunnable(handlerThread, (byte) 18));
                try {
                    // Blocks the caller until the handler thread has terminated.
                    handlerThread.join();
                    return;
                } catch (InterruptedException unused) {
                    // If the wait is interrupted, the handler thread is interrupted instead, and
                    // close returns without waiting further.
                    handlerThread.interrupt();
                    return;
                }
            default:
                ((AbstractSelector) this.stream).close();
                return;
        }
    }

    public RtspMessageSender(AbstractSelector abstractSelector) {
        this.mode = 1;
        this.thread = new AtomicBoolean(false);
        this.handler = new Semaphore(0);
        this.stream = abstractSelector;
    }
}
