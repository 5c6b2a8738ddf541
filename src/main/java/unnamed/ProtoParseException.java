package unnamed;

/**
 * Thrown when the bytes of a protocol-buffer message cannot be parsed (truncated input, a bad tag
 * or a message over the size limit). Unchecked, so parse calls need no throws clause.
 */
public class ProtoParseException extends RuntimeException {
    public ProtoParseException(String message) {
        super(message);
    }

    public ProtoParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
