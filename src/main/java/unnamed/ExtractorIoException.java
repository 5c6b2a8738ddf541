/*
 * Checked IOException subtype that carries only a message string, with no cause.
 */
package unnamed;

import java.io.IOException;

public final class ExtractorIoException extends IOException {
    public ExtractorIoException(final String str)
    {
        super(str);
    }
}
