/*
 * Looks up the full protobuf ExtensionRegistry class once, when this class loads; registryClass
 * stays null when that class isn't on the classpath.
 */
package unnamed;

public abstract class ProtobufRegistryLookup {
    public static final Class registryClass;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException unused) {
        }
        registryClass = cls;
    }
}
