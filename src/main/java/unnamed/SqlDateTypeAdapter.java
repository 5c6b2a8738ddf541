/*
 * Reads and writes java.sql.Date values as JSON strings in the "MMM d, yyyy" pattern, mapping JSON
 * null to and from a null date. One SimpleDateFormat per adapter is shared by read and write, so
 * both lock on the adapter around it.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends BaseTypeAdapter {
    public static final SqlDateAdapterFactory FACTORY = new SqlDateAdapterFactory();
    /**
     * SimpleDateFormat keeps mutable state, which is why every use below is synchronized.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateTypeAdapter() {
    }

    @Override // unnamed.BaseTypeAdapter
    public final Object read(JsonReader jsonReader) {
        Date date;
        // Token 9 is a JSON null
        if (jsonReader.peekToken() == 9) {
            jsonReader.skipNull();
            return null;
        }
        String text = jsonReader.readString();
        synchronized (this) {
            // The format's time zone is saved and restored in finally, so a parse cannot leave it
            // changed for later calls.
            TimeZone timeZone = this.dateFormat.getTimeZone();
            try {
                try {
                    // The parsed java.util.Date is converted through its millisecond value.
                    date = new Date(this.dateFormat.parse(text).getTime());
                } catch (ParseException e) {
                    String path = jsonReader.getPath();
                    StringBuilder sb = new StringBuilder(String.valueOf(text).length() + 39 + path.length());
                    sb.append("Failed parsing '");
                    sb.append(text);
                    sb.append("' as SQL Date; at path ");
                    sb.append(path);
                    // A parse failure is rethrown with the text and the JSON path it came from.
                    throw new WrappedException(sb.toString(), e, (byte) 21);
                }
            } finally {
                this.dateFormat.setTimeZone(timeZone);
            }
        }
        return date;
    }

    public SqlDateTypeAdapter(int i) {
        // The int argument is ignored.
        this();
    }

    @Override // unnamed.BaseTypeAdapter
    public final void write(JsonWriter jsonWriter, Object value) {
        Date date = (Date) value;
        String format;
        if (date == null) {
            jsonWriter.writeNull();
            return;
        }
        synchronized (this) {
            format = this.dateFormat.format(date);
        }
        jsonWriter.writeString(format);
    }
}
