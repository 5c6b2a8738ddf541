package unnamed;

/**
 * The loading state of a view that loads in the background: whether a load runs, how many attempts were made, and
 * the listener told when the state changes (refresh).
 */
public final class LoadingState {
    public boolean loading;
    public int attempts;
    public Runnable onChanged;

    public final void refresh() {
        Runnable listener = this.onChanged;
        if (listener != null) {
            listener.run();
        }
    }
}
