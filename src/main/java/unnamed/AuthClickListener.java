/*
 * Turns each button press on the sign-in screen into changes on the AuthActivity it holds, so all
 * state lives in that activity's fields (isReset, isRegister, resetSent) and its form widgets.
 * Mode buttons flip those flags, then clear old errors, redraw the screen for the new mode and
 * move focus, in that order. The primary button runs submit, which checks the form field by field
 * and stops at the first bad one. Only when every check passes does it show the loading state and
 * start the Firebase call. The guest button goes to the app's own server through ApiClient instead
 * of Firebase.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;

/**
 * Buttons of the sign-in screen; kind picks the button: 0 back, 1 switch between sign-in and
 * register (or leave the reset form), 2 the primary button (sign in, register or send the reset
 * mail), 3 Google sign-in, 4 open the reset form, 5 continue as a device guest.
 */
public final class AuthClickListener implements View.OnClickListener {
    public final AuthActivity activity;
    public final byte kind;

    public AuthClickListener(AuthActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AuthActivity activity = this.activity;
        // Any kind other than 0 to 4 falls through to the default branch and starts a guest
        // sign-in.
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                if (activity.isReset) {
                    activity.exitResetMode();
                    return;
                }
                // The flag must change before updateModeUi, which builds the screen from it;
                // clearErrors first drops errors shown for the fields of the mode being left.
                activity.isRegister = !activity.isRegister;
                activity.clearErrors();
                activity.updateModeUi();
                activity.requestInitialFocus();
                return;
            case 2:
                submit(activity);
                return;
            case 3:
                // The answer comes back to AuthActivity.onActivityResult under request 7014.
                activity.setLoading(true);
                activity.startActivityForResult(activity.signInClient.getSignInIntent(), 7014);
                return;
            case 4:
                // Entering reset always leaves register mode and marks the mail as not yet sent,
                // so the form opens ready to send.
                activity.isReset = true;
                activity.resetSent = false;
                activity.isRegister = false;
                activity.clearErrors();
                activity.updateModeUi();
                activity.requestInitialFocus();
                return;
            default: {
                // The guest session is asked for with the install token; KeyHandle type 8 brings
                // the answer back to this screen.
                activity.setLoading(true);
                ApiClient apiClient = activity.apiClient;
                String baseUrl = apiClient.getServerBaseUrl();
                KeyHandle callback = new KeyHandle(activity, (byte) 8);
                // The device name is the maker and model joined by one space, the same form the
                // token exchange sends.
                apiClient.withAccessToken(baseUrl, new GuestAuthTask(apiClient, GuestAuthTask.PATH,
                        apiClient.getInstallUuid(), Build.MANUFACTURER + " " + Build.MODEL, callback, baseUrl, false));
                return;
            }
        }
    }

    /**
     * Checks the form of the current mode, then starts the Firebase step: the reset mail, the new
     * account (its verification mail follows), or the password sign-in. Each answer comes back
     * through AuthResultListener or ErrorListener kind 3.
     */
    public static void submit(AuthActivity activity) {
        activity.clearErrors();
        // The email is trimmed by text(); an empty or malformed address ends the submit before any
        // call is made, in every mode.
        String email = text(activity.emailField.getText());
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            activity.emailField.setError(activity.getString(R.string.auth_error_invalid_email));
            activity.emailField.requestFocus();
            return;
        }
        // Reset needs only the email, so the password and the later fields are never checked here.
        if (activity.isReset) {
            activity.setLoading(true);
            activity.firebaseAuth.sendPasswordResetEmail(email)
                    .addOnCompleteListener(activity, new AuthResultListener(activity, (byte) 0));
            return;
        }
        // Unlike the email and name, the password is not trimmed; null text counts as "".
        String password = activity.passwordField.getText() == null ? "" : activity.passwordField.getText().toString();
        // With fewer than six characters, registering reports a weak password, while signing in
        // reports invalid credentials: a five-character password at sign-in shows the credentials
        // error.
        if (password.length() < 6) {
            String error = activity.getString(activity.isRegister ? R.string.auth_error_weak_password
                    : R.string.auth_error_invalid_credentials);
            // The error goes on the surrounding layout when the screen has one, otherwise on the
            // field itself; the same pattern repeats for name and confirmation.
            if (activity.passwordLayout != null) {
                activity.passwordLayout.setError(error);
            } else {
                activity.passwordField.setError(error);
            }
            activity.passwordField.requestFocus();
            return;
        }
        // Sign-in stops here, so the name and confirmation fields are checked only when
        // registering.
        if (!activity.isRegister) {
            activity.setLoading(true);
            activity.firebaseAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(activity, new AuthResultListener(activity, (byte) 3));
            return;
        }
        String name = text(activity.nameField.getText());
        if (TextUtils.isEmpty(name)) {
            String error = activity.getString(R.string.auth_error_name);
            if (activity.nameLayout != null) {
                activity.nameLayout.setError(error);
            } else {
                activity.nameField.setError(error);
            }
            activity.nameField.requestFocus();
            return;
        }
        String confirm = activity.confirmPasswordField.getText() == null ? ""
                : activity.confirmPasswordField.getText().toString();
        // The comparison is exact and untrimmed, so a trailing space in only one field counts as a
        // mismatch.
        if (!password.equals(confirm)) {
            String error = activity.getString(R.string.auth_error_password_mismatch);
            if (activity.confirmPasswordLayout != null) {
                activity.confirmPasswordLayout.setError(error);
            } else {
                activity.confirmPasswordField.setError(error);
            }
            activity.confirmPasswordField.requestFocus();
            return;
        }
        // Loading is switched on only after every check has passed, so a failed check leaves the
        // form usable.
        activity.setLoading(true);
        activity.firebaseAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, new ErrorListener(activity, email, (byte) 3));
    }

    public static String text(CharSequence value) {
        return value == null ? "" : value.toString().trim();
    }
}
