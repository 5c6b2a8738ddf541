package unnamed;

import java.lang.reflect.Constructor;

/**
 * Looks up an optional extension class by name, for extension extractors that may be left out
 * of the build: the constructor of the class that takes the given parameter types, or
 * ClassNotFoundException when the class is absent.
 */
public final class ExtensionLoader {
    public final String className;
    public final Class[] parameterTypes;

    public ExtensionLoader(String className, Class... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    public final Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
