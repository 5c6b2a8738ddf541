/*
 * Converts InetAddress values to and from JSON strings, with JSON null read as null and a null
 * address written as null.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonInput jsonReader) throws UnknownHostException {
        // 9 marks a JSON null token
        if (jsonReader.peekToken() == 9) {
            jsonReader.skipNull();
            return null;
        }

        String nextString = jsonReader.readString();

        // getByName parses a literal IP address directly but resolves a host name, which may need
        // a lookup and throws UnknownHostException when it fails.
        return InetAddress.getByName(nextString);
    }

    @Override
    public final void write(JsonOutput jsonWriter, Object value) throws IOException {
        InetAddress address = (InetAddress) value;
        // getHostAddress writes the numeric address, so a host name that was read comes back out
        // as its IP text.
        jsonWriter.writeValue(address == null ? null : address.getHostAddress());
    }
}
