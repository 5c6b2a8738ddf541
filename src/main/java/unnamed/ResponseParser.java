/*
 * Generic contract that turns an Environment2 into a T and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ResponseParser<T> {
    T parse(Environment2 environment2) throws IOException;
}
