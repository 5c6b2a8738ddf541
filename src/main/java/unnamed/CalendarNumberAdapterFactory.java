/*
 * Picks a stored JSON value adapter by raw type, with the kind byte choosing the rule. Kind 0
 * matches Calendar and GregorianCalendar; any other kind matches exactly Number. A match returns
 * the stored adapter and anything else returns null.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import com.google.gson.Gson;

public final class CalendarNumberAdapterFactory implements AdapterFactory {
    public final byte kind;
    public final ValueAdapter adapter;

    @Override
    public final ValueAdapter create(Gson jsonMapper, TypeInfo typeInfo) {
        switch (this.kind) {
            case 0:
                Class cls = typeInfo.rawType;
                // Only these two exact classes match, so other Calendar subclasses get null.
                if (cls == Calendar.class || cls == GregorianCalendar.class) {
                    return (CalendarAdapter) this.adapter;
                }
                break;
            default:
                // An equality test, so Integer or Double requests don't match, only Number itself.
                if (typeInfo.rawType == Number.class) {
                    return (NumberAdapter) this.adapter;
                }
                break;
        }
        // Null means this factory offers no adapter for the type.
        return null;
    }

    public CalendarNumberAdapterFactory(ValueAdapter adapter, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + ((CalendarAdapter) this.adapter) + "]";
            default:
                // Non-zero kinds fall back to the default Object text.
                return super.toString();
        }
    }
}
