package unnamed;

/** The socket of a proxied connection. */
public interface ProxySocket {
    boolean isOpen();
}
