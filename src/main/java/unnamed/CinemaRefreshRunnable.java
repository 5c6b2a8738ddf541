package unnamed;

/**
 * Posted on the cinema list after its rows changed or the tab came back (kind 0) and after each
 * scroll of the list (kind 3): once the layout is done, the next page of sections is requested if
 * the end of the list is in view.
 */
public final class CinemaRefreshRunnable implements Runnable {
    public final CinemaFragment fragment;
    public final byte kind;

    public CinemaRefreshRunnable(CinemaFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.loadMoreIfNeeded();
        }
    }
}
