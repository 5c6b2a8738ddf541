package unnamed;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

/**
 * Makes the empty EnumSet (kind 0) or EnumMap (kind 1) that Gson fills for a parameterized enum set or map type;
 * the element or key type must be an enum class.
 */
public final class EnumSetFactory implements ObjectCreator {
    public final Type type;
    public final byte kind;

    public EnumSetFactory(Type type, byte kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public final Object construct() {
        if (this.type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) this.type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return this.kind == 0 ? EnumSet.noneOf((Class) argument) : new EnumMap((Class) argument);
            }
        }
        throw new JsonIOException((this.kind == 0 ? "Invalid EnumSet type: " : "Invalid EnumMap type: ") + this.type.toString());
    }
}
