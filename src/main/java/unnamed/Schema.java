/*
 * Declares the per-message-type operations that callers apply to message objects, covering
 * serialization, parsing, merging, size, equality, hashing, initialization checks and access to
 * the default instance.
 */
package unnamed;

import java.io.IOException;

public interface Schema
{
    void writeTo(Object T);

    void mergeFrom(Object source, Object target);

    void writeField(Object Message, FieldWriter writer) throws WriteException;

    int getSerializedSize(MessageInfo message);

    boolean equalsMessage(MessageInfo first, MessageInfo second);

    int hashMessage(MessageInfo message);

    void readFrom(Object message, Reader reader, ExtensionRegistry extensionRegistry) throws IOException;

    boolean isInitialized(Object message);

    MessageInfo getDefaultInstance();
}
