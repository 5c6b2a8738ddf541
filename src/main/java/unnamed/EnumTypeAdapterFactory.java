/*
 * Type adapter factory that gives enum types an EnumTypeAdapter2 and returns null for other types.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeRef) {
        Class cls = typeRef.rawType;
        if (Enum.class.isAssignableFrom(cls) && cls != Enum.class) {
            // Constant-specific enum bodies are subclasses, so their declaring enum is used.
            if (!cls.isEnum()) {
                cls = cls.getSuperclass();
            }
            return new EnumTypeAdapter2(cls);
        }
        return null;
    }
}
