/*
 * Gson adapter that reads and writes a JSON boolean, mapping JSON null to a Java null in both
 * directions.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader json) throws IOException {
        // A JSON null must be consumed with nextNull before returning so the reader moves past it;
        // any other non-boolean token makes nextBoolean throw.
        if (json.peek() == JsonToken.NULL) {
            json.nextNull();
            return null;
        }
        return json.nextBoolean();
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A value that is not a Boolean fails this cast; a null Boolean is written as JSON null by
        // JsonWriter.value.
        Boolean b = (Boolean) value;
        out.value(b);
    }
}
