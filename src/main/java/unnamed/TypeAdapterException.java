package unnamed;

/** A type the JSON reflection adapter cannot build or read; kind tells which step failed. */
public final class TypeAdapterException extends RuntimeException {
    public final byte kind;

    public TypeAdapterException(String message, byte kind) {
        super(message);
        this.kind = kind;
    }
}
