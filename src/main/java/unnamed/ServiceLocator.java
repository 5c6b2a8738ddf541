/*
 * Singleton that keeps the shared Registry and, when built, creates the FlagValueFactory singleton
 * with kind 4 if none exists.
 */
package unnamed;

public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    public final Registry repo;

    public ServiceLocator() {
        Registry existing = Registry.INSTANCE;
        if (FlagValueFactory.instance == null) {
            FlagValueFactory.instance = new FlagValueFactory((byte) 4);
        }
        this.repo = existing;
    }
}
