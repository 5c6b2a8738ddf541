/*
 * Queue-like contract for passing objects, with a settable timeout.
 */
package unnamed;

public interface ObjectPipe {
    void clear();

    void flush();

    Object peek();

    Object poll();

    void offer(Object e);

    void setTimeout(long timeout);
}
