package unnamed;

import java.io.IOException;

/**
 * Thrown when a URI or an encoded input does not have the form the reader needs.
 */
public class InvalidUriException extends IOException {
    public InvalidUriException(String message) {
        super(message);
    }
}
