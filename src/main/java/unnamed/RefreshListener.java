package unnamed;

/**
 * Told when the user pulled a page far enough to refresh it.
 */
public interface RefreshListener {
    void onRefresh();
}
