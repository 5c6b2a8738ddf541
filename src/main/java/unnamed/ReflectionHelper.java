package unnamed;

import java.lang.reflect.Constructor;

/**
 * Reflection helpers of DataHolder.createInstanceCreator: the shared accessor, a readable name of a constructor,
 * and the hint appended to the message when the module system refuses access.
 */
public final class ReflectionHelper {
    public static final ReflectionAccessor accessor = new ReflectionAccessor();

    private ReflectionHelper() {
    }

    public static String describe(Constructor constructor) {
        return com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor);
    }

    public static String troubleshootingSuffix(Exception error) {
        if ("java.lang.reflect.InaccessibleObjectException".equals(error.getClass().getName())) {
            return "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#reflection-inaccessible";
        }
        return "";
    }
}
