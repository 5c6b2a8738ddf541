/*
 * Type adapter factory that supplies a TimeAdapter only for java.sql.Time and returns null for any
 * other type.
 */
package unnamed;

import java.sql.Time;

public final class TimeTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public final BaseTypeAdapter b(x98 gson, i36 typeToken) {
        if (typeToken.a == Time.class) {
            return new TimeAdapter(0);
        }
        return null;
    }
}
