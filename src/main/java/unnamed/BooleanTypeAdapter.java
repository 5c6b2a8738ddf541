package unnamed;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonInput json) {
        if (json.peek() == 9) {
            json.nextNull();
            return null;
        }
        return json.nextBoolean();
    }

    @Override
    public final void write(JsonOutput out, Object value) throws IOException {
        Boolean b = (Boolean) value;
        out.value(b == null ? "null" : b.toString());
    }
}
