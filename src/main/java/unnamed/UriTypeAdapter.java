/*
 * Converts java.net.URI values to and from JSON strings. b reads a value, c writes one, and null
 * stays null in both directions.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends mq4 {
    @Override
    public final Object b(final q12 in) {
        // A JSON null token is consumed and read as a null URI.
        if (in.K() ==   9) {
            in.G();
            return null;
        } else {
            try {
                final String s = in.I();
                // Besides a JSON null, the literal string "null" also becomes a null URI. Any
                // other string must parse as a URI, otherwise a g12 wrapping the
                // URISyntaxException is thrown.
                return s.equals("null") ? null : new URI(s);
            } catch (final URISyntaxException e) {
                throw new g12(e);
            }
        }
    }

    @Override
    public final void c(final a22 out, final Object value) throws IOException {
        final URI uri = (URI) value;
        out.E((uri == null) ? null : uri.toASCIIString());
    }
}
