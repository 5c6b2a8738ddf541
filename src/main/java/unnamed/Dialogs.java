/*
 * Static helpers with no state. The back handler registration and its two alias names all add the
 * callback to the activity's dispatcher. The four subscription entry points and the activation
 * prompt all end in showGate, which builds a two-button dialog whose positive button starts the
 * target screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.SubscriptionActivity;

/**
 * Screen-level dialogs and back handling: installs a screen's back callback, and shows the gate
 * dialogs that send the user to the subscription or activation screen when a check refuses.
 */
public class Dialogs {

    public static void register(ComponentActivity activity, OnBackPressedCallback callback) {
        // Passing the activity as lifecycle owner means the callback only acts while the activity
        // is started and is removed when it is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(activity, callback);
    }

    public static void attach(ComponentActivity activity, OnBackPressedCallback callback) {
        register(activity, callback);
    }

    public static void attachCallback(ComponentActivity activity, OnBackPressedCallback callback) {
        register(activity, callback);
    }

    /**
     * The content needs a subscription: offers the subscription screen.
     */
    public static void showSubscriptionDialog(Context context) {
        // Context may be any context; showGate decides whether a dialog can be shown on it.
        showGate(context, R.string.dialog_subscription_required_title, R.string.dialog_subscription_required_message,
                R.string.dialog_subscription_required_action, SubscriptionActivity.class);
    }

    public static void showAccessDialog(Activity activity) {
        showSubscriptionDialog(activity);
    }

    public static void showAccessDenied(Context context) {
        showSubscriptionDialog(context);
    }

    public static void showPremiumRequired(Context context) {
        showSubscriptionDialog(context);
    }

    /**
     * The account is not activated yet: offers the profile screen, where activation is done.
     */
    public static void showActivationPrompt(Context context) {
        showGate(context, R.string.dialog_activation_required_title, R.string.dialog_activation_required_message,
                R.string.dialog_activation_required_action, ProfileActivity.class);
    }

    public static void showGate(Context context, int titleRes, int messageRes, int actionRes, Class<?> target) {
        // With a null context nothing is shown and no screen is opened.
        if (context == null) {
            return;
        }
        // A finishing or destroyed activity gets no dialog, since a window cannot be attached to
        // an activity that is going away.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(actionRes, (dialog, which) -> {
                    Intent intent = new Intent(context, target);
                    // Starting an activity from a context that is not an activity needs a new
                    // task.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The target screen is opened with no extras; the dialog closes itself after
                    // the button is pressed.
                    context.startActivity(intent);
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }
}
