/*
 * Lazily creates one process-wide ServiceLocator that owns a Registry. The volatile field and the
 * locked re-check let concurrent callers share a single, fully built instance.
 */
package unnamed;

public final class ServiceLocator extends unnamed.Checks2 {

    public static final unnamed.InstanceFactory FACTORY = new unnamed.InstanceFactory((byte) 0);

    public static volatile unnamed.ServiceLocator singleton;

    public final unnamed.Registry registry;

    public ServiceLocator() {
        super((byte) 13);
        this.registry = new unnamed.Registry();
    }

    public static unnamed.ServiceLocator getInstance() {
        // Once the instance exists, this path returns it without taking the lock.
        if (singleton != null) {
            return singleton;
        }
        synchronized (unnamed.ServiceLocator.class) {
            // The check is repeated under the lock so that two racing callers create only one
            // instance.
            if (singleton == null) {
                singleton = new unnamed.ServiceLocator();
            }
        }
        return singleton;
    }
}
