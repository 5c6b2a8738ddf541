package unnamed;

/** Lets the app answer the page that posted a message: a string or an array buffer. */
public interface ReplyProxy {
    void postMessage(String message);

    void postMessage(byte[] arrayBuffer);
}
