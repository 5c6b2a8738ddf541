/*
 * Builds a dynamic proxy for a requested interface, loaded through DynamicLoaderFallback's class
 * loader, with every call going to a handler that receives this object.
 */
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.ProxyInvocationHandler;

public final class b {

    public Method a;
    public final ProxyInvocationHandler b = new ProxyInvocationHandler(this);

    public final Object a(Class type) {
        return type.cast(
                Proxy.newProxyInstance(
                        DynamicLoaderFallback.class.getClassLoader(),
                        new Class[] {type},
                        b));
    }
}
