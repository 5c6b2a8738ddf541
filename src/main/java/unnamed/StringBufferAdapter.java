/*
 * Gson adapter that writes a StringBuffer as a JSON string and reads a JSON string back into a new
 * StringBuffer, mapping null to JSON null both ways.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringBufferAdapter extends TypeAdapter {
    @Override // unnamed.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        StringBuffer stringBuffer = (StringBuffer) value;
        jsonWriter.value(stringBuffer == null ? null : stringBuffer.toString());
    }

    @Override // unnamed.TypeAdapter
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            // nextString also accepts a JSON number token and returns its text.
            return new StringBuffer(in.nextString());
        }
        // The null token must be consumed so the reader moves on to the next value.
        in.nextNull();
        return null;
    }
}
