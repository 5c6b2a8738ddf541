/*
 * Passes every write and flush straight to the wrapped FileOutputStream but ignores close. Code
 * that closes this wrapper therefore leaves the underlying stream open.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class FileOutputStreamWrapper extends OutputStream {
  public final FileOutputStream stream;

  public FileOutputStreamWrapper(FileOutputStream fileOutputStream) {
    this.stream = fileOutputStream;
  }

  // Closing is intentionally a no-op; the underlying stream stays open.
  @Override
  public final void close() {
  }

  @Override
  public final void flush() throws IOException {
    this.stream.flush();
  }

  @Override
  public final void write(byte[] bytes) throws IOException {
    // A null array fails here with NullPointerException before the file stream is touched.
    Objects.requireNonNull(bytes);
    this.stream.write(bytes);
  }

  @Override
  public final void write(int b) throws IOException {
    this.stream.write(b);
  }

  @Override
  public final void write(byte[] bytes, int off, int len) throws IOException {
    Objects.requireNonNull(bytes);
    this.stream.write(bytes, off, len);
  }
}
