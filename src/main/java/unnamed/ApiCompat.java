/*
 * Static wrappers that expose newer Android view, accessibility, text and activity calls, and turn
 * platform HTTP stack exceptions into their org.chromium.net counterparts. Callers run a
 * CronetCall through executeCronetCall, and any platform HttpException it throws is mapped by
 * toCronetException. Failures leave through sneakyThrow, so checked exceptions escape without a
 * throws clause.
 */
package unnamed;

import android.app.ActivityOptions;
import android.graphics.Rect;
import android.net.http.CallbackException;
import android.net.http.HttpException;
import android.net.http.InlineExecutionProhibitedException;
import android.net.http.NetworkException;
import android.net.http.QuicException;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import org.chromium.net.CronetException;

public abstract class ApiCompat {
    /**
     * Scales density-independent pixels by the display density: 10 dp at density 2.0 gives 20 px.
     */
    public static float dpToPx(float f, DisplayMetrics displayMetrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, displayMetrics);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int i) {
        return velocityTracker.getAxisVelocity(i);
    }

    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect rect) {
        accessibilityNodeInfo.getBoundsInWindow(rect);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getContainerTitle();
    }

    /**
     * The three ints are passed straight on as the input device id, motion axis and input source
     * that the platform query takes.
     */
    public static int getMaxFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMaximumFlingVelocity(i, i2, i3);
    }

    public static int getMinFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMinimumFlingVelocity(i, i2, i3);
    }

    public static boolean isDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    public static void setLineHeightCompat(TextView textView, int i, float f) {
        textView.setLineHeight(i, f);
    }

    public static void disableShareIdentity(ActivityOptions activityOptions) {
        activityOptions.setShareIdentityEnabled(false);
    }

    public static void setSurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }

    public static Object executeCronetCall(CronetCall call, Class exceptionClass) {
        try {
            try {
                return call.execute();
            } catch (Exception e) {
                // The platform exception is rethrown as the org.chromium.net type of the same
                // kind, with the original kept as its cause.
                if (e instanceof InlineExecutionProhibitedException) {
                    Throwable prohibited = new org.chromium.net.InlineExecutionProhibitedException();
                    prohibited.initCause(e);
                    throw prohibited;
                }
                if (e instanceof HttpException) {
                    throw toCronetException(e);
                }
                // Any exception that is neither of the two types above leaves unchanged.
                if (exceptionClass.isInstance(e)) {
                    throw e;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and throwing its declared result lets the compiler treat
            // this path as ending, so the method needs no return after it.
            throw sneakyThrow(thrown);
        }
    }

    public static CronetException toCronetException(Exception e) {
        // A null argument is refused here rather than failing later on a cast.
        if (e == null) {
            throw new IllegalArgumentException("Not an Android Cronet exception", e);
        }
        // This check comes before the NetworkException one, so an exception
        // Logger2.isQuicException accepts gets the QUIC wrapper rather than the general network
        // one.
        if (Logger2.isQuicException(e)) {
            return new QuicCronetException((QuicException) e);
        }
        if (e instanceof NetworkException) {
            return new NetworkCronetException((NetworkException) e, false);
        }
        if (e instanceof CallbackException) {
            CallbackException callbackException = (CallbackException) e;
            return new CallbackCronetException(callbackException.getMessage(), callbackException.getCause());
        }
        // Input that matches no earlier branch is cast to HttpException, so an exception of any
        // other type fails here with ClassCastException.
        HttpException httpException = (HttpException) e;
        return new HttpCronetException(httpException.getMessage(), httpException);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erases to Throwable, so the exception is thrown as it is, with
        // no conversion.
        throw (T) thrown;
    }
}
