package unnamed;

/** Attaches a component to its host, linking its handle into the host's chain. */
public interface LinkCallback {
    void attach(HostContext host, LinkedHandle handle);
}
