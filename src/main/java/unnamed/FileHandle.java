/*
 * Wraps a RandomAccessFile that FileSection views share, and counts open sections under a
 * ReentrantLock. close marks the handle closed but closes the file only when openCount is zero, so
 * the file stays open after close while sections are still counted. Direct file access such as
 * length and close is done while holding the handle's own monitor.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A reference-counted file handle.
 */
public final class FileHandle implements Closeable {
    public final RandomAccessFile file;
    public final ReentrantLock lock = new ReentrantLock();
    public boolean closed;
    public int openCount;

    public FileHandle(RandomAccessFile file) {
        this.file = file;
    }

    public final FileSection openSection(long offset) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            // Each successful call adds one to openCount; the FileSection itself is created after
            // the lock is released.
            this.openCount++;
        } finally {
            lock.unlock();
        }
        return new FileSection(this, offset);
    }

    @Override
    public final void close() {
        try {
            ReentrantLock lock = this.lock;
            lock.lock();
            try {
                if (this.closed) {
                    return;
                }
                this.closed = true;
                // With sections still counted, the handle is only marked closed and the file is
                // left open.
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
            // An IOException from closing the file escapes unchecked, because close here declares
            // no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public final long size() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            lock.unlock();
        }
        synchronized (this) {
            return this.file.length();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
