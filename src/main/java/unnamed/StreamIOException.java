/*
 * An IOException subtype that only carries a message.
 */
package unnamed;

import java.io.IOException;

public final class StreamIOException extends IOException {
   public StreamIOException(String message) {
      super(message);
   }
}
