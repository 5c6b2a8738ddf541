/*
 * Holds four shared ProtocolHandler constants that cover both boolean flag values, with and
 * without the EmptyCoroutineMarker instance. The class is abstract and declares nothing else. The
 * marker variants are built in the static block after the two null variants.
 */
package unnamed;

public abstract class ProtocolHandlers {

    public static final unnamed.ProtocolHandler PLAIN = new unnamed.ProtocolHandler(null, false);
    public static final unnamed.ProtocolHandler SECURE = new unnamed.ProtocolHandler(null, true);
    public static final unnamed.ProtocolHandler PLAIN_SESSION;
    public static final unnamed.ProtocolHandler SECURE_SESSION;

    static {
        unnamed.EmptyCoroutineMarker marker = unnamed.EmptyCoroutineMarker.INSTANCE;
        PLAIN_SESSION = new unnamed.ProtocolHandler(marker, false);
        SECURE_SESSION = new unnamed.ProtocolHandler(marker, true);
    }
}
