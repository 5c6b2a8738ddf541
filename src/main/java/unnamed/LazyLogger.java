/*
 * Holds one java.util.logging.Logger for a name and creates it on first request with
 * double-checked locking. The volatile field is read without a lock, then checked again while
 * holding the lock object. The constructor's kind chooses that lock: ClassLock for 2,
 * ThreadSafeLock for 3, and a plain Object otherwise.
 */
package unnamed;

import java.util.logging.Logger;

/** A {@link Logger} factory which caches a {@link Logger} by class name. */
public final class LazyLogger {
  /**
   * volatile lets a thread that reads without the lock see a logger another thread has fully
   * created.
   */
  public volatile Object cachedLogger;
  public final Object lock;
  public final String name;
  public final byte kind;

  public LazyLogger(final String name, DeviceFetchHandler deviceFetchHandler,
      ExecutorHolder executorHolder, CoroutineScopeHolder coroutineScopeHolder) {
    this.kind = 1;
    this.name = name;
    this.lock = new Object();
  }

  public LazyLogger(Class cls, byte kind) {
    this.kind = kind;
    switch (kind) {
      default: {
        this.lock = new Object();
        this.name = cls.getName();
        break;
      }
      case 2: {
        this.lock = new ClassLock();
        this.name = cls.getName();
        break;
      }
      case 3: {
        this.lock = new ThreadSafeLock();
        this.name = cls.getName();
        break;
      }
    }
  }

  /** A {@link Logger} instance for the class name. */
  public final Logger getLogger() {
    Logger logger = (Logger) this.cachedLogger;
    Object source;
    if (logger == null) {
      source = this.lock;
      synchronized (source) {
        // Another thread may have created the logger while this one waited for the lock.
        logger = (Logger) this.cachedLogger;
        if (logger == null) {
          logger = Logger.getLogger(this.name);
          this.cachedLogger = logger;
        }
      }
    }
    return logger;
  }
  

  /**
   * Kind 2 casts the lock to ClassLock. Every other kind casts it to ThreadSafeLock, so this works
   * for instances built with kind 2 or 3.
   */
  public final Logger getLoggerByKind() {
    switch (kind) {
      default: {
        Logger res = (Logger) this.cachedLogger;
        Object source = res;
        if (source == null) {
          source = (ThreadSafeLock) this.lock;
          synchronized (source) {
            res = (Logger) this.cachedLogger;
            if (res == null) {
              res = Logger.getLogger(this.name);
              this.cachedLogger = res;
            }
          }
          source = res;
        }
        return res;
      }
      case 2: {
        Logger res = (Logger) this.cachedLogger;
        Object source = res;
        if (source == null) {
          source = (ClassLock) this.lock;
          synchronized (source) {
            res = (Logger) this.cachedLogger;
            if (res == null) {
              res = Logger.getLogger(this.name);
              this.cachedLogger = res;
            }
          }
          source = res;
        }
        return res;
      }
    }
  }
}
