/*
 * Creates instances by invoking a stored method on a stored target, passing the requested Class as
 * the only argument. It does so only after ConstructorConstructor.checkInstantiable reports no
 * problem; exceptions from invoke reach the caller.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInstanceCreator extends UnsafeAllocator
{
    public final Method method;
    public final Object target;

    public ReflectiveInstanceCreator(Object obj, Method method)
    {
        this.method = method;
        this.target = obj;
    }

    @Override
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException
    {
        String problem = ConstructorConstructor.checkInstantiable(cls);
        // A non-null problem message marks the type as not instantiable, so it is logged and null
        // is returned without invoking.
        if (problem != null)
        {
            Log2.error("UnsafeAllocator is used for non-instantiable type: ".concat(problem));
            return null;
        }

        Method method = this.method;
        Object obj = this.target;
        Object[] objArr = {cls};
        return method.invoke(obj, objArr);
    }
}
