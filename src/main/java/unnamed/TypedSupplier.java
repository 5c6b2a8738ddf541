/*
 * Provides a value chosen by the kind byte: kind 0 builds a context provider from the payload,
 * kind 1 creates a new instance of the payload class through its public no-argument constructor,
 * and other kinds return the payload itself, cast to the type that kind expects.
 */
package unnamed;

import android.content.Context;

public final class TypedSupplier implements ValueProvider {

    public final byte kind;
    public final Object payload;

    public TypedSupplier(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object get() {
        byte type = this.kind;
        Object source = this.payload;

        switch (type) {
            case 0:
                return ContextProviders.create((Context) source);

            case 1:
                Class clazz = (Class) source;
                try {
                    java.lang.reflect.Constructor ctor = clazz.getConstructor(new Class[0]);
                    return (PluginInstance) ctor.newInstance(new Object[0]);
                } catch (Exception ex) {
                    ErrorHandler.handle(ex);
                    return null;
                }

            case 2:
                ComponentValue fn = (ComponentValue) source;
                return fn;

            case 3:
                PluginInstance callback = (PluginInstance) source;
                return callback;

            case 4:
                ValueGenerator generator = (ValueGenerator) source;
                return generator;

            // Kinds above 4, and negative kinds, expect the payload to be a ValueFactory.
            default:
                ValueFactory factory = (ValueFactory) source;
                return factory;
        }
    }
}
