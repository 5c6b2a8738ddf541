/*
 * Converts Java arrays of any component type to and from JSON arrays, with a null array stored as
 * JSON null and back. Writing sends each element through the wrapped component adapter. Reading
 * gathers the elements in a list before building an array of the exact length.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import com.google.gson.Gson;

public final class ArrayTypeAdapter extends JsonTypeAdapter {
    public static final ArrayTypeAdapterFactory FACTORY = new ArrayTypeAdapterFactory();
    public final TypeAdapterWrapper componentAdapter;
    public final Class componentType;

    public ArrayTypeAdapter(Gson gsonProvider, JsonTypeAdapter elementAdapter, Class componentType) {
        // Writes go through this wrapper, but reads call its delegate directly.
        this.componentAdapter = new TypeAdapterWrapper(gsonProvider, elementAdapter, componentType, (byte) 2);
        this.componentType = componentType;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginArray();
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            this.componentAdapter.write(jsonWriter, Array.get(obj, i));
        }
        jsonWriter.endArray();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // NULL marks a JSON null
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            // The element count is unknown until the array closes, so elements are buffered first.
            arrayList.add(this.componentAdapter.delegate.read(jsonReader));
        }
        jsonReader.endArray();
        int size = arrayList.size();
        Class cls = this.componentType;
        // Primitive arrays cannot be filled by toArray, so Array.set unboxes each element; an int
        // component with list [1, 2] yields int[]{1, 2}.
        if (!cls.isPrimitive()) {
            return arrayList.toArray((Object[]) Array.newInstance(cls, size));
        }
        Object newInstance = Array.newInstance(cls, size);
        for (int i = 0; i < size; i++) {
            Array.set(newInstance, i, arrayList.get(i));
        }
        return newInstance;
    }
}
