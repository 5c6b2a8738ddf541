/*
 * Gives each thread the given name and the lowest Java priority.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes the named background threads of a one-thread loader, at background priority. */
public final class ThreadFactoryHelper implements ThreadFactory {
    public final String name;
    public final byte kind;

    public ThreadFactoryHelper(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Process.setThreadPriority without a thread id applies to the calling thread, so it runs
        // inside the new thread, before the task, to lower its Linux priority as well.
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
