/*
 * Contract for reading a value from a file stream, writing it, and supplying a default.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

public interface Serializer {
    Object getDefaultValue();

    Object readFrom(FileInputStream inputStream) throws ads_mobile_sdk.f21;

    void writeTo(Object obj, DataWriter dataWriter) throws IOException;
}
