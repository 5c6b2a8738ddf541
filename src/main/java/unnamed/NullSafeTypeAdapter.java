/*
 * Wraps another TypeAdapter so that JSON nulls are handled here. Reading a null token yields null
 * without calling the delegate, and writing a null object emits a JSON null. Every non-null value
 * in either direction goes to the delegate unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class NullSafeTypeAdapter extends TypeAdapter {

    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(TypeAdapter TypeAdapter) {
        delegate = TypeAdapter;
    }

    @Override
    public final Object read(JsonInput jsonReader) throws MalformedURLException, UnknownHostException, JsonDataException {
        // The token reported as 9 is consumed with nextNull before returning, so the reader
        // advances past it and the delegate never sees it.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        return delegate.read(jsonReader);
    }

    @Override
    public final void write(JsonOutput jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            delegate.write(jsonWriter, obj);
        }
    }

    @Override
    public final String toString() {
        return "NullSafeTypeAdapter[" + delegate + "]";
    }
}
