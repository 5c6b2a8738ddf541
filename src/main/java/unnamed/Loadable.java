/*
 * Contract for a load that can be cancelled and closed; closing may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Loadable {
    void cancel();

    void close() throws IOException;
}
