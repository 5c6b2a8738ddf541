package unnamed;

import java.io.IOException;
import java.util.UUID;

/**
 * Type adapter reading and writing UUID values as strings.
 */
public class UuidTypeAdapter extends ValueAdapter {

    /**
     * Read a UUID from the JSON stream
     */
    @Override
    public final Object read(JsonTokenReader jsonReader) {
        // Token kind 9 is consumed with skipNull and read back as a null UUID.
        if (jsonReader.peekToken() == 9) {
            jsonReader.skipNull();
            return null;
        }

        final String uuidString = jsonReader.readString();
        try {
            return UUID.fromString(uuidString);
        } catch (IllegalArgumentException cause) {
            // Malformed text is rethrown as JsonParseError. The message names the value and the
            // reader path, and the original cause is kept.
            throw new JsonParseError(TextJoiner.startBuilder("Failed parsing '", uuidString, "' as UUID; at path ")
                    .append(jsonReader.getPath()).toString(), cause);
        }
    }

    /**
     * Write a UUID to the JSON stream
     */
    @Override
    public final void write(JsonTokenWriter jsonWriter, Object object) throws IOException {
        UUID uuid = (UUID) object;
        // A null UUID passes null through to writeString.
        jsonWriter.writeString(uuid == null ? null : uuid.toString());
    }

}
