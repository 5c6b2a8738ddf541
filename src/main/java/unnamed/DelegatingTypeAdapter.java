/*
 * Gson type adapter that either short-circuits to null or forwards each read and write to a
 * delegate adapter looked up from Gson. Reads and writes are controlled by separate flags, so one
 * direction can be disabled while the other still delegates. The delegate is looked up only on
 * first use and then cached.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public final class DelegatingTypeAdapter extends JsonTypeAdapter {
    /**
     * The field is volatile so that an adapter cached by one thread is seen by others. Two threads
     * racing on first use may both look it up, and either result is kept.
     */
    public volatile JsonTypeAdapter delegate;
    public final FieldTypeSource typeHolder;
    public final boolean nullOnRead;
    public final boolean nullOnWrite;
    public final Gson gson;
    public final TypeToken typeToken;

    public DelegatingTypeAdapter(FieldTypeSource typeHolder, boolean nullOnRead, boolean nullOnWrite, Gson gson, TypeToken typeToken) {
        this.typeHolder = typeHolder;
        this.nullOnRead = nullOnRead;
        this.nullOnWrite = nullOnWrite;
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public final Object read(JsonReader reader) throws MalformedURLException, UnknownHostException, JsonParseException {
        // When nullOnRead is set, reader.H() is called, no delegate is ever looked up, and the
        // result is always null.
        if (this.nullOnRead) {
            reader.H();
            return null;
        } else {
            JsonTypeAdapter adapter = this.delegate;
            if (adapter == null) {
                // The lookup passes typeHolder so that Gson returns the adapter that comes after
                // it, not this adapter again.
                adapter = this.gson.getDelegateAdapter(this.typeHolder, this.typeToken);
                this.delegate = adapter;
            }
            return adapter.read(reader);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // When nullOnWrite is set, writer.n() is called and the value passed in is ignored.
        if (this.nullOnWrite) {
            writer.n();
        } else {
            JsonTypeAdapter adapter = this.delegate;
            if (adapter == null) {
                adapter = this.gson.getDelegateAdapter(this.typeHolder, this.typeToken);
                this.delegate = adapter;
            }
            adapter.write(writer, value);
        }
    }
}
