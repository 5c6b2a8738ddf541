/*
 * Converts AtomicInteger to and from a single JSON number through Gson. Reading wraps the next int
 * token in a new AtomicInteger and reports malformed numbers as JsonSyntaxException. Writing emits
 * the current value.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerAdapter extends TypeAdapter {
    @Override // unnamed.JsonTypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        try {
            return new AtomicInteger(jsonReader.nextInt());
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override // unnamed.JsonTypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Writes the value read at this moment, so later updates are not reflected.
        jsonWriter.value(((AtomicInteger) obj).get());
    }
}
