package unnamed;

/**
 * Declares no members of its own; everything comes from ListenerBase.
 */
public interface PlayerListener extends ListenerBase {
}
