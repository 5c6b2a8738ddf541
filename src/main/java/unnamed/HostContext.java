package unnamed;

/** The host a component is attached to. */
public interface HostContext {
}
