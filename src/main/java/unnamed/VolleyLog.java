package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Logging helper class.
 * <p>
 * To see verbose Volley logs, run adb shell setprop log.tag.Volley VERBOSE.
 */
public abstract class VolleyLog {
    /**
     * Read once when the class loads, so changing the log property later needs a process restart.
     */
    public static final boolean DEBUG = Log.isLoggable("Volley", Log.VERBOSE);
    public static final String CLASS_NAME = VolleyLog.class.getName();

    public static void logVerbose(String format, Object... args) {
        if (DEBUG) {
            Log.v("Volley", buildMessage(format, args));
        }
    }

    /**
     * Debug and error messages are always logged, unlike verbose, which needs DEBUG.
     */
    public static void logDebug(String format, Object... args) {
        Log.d("Volley", buildMessage(format, args));
    }

    public static void logError(String format, Object... args) {
        Log.e("Volley", buildMessage(format, args));
    }

    /**
     * Formats the caller's provided message and prepends the thread id and the calling class and method.
     */
    public static String buildMessage(String format, Object... args) {
        // Locale.US keeps number formatting fixed whatever the device locale.
        String msg = String.format(Locale.US, format, args);

        String caller = "<unknown>";
        // Walk up the stack looking for the first caller outside of VolleyLog.
        // It will be at least two frames up, so start there.
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        for (int i = 2; i < trace.length; i++) {
            final StackTraceElement element = trace[i];
            String clazz = element.getClassName();
            if (!clazz.equals(CLASS_NAME)) {
                String callingClass = element.getClassName();
                // Removes the package and then any outer-class prefix, so a.b.Outer$Inner becomes
                // Inner.
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                caller = callingClass + "." + element.getMethodName();
                break;
            }
        }
        // Output looks like "[12] Worker.run: msg".
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
    }
}
