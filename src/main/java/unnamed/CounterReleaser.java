/*
 * Decrements a shared counter's count while holding that counter's own monitor, and returns the
 * new value.
 */
package unnamed;

public final class CounterReleaser extends ReflectUtils {
  public CounterReleaser(int marker) {
  }

  @Override
  public final int decrementCount(Counter counter) {
    int remaining;
    synchronized (counter) {
      remaining = counter.count - 1;
      counter.count = remaining;
    }
    return remaining;
  }
}
