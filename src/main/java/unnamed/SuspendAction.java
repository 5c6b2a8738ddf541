package unnamed;

public interface SuspendAction {
    /**
     * Suspending action that takes one flag.
     */
    Object run(boolean flag, Continuation2 continuation);
}
