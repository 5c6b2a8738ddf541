package unnamed;

import java.io.IOException;

/** Writes the fields of a protocol-buffer message through a writer. */
public interface SchemaWriter {
    void writeTo(Object writer, ProtoMessage message) throws IOException;
}
