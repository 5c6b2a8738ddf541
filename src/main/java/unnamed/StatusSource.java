package unnamed;

import java.util.concurrent.Executor;

/** A state that listeners can follow: whether it is active, and subscribe/unsubscribe on an executor. */
public interface StatusSource {
    boolean isActive();

    void subscribe(Executor executor, StateListener listener);

    void unsubscribe(Executor executor, StateListener listener);
}
