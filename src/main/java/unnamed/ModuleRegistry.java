/*
 * Keeps a comma-separated list of module names that starts with one entry; synchronized
 * registration appends each new name once and ignores repeats.
 */
package unnamed;

import java.util.HashSet;

public abstract class ModuleRegistry {
    public static final HashSet registeredModules = new HashSet<>();
    public static String moduleList = "media3.common";

    public static synchronized void register(String name) {
        if (registeredModules.add(name)) {
            moduleList += ", " + name;
        }
    }
}
