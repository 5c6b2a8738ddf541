/*
 * Proxy handler that stores each invoked Method except toString in target.a and returns null for
 * every call.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class MethodCaptureHandler implements InvocationHandler {
    public final com.facebook.ads.internal.dynamicloading.b target;

    public MethodCaptureHandler(com.facebook.ads.internal.dynamicloading.b target) {
        this.target = target;
    }

    @Override public final Object invoke(Object proxy, Method method, Object[] args) {
        if (!"toString".equals(method.getName())) {
            target.a = method;
        }
        return null;
    }
}
