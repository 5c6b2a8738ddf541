/*
 * Chooses, once when the class loads, a mechanism for creating instances of a given class, and
 * publishes it as INSTANCE. The static block tries three options in turn:
 * sun.misc.Unsafe.allocateInstance, then ObjectStreamClass.newInstance with a constructor id, then
 * ObjectInputStream.newInstance. Each is reached through reflection with access forced open. Any
 * exception moves on to the next option, and FallbackInstanceCreator is used when all three fail.
 */
package unnamed;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class UnsafeAllocator {
    public abstract Object allocate(Class type)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Every branch of the static block assigns unsafeAllocator, so this is set exactly once and is
     * never null after class loading.
     */
    public static final UnsafeAllocator INSTANCE;
    // Uses the first instantiation mechanism the runtime offers
    static {
        UnsafeAllocator unsafeAllocator;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field f = unsafeClass.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            // theUnsafe is a static field, so it is read with a null receiver.
            Object unsafe = f.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            unsafeAllocator = new MethodInstanceCreator(allocateInstance, unsafe);
        } catch (Exception ignored) {
            try {
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                newInstance.setAccessible(true);
                // The id is taken for Object.class, not for any target class, and is handed to
                // ObjectStreamInstanceCreator together with the newInstance method.
                int constructorId = (Integer) newInstance.invoke(null, Object.class);
                Method allocateInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance",
                        Class.class, int.class);
                allocateInstance.setAccessible(true);
                unsafeAllocator = new ObjectStreamInstanceCreator(constructorId, allocateInstance);
            } catch (Exception ignored2) {
                try {
                    Method newInstance = ObjectInputStream.class.getDeclaredMethod(
                            "newInstance", Class.class, Class.class);
                    newInstance.setAccessible(true);
                    unsafeAllocator = new ReflectiveAllocator(newInstance);
                } catch (Exception ignored3) {
                    unsafeAllocator = new FallbackInstanceCreator();
                }
            }
        }

        INSTANCE = unsafeAllocator;
    }
}
