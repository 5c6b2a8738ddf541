/*
 * Holds a SafeHolder singleton built at class load, after a static block probes Dalvik's VMStack
 * by reflection and reads the build fingerprint, swallowing any throwable from the probe.
 * getStackClassName returns the name of the class VMStack.getStackClass2 reports, or null if that
 * call throws.
 */
package unnamed;

import android.os.Build;

import dalvik.system.VMStack;

public final class StackClassResolver extends SingletonBase {

    public static final SafeHolder instance;

    static {
        try {
            Class<?> vmStack = Class.forName("dalvik.system.VMStack");
            vmStack.getMethod("getStackClass2");
            String stackClassName = getStackClassName();
            Closeables.class.getName().equals(stackClassName);
        } catch (Throwable t) {
            // Reflection not available
        }

        // The Robolectric check result is not used
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint != null) {
            "robolectric".equals(fingerprint);
        }
        instance = new SafeHolder((byte) 29);
    }

    public static String getStackClassName() {
        try {
            return VMStack.getStackClass2().getName();
        } catch (Throwable t) {
            return null;
        }
    }

}
