package unnamed;

import java.util.ArrayList;

/** Answer of the universal search: the total and the result sections (SearchSection). */
public final class SearchResult {
    public int total;
    public boolean totalIsExact = true;
    public ArrayList sections = new ArrayList<>();
}
