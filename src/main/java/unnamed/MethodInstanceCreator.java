/*
 * Allocator that first rejects types ConstructorChecks reports as non-instantiable, logging the
 * reason and returning null. Otherwise it creates the instance by reflectively invoking the stored
 * method on the stored receiver, with the class as the only argument.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInstanceCreator extends UnsafeAllocator {
   public final Method method;
   public final Object value;

   public MethodInstanceCreator(Method _method, Object _value) {
      this.method = _method;
      this.value = _value;
   }

   @Override
   public final Object newInstance(Class _class) throws InvocationTargetException, IllegalAccessException {
      String error = ConstructorChecks.checkInstantiable(_class);
      if (error != null) {
         ErrorLog.report("UnsafeAllocator is used for non-instantiable type: " + error);
         return null;
      }
      return method.invoke(value, _class);
   }
}
