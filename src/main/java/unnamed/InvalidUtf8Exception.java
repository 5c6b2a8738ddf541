package unnamed;

/** A string that cannot be encoded as UTF-8, such as one with an unpaired surrogate (SdkUtils.utf8Length). */
public final class InvalidUtf8Exception extends IllegalArgumentException {
    public InvalidUtf8Exception(String message) {
        super(message);
    }
}
