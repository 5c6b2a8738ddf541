package unnamed;

/**
 * Work ChannelsFragment posts to its grid. Kind 0 puts back the scroll position saved when the
 * fragment was paused. Kind 1 (after a page was shown) loads the next page while the grid does not
 * yet fill the screen, since no scroll would then ask for it.
 */
public final class RestoreScrollRunnable implements Runnable {
    public final ChannelsFragment fragment;
    public final byte kind;

    public RestoreScrollRunnable(ChannelsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded() || fragment.recyclerView == null) {
            return;
        }
        if (kind == 0) {
            if (fragment.recyclerState != null && fragment.recyclerView.getLayoutManager() != null) {
                fragment.recyclerView.getLayoutManager().onRestoreInstanceState(fragment.recyclerState);
                fragment.recyclerState = null;
            }
            return;
        }
        if (!fragment.loading && fragment.hasMorePages() && !fragment.recyclerView.canScrollVertically(1)) {
            fragment.requestPage(false);
        }
    }
}
