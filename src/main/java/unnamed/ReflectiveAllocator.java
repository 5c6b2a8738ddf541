/*
 * Creates instances by calling a stored static Method with the raw type and Object.class, but only
 * after ConstructorChecks finds nothing blocking instantiation.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends InstanceAllocator {
    public final Method method;

    public ReflectiveAllocator(Method method) {
        this.method = method;
    }

    @Override
    public final Object allocate(Class rawType) throws IllegalAccessException, InvocationTargetException {
        String missingDefaultConstructor = ConstructorChecks.checkInstantiable(rawType);
        // A null message means the type can be instantiated; any other message is reported and
        // null is returned instead of an instance.
        if (missingDefaultConstructor == null) {
            // The null receiver requires the stored method to be static.
            return this.method.invoke(null, rawType, Object.class);
        }
        Logger2.reportError(
                (new StringBuilder("UnsafeAllocator is used for non-instantiable type: "))
                        .append(missingDefaultConstructor).toString()
        );
        return null;
    }
}
