/*
 * Ties a ThreadEventLoop to a fixed thread given at construction, reported by getThread.
 */
package unnamed;

public final class ThreadContext extends ThreadEventLoop {
    public final Thread thread;

    public ThreadContext(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
