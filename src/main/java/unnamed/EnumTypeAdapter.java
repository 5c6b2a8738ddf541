/*
 * Converts enum constants to and from JSON strings through lookup tables built once, by
 * reflection, in the constructor. The serialized name is the JsonFieldName name when that
 * annotation is present, else name(). For FOO annotated with name foo and alternate f,
 * nameToConstant gets f and foo, toStringToConstant gets FOO, and constantToName maps FOO to foo.
 * Reading tries the serialized names and alternates first and falls back to toString(), so FOO
 * still reads; writing always emits the serialized name.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

public final class EnumTypeAdapter extends BaseTypeAdapter {
    public static final EnumAdapterFactory FACTORY = new EnumAdapterFactory();
    public final HashMap nameToConstant = new HashMap();
    public final HashMap toStringToConstant = new HashMap();
    public final HashMap constantToName = new HashMap();

    public EnumTypeAdapter(Class cls) {
        try {
            Field[] declaredFields = cls.getDeclaredFields();
            int length = declaredFields.length;
            int i = 0;
            int i2 = 0;
            // Compacts the enum constants to the front of the array.
            while (i < length) {
                Field field = declaredFields[i];
                if (field.isEnumConstant()) {
                    declaredFields[i2] = field;
                    i2++;
                }
                i++;
            }
            Field[] enumFields = (Field[]) Arrays.copyOf(declaredFields, i2);
            // Access is granted before get(null), so constants of enums that are not public can
            // still be read.
            AccessibleObject.setAccessible(enumFields, true);
            for (Field enumField : enumFields) {
                Enum constant = (Enum) enumField.get(null);
                String name = constant.name();
                String label = constant.toString();
                JsonFieldName annotation = (JsonFieldName) enumField.getAnnotation(JsonFieldName.class);
                if (annotation != null) {
                    name = annotation.name();
                    for (String alternate : annotation.alternates()) {
                        // Alternates are stored before the main name; if a later constant uses the
                        // same string, its put replaces the earlier one.
                        this.nameToConstant.put(alternate, constant);
                    }
                }
                this.nameToConstant.put(name, constant);
                this.toStringToConstant.put(label, constant);
                this.constantToName.put(constant, name);
            }
        } catch (IllegalAccessException e) {
            // Reflection failures are handed to Log2.rethrow.
            Log2.rethrow(e);
            throw null;
        }
    }

    @Override 
    public final Object read(JsonTokenReader in) {
        // Token 9 is read as a null value.
        if (in.peekToken() != 9) {
            String value = in.nextString();
            Enum constant = (Enum) this.nameToConstant.get(value);
            // An unknown string matches neither map and reads as null.
            return constant == null ? (Enum) this.toStringToConstant.get(value) : constant;
        }
        in.nextNull();
        return null;
    }

    @Override 
    public final void write(JsonTokenWriter writer, Object enumClass) {
        Enum constant = (Enum) enumClass;
        // A null constant is written as a JSON null.
        writer.value( constant == null ? null : (String) this.constantToName.get(constant));
    }

}
