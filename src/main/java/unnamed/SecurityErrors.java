package unnamed;

import java.security.GeneralSecurityException;

/**
 * Raises a GeneralSecurityException from code whose signature does not declare it (a provider
 * lookup, a key parser behind a plain interface): the checked exception leaves unchanged.
 */
public final class SecurityErrors {
    private SecurityErrors() {
    }

    public static void raise(String message, Throwable cause) {
        throw SecurityErrors.<RuntimeException>sneakyThrow(new GeneralSecurityException(message, cause));
    }

    /** Raises a GeneralSecurityException with the message alone. */
    public static void throwMessage(String message) {
        throw SecurityErrors.<RuntimeException>sneakyThrow(new GeneralSecurityException(message));
    }

    /** The cause's message is appended to the given text. */
    public static void throwWithCause(String message, Throwable cause) {
        raise(message + cause.getMessage(), cause);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
