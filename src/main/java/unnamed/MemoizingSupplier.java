/*
 * Caches a supplier's first result: the delegate runs once under the instance monitor, and later
 * calls return the stored value. The transient cache fields reset on deserialization, so the
 * delegate runs again.
 */
package unnamed;

import java.io.Serializable;
import com.google.common.base.Supplier;
import java.util.Objects;

public final class MemoizingSupplier<T extends Object> implements Supplier<T>, Serializable {
  public final Supplier<T> delegate;
  public transient volatile boolean initialized;
  // "value" does not need to be volatile; visibility piggy-backs
  // on volatile read of "initialized".
  public transient T value;

  public MemoizingSupplier(Supplier<T> delegate) {
    Objects.requireNonNull(delegate);
    this.delegate = delegate;
  }

  @Override
  public final T get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (this) {
        if (!initialized) {
          // If the delegate throws, initialized stays false and a later call retries.
          T t = delegate.get();
          value = t;
          // Written after value, so a reader seeing true also sees the value.
          initialized = true;
          return t;
        }
      }
    }
    return value;
  }

  @Override
  public final String toString() {
    Object delegate;
    if (initialized) {
      delegate = "<supplier that returned " + value + ">";
    } else {
      delegate = this.delegate;
    }
    return "Suppliers.memoize(" + delegate + ")";
  }

  public final transient Object lock = new Object();
}
