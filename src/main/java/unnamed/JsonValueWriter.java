/*
 * Declares writing a boolean or string value, each returning a JsonValueWriter so calls can be
 * chained.
 */
package unnamed;

import java.io.IOException;

public interface JsonValueWriter {
    JsonValueWriter writeBoolean(boolean z) throws IOException;

    JsonValueWriter writeString(String str) throws IOException;
}
