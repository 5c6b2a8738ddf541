/*
 * Chainable contract: each method writes one value under a Firebase FieldDescriptor and returns a
 * ValueWriter.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeValue(FieldDescriptor writer, Object value) throws IOException;
    ValueWriter writeInt(FieldDescriptor writer, int value) throws IOException;
    ValueWriter writeLong(FieldDescriptor writer, long value) throws IOException;
}
