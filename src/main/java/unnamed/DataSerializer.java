/*
 * Serializer contract: supplies a default value, reads from a file stream and writes to an
 * OutputSink.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

public interface DataSerializer {
    Object getDefaultValue();

    Object readFrom(FileInputStream input) throws ads_mobile_sdk.ReadFailureException;

    void writeTo(Object value, OutputSink output) throws IOException;
}
