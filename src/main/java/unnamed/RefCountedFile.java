/*
 * Shares one RandomAccessFile among readers and delays closing it while readers are counted open.
 * The ReentrantLock guards closed and openCount, while file calls run under the object's monitor.
 * close marks the object closed at once, so later openReader and size calls throw. It only closes
 * the file when openCount is zero.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class RefCountedFile implements Closeable {
    public final RandomAccessFile file;

    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Raised by each openReader; close leaves the file open while it is above zero.
     */
    public int openCount;

    public boolean closed;

    public RefCountedFile(RandomAccessFile file) {
        this.file = file;
    }

    public final SliceReader openReader(long start) {
        ReentrantLock lock;
        lock = this.lock;
        lock.lock();

        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }

            ++this.openCount;
        } finally {
            lock.unlock();
        }

        // The reader is created after the lock is released; the count already includes it.
        return new SliceReader(this, start);
    }

    public final long size() throws IOException {
        ReentrantLock lock;
        lock = this.lock;
        lock.lock();

        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            lock.unlock();
        }

        synchronized (this) {
            long length = this.file.length();
            return length;
        }
    }

    @Override
    public final void close() {
        try {
            ReentrantLock lock;
            lock = this.lock;
            lock.lock();

            try {
                if (this.closed) {
                    return;
                }

                this.closed = true;
                // The file stays open while readers are still in use.
                if (this.openCount != 0) {
                    return;
                }
            } finally {
                lock.unlock();
            }

            synchronized (this) {
                this.file.close();
            }
        } catch (Throwable thrown) {
            // close declares no checked exception, so an IOException from the file leaves
            // unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
