/*
 * Converts StringBuffer values to and from JSON strings, mapping null to a JSON null both ways.
 */
package unnamed;

import java.io.IOException;

public class StringBufferAdapter extends TypeAdapter {
    @Override // unnamed.TypeAdapter
    public final void write(JsonOutput jsonWriter, Object value) throws IOException {
        StringBuffer stringBuffer = (StringBuffer) value;
        jsonWriter.value(stringBuffer == null ? null : stringBuffer.toString());
    }

    @Override // unnamed.TypeAdapter
    public final Object read(JsonInput in) {
        // A token of type 9 is consumed with nextNull and read as null. Any other token is read
        // with nextString.
        if (in.peek() != 9) {
            return new StringBuffer(in.nextString());
        }
        in.nextNull();
        return null;
    }
}
