package unnamed;

import java.util.LinkedHashMap;

/** One access watcher per VIP Plus login, kept for the life of the process. */
public final class AccessWatchers {
    public static final LinkedHashMap registry = new LinkedHashMap();

    private AccessWatchers() {
    }
}
