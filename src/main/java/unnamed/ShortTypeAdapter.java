/*
 * Converts JSON numbers to and from short values, passing nulls through in both directions.
 */
package unnamed;

import java.io.IOException;

public class ShortTypeAdapter extends JsonTypeAdapter {
    public ShortTypeAdapter() {
        super();
    }

    @Override
    public final Object read(g42 reader) {
        // 9 marks a null token
        if (reader.peekKind() == 9) {
            reader.skipNull();
            return null;
        }
        int value;
        // Non-numeric input surfaces as a JsonValueException wrapping the parse error.
        try {
            value = reader.readInt();
        } catch (NumberFormatException e) {
            throw new JsonValueException(e);
        }
        // Accepts -32768 through 65535, so 40000 passes this check and the cast wraps it to
        // -25536.
        if (value > 65535 || value < -32768) {
            throw new JsonValueException(StringBuilders.start("Lossy conversion from ", value, " to short; at path ").append(reader.path(true)).toString());
        }
        return (short) value;
    }

    @Override
    public final void write(o42 writer, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            writer.writeNull();
            return;
        }
        // shortValue narrows any larger number before it is written.
        writer.writeNumber(number.shortValue());
    }
}
