package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.seen;
import static app.zaldero.com.JobsTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.zaldero.com.Views.AuthActivity;

import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AuthSessionManager;

/** The sign-in screen's other modes: a new account and the password reset, with Firebase Auth's stand-in (no server: a network error). */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /** Register mode shows the name and confirmation fields; a valid form goes to Firebase, whose network error is shown,
     *  and the screen stays in register mode with nobody signed in. */
    @Test
    public void registrationReportsTheNetworkError() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        tap(auth, R.string.auth_switch_to_register);
        assertEquals(View.VISIBLE, auth.nameField.getVisibility());
        assertEquals(View.VISIBLE, auth.confirmPasswordField.getVisibility());
        assertEquals(View.GONE, auth.forgotPasswordText.getVisibility());
        assertEquals(auth.getString(R.string.auth_create_account_cta), auth.primaryButton.getText().toString());

        auth.nameField.setText("Ada Reader");
        auth.emailField.setText("ada@example.com");
        auth.passwordField.setText("secret-words");
        auth.confirmPasswordField.setText("secret-words");
        tap(auth, R.string.auth_create_account_cta);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(auth.getString(R.string.auth_error_google_network), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.primaryButton.isEnabled());
        assertTrue(auth.isRegister);
        assertFalse(new AuthSessionManager(auth).hasAccessToken());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** On a small phone (320x470 dp) the register form reads from its title down to its buttons, each seen whole by
     *  scrolling, and both password fields hide what is typed. */
    @Test
    public void registerFormIsSeenOnASmallPhoneWithThePasswordsHidden() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        tap(auth, R.string.auth_switch_to_register);
        int[] title = new int[2];
        int[] email = new int[2];
        auth.modeTitle.getLocationInWindow(title);
        auth.emailField.getLocationInWindow(email);
        assertTrue(title[1] < email[1]);
        for (int words : new int[]{R.string.back_button, R.string.auth_create_account_title, R.string.auth_name_hint,
                R.string.auth_email_hint, R.string.auth_password_hint, R.string.auth_confirm_password_hint,
                R.string.auth_create_account_cta, R.string.auth_google_cta, R.string.auth_guest_cta,
                R.string.auth_switch_to_signin}) {
            seen(auth.getWindow().getDecorView(), auth.getString(words));
        }
        assertTrue(auth.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(auth.confirmPasswordField.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** The register form is checked before Firebase is asked: a short password reads as weak (not as wrong
     *  credentials), a missing name and a differing confirmation each get their own error, and nothing is sent. */
    @Test
    public void registrationFormIsCheckedFirst() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        tap(auth, R.string.auth_switch_to_register);
        auth.emailField.setText("ada@example.com");
        auth.passwordField.setText("short");
        tap(auth, R.string.auth_create_account_cta);
        assertEquals(auth.getString(R.string.auth_error_weak_password), String.valueOf(auth.passwordLayout.getError()));

        auth.passwordField.setText("secret-words");
        tap(auth, R.string.auth_create_account_cta);
        assertEquals(auth.getString(R.string.auth_error_name), String.valueOf(auth.nameLayout.getError()));

        auth.nameField.setText("Ada Reader");
        auth.confirmPasswordField.setText("secret-wordz");
        tap(auth, R.string.auth_create_account_cta);
        assertEquals(auth.getString(R.string.auth_error_password_mismatch), String.valueOf(auth.confirmPasswordLayout.getError()));
        assertNull(auth.nameLayout.getError());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(auth.primaryButton.isEnabled());
    }

    /** "Forgot password" opens the reset form (e-mail only); a bad address is refused on the spot, a good one goes to
     *  Firebase, whose network error is shown without marking the mail sent; back returns to sign-in. */
    @Test
    public void passwordResetReportsTheNetworkErrorAndBackReturnsToSignIn() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        tap(auth, R.string.auth_forgot_password);
        assertEquals(auth.getString(R.string.auth_reset_password_title), auth.modeTitle.getText().toString());
        assertEquals(View.GONE, auth.passwordField.getVisibility());
        assertEquals(View.GONE, auth.googleButton.getVisibility());

        auth.emailField.setText("not-an-address");
        tap(auth, R.string.auth_reset_password_cta);
        assertEquals(auth.getString(R.string.auth_error_invalid_email), String.valueOf(auth.emailField.getError()));

        auth.emailField.setText("ada@example.com");
        tap(auth, R.string.auth_reset_password_cta);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(auth.getString(R.string.auth_error_google_network), ShadowToast.getTextOfLatestToast());
        assertFalse(auth.resetSent);
        assertEquals(auth.getString(R.string.auth_reset_password_cta), auth.primaryButton.getText().toString());
        assertTrue(auth.primaryButton.isEnabled());

        auth.onBackPressed();
        assertFalse(auth.isReset);
        assertFalse(auth.isFinishing());
        assertEquals(auth.getString(R.string.auth_sign_in_title), auth.modeTitle.getText().toString());
        assertEquals(View.VISIBLE, auth.passwordField.getVisibility());
    }

    /** Firebase's refusals are read by mode: an unknown user is a bad address when registering but wrong credentials
     *  when signing in (the sign-in form does not say which field was wrong); untyped errors are read from their text. */
    @Test
    public void authErrorsAreReadByMode() {
        Exception unknownUser = new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record.");
        assertEquals(R.string.auth_error_invalid_email, AuthActivity.mapAuthError(unknownUser, true));
        assertEquals(R.string.auth_error_invalid_credentials, AuthActivity.mapAuthError(unknownUser, false));
        Exception shortPassword = new Exception("The given password is invalid.");
        assertEquals(R.string.auth_error_weak_password, AuthActivity.mapAuthError(shortPassword, true));
        assertEquals(R.string.auth_error_invalid_credentials, AuthActivity.mapAuthError(shortPassword, false));
        assertEquals(R.string.auth_error_email_exists, AuthActivity.mapAuthError(
                new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use."), true));
        assertEquals(R.string.auth_error_invalid_email, AuthActivity.mapAuthError(new Exception("The email address is badly formatted."), false));
        assertEquals(R.string.auth_error_generic, AuthActivity.mapAuthError(null, false));
    }
}
