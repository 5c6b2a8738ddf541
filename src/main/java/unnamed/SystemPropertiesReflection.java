/*
 * Looks up android.os.SystemProperties.get(String, String) by reflection once, when the class
 * loads, and exposes the result as getMethod.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SystemPropertiesReflection {

    public static final Method getMethod;

    static {
        Method tempMethod = null;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            tempMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            // The getInt, getLong and getBoolean lookups only check that those methods exist; if
            // one is missing, the exception is printed, but getMethod keeps the get method already
            // found.
            systemPropertiesClass.getMethod("getInt", String.class, int.class);
            systemPropertiesClass.getMethod("getLong", String.class, long.class);
            systemPropertiesClass.getMethod("getBoolean", String.class, boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Assigned in finally so the final field is set on every path; it is null when the
            // class or its get method can't be found.
            getMethod = tempMethod;
        }
    }
}
