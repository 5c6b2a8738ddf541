/*
 * Converts Locale values to and from JSON strings, splitting on underscores when reading and
 * writing the locale's toString form.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public final class LocaleTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        // token 9 is a JSON null
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Only the first three tokens are used; for example "en_US" gives language "en", country
        // "US" and no variant, so the two-argument constructor is chosen.
        StringTokenizer stringTokenizer = new StringTokenizer(reader.nextString(), "_");
        String language = stringTokenizer.hasMoreElements() ? stringTokenizer.nextToken() : null;
        String country = stringTokenizer.hasMoreElements() ? stringTokenizer.nextToken() : null;
        String variant = stringTokenizer.hasMoreElements() ? stringTokenizer.nextToken() : null;
        if (country == null && variant == null) {
            return new Locale(language);
        }
        return variant == null ? new Locale(language, country) : new Locale(language, country, variant);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Locale locale = (Locale) value;
        // A null locale becomes a JSON null, which read turns back into null.
        writer.value(locale == null ? null : locale.toString());
    }
}
