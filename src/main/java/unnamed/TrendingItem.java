package unnamed;

/**
 * One trending search: the query text and how often it was searched (0 when unknown).
 */
public final class TrendingItem {
    public String title;
    public int resultCount;

    public TrendingItem() {
    }

    public TrendingItem(String title, int resultCount) {
        this.title = title;
        this.resultCount = resultCount;
    }

    public final String getTitle() {
        return title;
    }
}
