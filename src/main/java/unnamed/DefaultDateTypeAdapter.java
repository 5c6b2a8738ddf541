/*
 * Reads and writes dates as JSON strings. Reading tries each stored DateFormat in order, then an
 * ISO parser, and hands the resulting Date to the converter. Writing always formats with the first
 * stored format. The format list is shared state, and every parse and format runs while holding
 * its lock because DateFormat instances keep mutable internal state.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DefaultDateTypeAdapter extends JsonTypeAdapter {
    public static final DateAdapterFactory FACTORY = new DateAdapterFactory();
    public final DateConverter dateConverter;
    /**
     * Candidate formats in parse order. Index 0 is the US medium format, which is also the one
     * used for output.
     */
    public final ArrayList formats = new ArrayList();

    public DefaultDateTypeAdapter(DateConverter dateConverter, int variant) {
        Objects.requireNonNull(dateConverter);
        this.dateConverter = dateConverter;
        Locale locale = Locale.US;
        // The value 2 is DateFormat.MEDIUM for both the date style and the time style.
        this.formats.add(DateFormat.getDateTimeInstance(2, 2, locale));
        // The default-locale variant is added only when the default locale differs from US, so the
        // same format is not tried twice.
        if (!Locale.getDefault().equals(locale)) {
            this.formats.add(DateFormat.getDateTimeInstance(2, 2));
        }

        // On Java 9 and later, a fixed US pattern is appended as the last candidate before the ISO
        // fallback.
        if (JavaVersion.MAJOR_VERSION >= 9) {
            this.formats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", locale));
        }
    }

    @Override
    public final Object read(JsonReader reader) {
        // A JSON null reads as null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            String date = reader.nextString();
            Date parsed;
            // Breaking out of this block after a successful parse skips the ISO fallback.
            found: {
                synchronized (this.formats) {
                    int size = this.formats.size();
                    for (int i = 0; i < size; i++) {
                        DateFormat format = (DateFormat) this.formats.get(i);
                        TimeZone timeZone = format.getTimeZone();
                        try {
                            parsed = format.parse(date);
                            break found;
                        } catch (ParseException e) {
                            // try the next format
                        } finally {
                            // Parsing text that carries a zone can change the format's time zone.
                            // Restoring it keeps later parses and writes on the original zone.
                            format.setTimeZone(timeZone);
                        }
                    }
                }

                // no format matched, try the fallback parser
                try {
                    parsed = IsoDateParser.parse(date, new ParsePosition(0));
                } catch (ParseException e) {
                    // The message includes the input and the reader's path to locate the bad
                    // value.
                    throw new JsonSyntaxError(StringUtils.builderOf("Failed parsing '", date, "' as Date; at path ").append(reader.getPath(true)).toString(), e);
                }
            }

            // The converter turns the parsed Date into the adapter's target type.
            return this.dateConverter.fromDate(parsed);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Date date = (Date) value;
        if (date == null) {
            writer.nullValue();
        } else {
            DateFormat format = (DateFormat)this.formats.get(0);
            String formatted;
            synchronized(this.formats) {
                formatted = format.format(date);
            }
            writer.value(formatted);
        }
    }

    @Override
    public final String toString() {
        DateFormat format = (DateFormat)this.formats.get(0);
        StringBuilder builder;
        // Reports the pattern when the first format exposes one, and otherwise its class name.
        if (format instanceof SimpleDateFormat) {
            builder = new StringBuilder("DefaultDateTypeAdapter(");
            builder.append(((SimpleDateFormat)format).toPattern());
        } else {
            builder = new StringBuilder("DefaultDateTypeAdapter(");
            builder.append(format.getClass().getSimpleName());
        }

        builder.append(')');
        return builder.toString();
    }
}
