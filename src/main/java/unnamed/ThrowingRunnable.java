/*
 * Task whose run method may throw IOException or TaskException to its caller.
 */
package unnamed;

import java.io.IOException;

public interface ThrowingRunnable {
  void run() throws IOException, TaskException;
}
