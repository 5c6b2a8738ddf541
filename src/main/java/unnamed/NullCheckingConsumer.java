package unnamed;

import java.util.function.Consumer;

/**
 * Accepts nothing: every call ends in an exception.
 */
public final class NullCheckingConsumer<T> implements Consumer<T> {

    // Always throws: a NullPointerException for null, a ClassCastException otherwise.
    @Override
    public void accept(T t) {
        if (t == null) {
            SharedState state = StateHolder.state;
            throw null;
        }
        throw new ClassCastException();
    }
}
