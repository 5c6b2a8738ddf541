package unnamed;

import java.util.ArrayList;

/** Answer of the universal search: the total and the result sections (SearchSection). */
public final class SearchResult {
    public int totalCount;
    /** The total is shown only when the server reports it as exact. */
    public boolean showCount = true;
    public ArrayList sections = new ArrayList<>();
}
