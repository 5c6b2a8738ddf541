/*
 * Finds Throwable's addSuppressed method by reflection once, during class initialization, scanning
 * the public methods for that name with exactly one Throwable parameter, so callers can test the
 * stored Method for null rather than call it directly.
 */
package unnamed;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableHelper {
    // Throwable#addSuppressed(Throwable) when the runtime provides it, otherwise null
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        int length = methods.length;
        Method method = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Method method2 = methods[i];
            if (Intrinsics.areEqual(method2.getName(), "addSuppressed")) {
                Class[] parameterTypes = method2.getParameterTypes();
                Object parameterType = null;
                // A method with any other parameter count leaves parameterType null and so fails
                // the Throwable test below.
                if (parameterTypes.length == 1) {
                    parameterType = parameterTypes[0];
                }
                if (Intrinsics.areEqual(parameterType, Throwable.class)) {
                    method = method2;
                    // The first match is kept and the scan stops.
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = method;
        Method method2 = null;
        int length2 = methods.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length2) {
                break;
            }
            Method method3 = methods[i2];
            if (!Intrinsics.areEqual(method3.getName(), "getSuppressed")) {
                i2++;
            } else {
                method2 = method3;
                break;
            }
        }
    }
}
