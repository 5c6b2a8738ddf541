/*
 * Every show overload ends in the five-argument show, which packs the work into a Runnable. That
 * Runnable runs at once on the main thread, or is posted to MAIN from any other thread. The only
 * shared state is the static current toast. The Runnable sets it, cancel clears it, and the
 * delayed cut-off checks it before acting.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toast helper. A message is a string resource or text; the length is
 * Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). The forms with a duration in milliseconds cut
 * the toast short after that time. An icon, when given, is shown left of the text. Only one toast
 * is up at a time: a new one replaces the previous.
 */
public final class ToastUtils {
    /**
     * Bound to the main looper, so toasts built from worker threads and the delayed cut-offs both
     * run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The toast last shown and not yet cancelled, or null; it is how a new toast finds the old one
     * to hide.
     */
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(Context context, int messageRes, int length) {
        // A null context returns before getString is reached, so nothing is shown or queued.
        if (context == null) return;
        show(context, null, context.getString(messageRes), length);
    }

    public static void show(Context context, Drawable icon, CharSequence message, int length) {
        show(context, icon, message, length, 0L);
    }

    public static void show(Context context, Drawable icon, CharSequence message, int length, long durationMs) {
        // A null context or message is dropped silently, before anything is posted.
        if (context == null || message == null) return;
        Runnable post = () -> {
            // Hides the previous toast before the new one is built, so two never overlap.
            cancel();
            Toast toast;
            if (icon == null) {
                toast = Toast.makeText(context.getApplicationContext(), message,
                        length == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            } else {
                TextView view = new TextView(context);
                view.setText(message);
                view.setGravity(Gravity.CENTER_VERTICAL);
                // 12 dp in pixels: at density 2.0 this is 24 px of padding on each side and 12 px
                // between icon and text.
                int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
                view.setPadding(pad, pad, pad, pad);
                view.setCompoundDrawablePadding(pad / 2);
                // The icon goes on the start side, which is the left in left-to-right layouts.
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                toast = new Toast(context.getApplicationContext());
                toast.setView(view);
                toast.setDuration(length == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            }
            // Recorded before show() so that the cut-off and any later toast can recognise this
            // one.
            current = toast;
            toast.show();
            // A duration of 0 (from the four-argument forms) or below schedules no cut-off, so the
            // toast keeps its own length.
            if (durationMs > 0L) {
                MAIN.postDelayed(() -> {
                    // Only hides this same toast. With a 1500 ms cut-off and a newer toast shown
                    // at 1000 ms, current no longer matches at 1500 ms, and the newer toast stays.
                    if (current == toast) cancel();
                }, durationMs);
            }
        };
        // On the main thread the toast is shown inline, so it appears before the caller's next
        // step; other threads must go through MAIN.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post.run();
        } else {
            MAIN.post(post);
        }
    }

    /** Hides the toast that is showing, if any. */
    public static void cancel() {
        Toast toast = current;
        // Cleared before cancelling, so a pending cut-off for this toast finds current changed and
        // does nothing more.
        current = null;
        if (toast != null) toast.cancel();
    }

    public static void showText(Context context, Drawable icon, CharSequence message, int length) {
        show(context, icon, message, length);
    }

    public static void showMessage(Context context, int messageRes, int length) {
        show(context, messageRes, length);
    }

    public static void showMessage(Context context, Drawable icon, CharSequence message, int length) {
        show(context, icon, message, length);
    }

    public static void showMessage(Context context, Drawable icon, CharSequence message, int length, long durationMs) {
        show(context, icon, message, length, durationMs);
    }

    public static void showMessageFor(Context context, Drawable icon, CharSequence message, int length) {
        show(context, icon, message, length);
    }

    public static void showMessageFor(Context context, Drawable icon, CharSequence message, int length, long durationMs) {
        show(context, icon, message, length, durationMs);
    }

    public static void showResource(Context context, int messageRes, int length) {
        show(context, messageRes, length);
    }

    public static void showRes(Context context, int messageRes, int length) {
        show(context, messageRes, length);
    }

    public static void showErrorRes(Context context, int messageRes, int length) {
        show(context, messageRes, length);
    }

    public static void showError(Context context, Drawable icon, CharSequence message, int length) {
        show(context, icon, message, length);
    }

    public static void showError(Context context, Drawable icon, CharSequence message, int length, long durationMs) {
        show(context, icon, message, length, durationMs);
    }

    public static void showSaved(Context context, Drawable icon, CharSequence message, int length, long durationMs) {
        show(context, icon, message, length, durationMs);
    }

    /** A toast shown over an open dialog; the dialog stays up. */
    public static void showOnDialog(Dialog dialog, Context context, int messageRes) {
        show(context, messageRes, Toast.LENGTH_SHORT);
    }

    public static void showAlert(Context context, Drawable icon, CharSequence message, int length) {
        show(context, icon, message, length);
    }

    public static void showInDialog(Dialog dialog, Context context, int messageRes) {
        showOnDialog(dialog, context, messageRes);
    }
}
