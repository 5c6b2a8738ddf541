/*
 * Static setup probes for VMStack.getStackClass2, the caller's class and a Robolectric build
 * fingerprint, then creates the shared LazyHolder environment.
 */
package unnamed;

import android.os.Build;

import dalvik.system.VMStack;

public final class TestEnvironmentDetector extends SystemStackBase {
    public static final LazyHolder environment;

    public static String getCallerClassName() {
        try {
            // Any failure, such as the method being missing on this runtime, yields null instead
            // of an error.
            return VMStack.getStackClass2().getName();
        } catch (Throwable t) {
            return null;
        }
    }

    static {
        // The results of these checks are not kept.
        try {
            Class.forName("dalvik.system.VMStack").getMethod("getStackClass2");
            String callerName = TestEnvironmentDetector.getCallerClassName();
            CallerClassMarker.class.getName().equals(callerName);
        } catch (Throwable ignored) {
        }
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint != null) {
            "robolectric".equals(fingerprint);
        }
        environment = new LazyHolder((byte) 9);
    }
}
