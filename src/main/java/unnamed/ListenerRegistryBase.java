package unnamed;

import java.util.HashSet;
import java.util.Set;

/** A set of registered listeners with the logger that reports what the registry receives. */
public class ListenerRegistryBase {
    public final ReceiverListener logger;
    public final Set listeners = new HashSet();

    public ListenerRegistryBase(ReceiverListener logger) {
        this.logger = logger;
    }
}
