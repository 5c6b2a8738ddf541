/*
 * Parses a message from an InputStream. It creates a fresh instance from the prototype given to
 * the constructor, merges fields into it through the schema registered for its class, then makes
 * it immutable. Failures come out as ExtraIOException. The stream must end cleanly and required
 * fields must be set.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMessageParser implements StreamParser {

  public final Session message;

  // Makes sure the shared registry and constants are initialized before first use.
  static {
    InstanceHolder instance = InstanceHolder.instance;
    int value = ProtoFlags.DEFAULT;
  }

  public StreamMessageParser(Session message) {
    this.message = message;
  }

  /** Parses a message from the stream using the given extension registry. */
  public Session parseFrom(InputStream input, InstanceHolder extensionRegistry)
      throws ExtraIOException {
    // Input is read through a buffer of 4096 bytes.
    CodedReader codedInput = CodedReader.newInstance(input, 4096);
    Session message = this.message;
    int sharedFlags = Session.sharedFlags;
    Session queryParams = message.newInstance();
    try {
      FieldSchema schema = SchemaRegistry.INSTANCE.schemaFor(queryParams.getClass());
      InputReader reader = (InputReader) codedInput.wrapper;
      // A wrapper already attached to the reader is reused. Otherwise a new one is made.
      if (reader == null) {
        reader = new InputReader(codedInput);
      }
      schema.mergeFrom(queryParams, reader, extensionRegistry);
      schema.makeImmutable(queryParams);
    } catch (ExtraIOException e) {
      // An error raised by the stream itself is wrapped anew with the original as its cause. Other
      // parse errors are rethrown unchanged.
      if (e.thrownFromInputStream) {
        throw new ExtraIOException(e.getMessage(), e);
      }
      throw e;
    } catch (MissingFieldsException e) {
      throw e.asParseException();
    } catch (IOException e) {
      // An ExtraIOException carried as a cause is unwrapped and thrown directly.
      if (e.getCause() instanceof ExtraIOException) {
        throw (ExtraIOException) e.getCause();
      }
      throw new ExtraIOException(e.getMessage(), e);
    } catch (RuntimeException e) {
      if (e.getCause() instanceof ExtraIOException) {
        throw (ExtraIOException) e.getCause();
      }
      throw e;
    }
    // The last tag must be 0, meaning input ended at a message boundary.
    codedInput.checkLastTagWas(0);
    // A message missing required fields is rejected as a parse error.
    if (!Session.isInitialized(queryParams, true)) {
      throw new MissingFieldsException().asParseException();
    }
    return queryParams;
  }
}
