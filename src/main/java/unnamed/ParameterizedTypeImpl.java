/*
 * Gson-style implementation of ParameterizedType that canonicalizes its owner, raw type and type
 * arguments when built, so instances compare by structure with other ParameterizedType
 * implementations. Equality and hashing use all three parts, and toString renders a form such as
 * Map<String, Integer>.
 */
package unnamed;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Class<?> rawType, Type... typeArguments) {
        Objects.requireNonNull(rawType);
        // Construction goes on only when an owner is given, the raw type is static, or the raw
        // type is top level; a non-static nested class with no owner is logged, then throwing null
        // raises a NullPointerException.
        if (ownerType != null || Modifier.isStatic(rawType.getModifiers()) || rawType.getDeclaringClass() == null) {
            this.ownerType = ownerType != null ? $Gson$Types.canonicalize(ownerType) : null;
            this.rawType = $Gson$Types.canonicalize(rawType);
            // The argument array is cloned so later writes to the caller's array cannot change
            // this instance; each element is then checked for null, rejected if it is a primitive
            // class such as int.class, and canonicalized in place.
            this.typeArguments = typeArguments.clone();
            int length = this.typeArguments.length;
            for (int i = 0; i < length; i++) {
                Objects.requireNonNull(this.typeArguments[i]);
                $Gson$Preconditions.checkArgument(!(this.typeArguments[i] instanceof Class) || !((Class<?>) this.typeArguments[i]).isPrimitive());
                this.typeArguments[i] = $Gson$Types.canonicalize(this.typeArguments[i]);
            }
            return;
        }
        ErrorLog.log("Must specify owner type for ".concat(String.valueOf(rawType)));
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any ParameterizedType implementation that $Gson$Types considers the same type,
        // not only this class.
        return (obj instanceof ParameterizedType) && $Gson$Types.equals(this, (ParameterizedType) obj);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // Returns a copy so callers cannot modify the stored arguments.
        return (Type[]) typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return ownerType;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }

    @Override
    public final int hashCode() {
        // XORs the argument and raw type hashes, then XORs in the owner hash, using 0 when there
        // is no owner.
        int hashCode = Arrays.hashCode(typeArguments) ^ rawType.hashCode();
        Type type = ownerType;
        return ((hashCode) ^ (type != null ? type.hashCode() : 0));
    }

    @Override
    public final String toString() {
        int length = typeArguments.length;
        if (length == 0) {
            return $Gson$Types.typeToString(rawType);
        }
        // The capacity allows about 30 characters per type, so two arguments reserve 90.
        StringBuilder sb = new StringBuilder((length + 1) * 30);
        sb.append($Gson$Types.typeToString(rawType));
        sb.append("<");
        sb.append($Gson$Types.typeToString(typeArguments[0]));
        for (int i = 1; i < length; i++) {
            sb.append(", ");
            sb.append($Gson$Types.typeToString(typeArguments[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
