/*
 * Implements a Gson TypeAdapterFactory that decides per raw class whether serialization or
 * deserialization is skipped and, if either is, wraps the type in an ExcluderTypeAdapter;
 * returning null lets Gson try other factories. Both strategy lists are the same empty list, so
 * only the anonymous and local class rule can exclude a type.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import com.google.gson.reflect.TypeToken;

public final class Excluder implements TypeAdapterFactory, Cloneable {
    public static final Excluder DEFAULT = new Excluder();
    public final List serializationStrategies = Collections.EMPTY_LIST;
    public final List deserializationStrategies = serializationStrategies ;

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        Class clazz = typeToken.rawType;
        boolean excludeClazz = excludeClass(clazz, true);
        boolean excludeClazz2 = excludeClass(clazz, false);
        if (excludeClazz || excludeClazz2) {
            // The deserialization flag comes before the serialization flag in this constructor
            // call.
            return new ExcluderTypeAdapter(this, excludeClazz2, excludeClazz, gson, typeToken);
        }
        return null;
    }

    public final boolean excludeClass(Class clazz, boolean serialize) {
        // Enums are exempt from this rule, and serialization never reaches it.
        if (!serialize && !Enum.class.isAssignableFrom(clazz)) {
            AccessRule accessRule = AccessChecker2.defaultRule;
            // anonymous and non-static local classes are always skipped on deserialization
            if (!Modifier.isStatic(clazz.getModifiers()) && (clazz.isAnonymousClass() || clazz.isLocalClass())) {
                return true;
            }
        }

        List list = serialize ? this.serializationStrategies : this.deserializationStrategies;

        Iterator it = list.iterator();
        // Any registered strategy would reach StringUtils2.unexpectedElement, whose result is
        // thrown.
        if (it.hasNext()) {
            throw StringUtils2.unexpectedElement(it);
        }
        return false;
    }

    @Override
    public final Object clone() {
        try {
            return (Excluder) super.clone();
        } catch (CloneNotSupportedException e) {
            Log2.reportException(e);
            return null;
        }
    }
}
