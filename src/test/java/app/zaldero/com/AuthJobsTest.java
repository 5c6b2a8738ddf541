package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.seen;
import static app.zaldero.com.JobsTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.ProfileActivity;

import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;
import server.AccountStore;
import server.ApiServer;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;
import unnamed.HomeFragment;

/** The sign-in screen's e-mail accounts (registration, sign-in, the password reset) with Firebase Auth's stand-in and
 *  the server stand-in's sign-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {
    private ApiServer server;
    private final AccountStore store = new AccountStore();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        new AccountServer(store).mount(server);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** A new e-mail account registers, which signs it in on the server as an account (not a guest) under its address;
     *  signed out on the profile, it signs in again with its address and password as the same account. */
    @Test
    public void anEmailAccountRegistersSignsOutAndSignsInAgain() {
        String email = JobsTestSupport.register();
        AuthSessionManager session = new AuthSessionManager(RuntimeEnvironment.getApplication());
        assertFalse(session.isDeviceGuest());
        String user = session.getUserId();
        assertEquals(email, store.account(user).email);
        assertEquals("Ada Reader", store.account(user).name);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(profile.getString(R.string.profile_provider_email), profile.providerText.getText().toString());
        tap(profile, R.string.profile_sign_out);
        assertFalse(session.hasAccessToken());

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.emailField.setText(email);
        auth.passwordField.setText(JobsTestSupport.PASSWORD);
        tap(auth, R.string.auth_sign_in_cta);
        awaitMain(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user, session.getUserId());
    }

    /** Firebase refuses a wrong password and an address already registered: each error is shown, the form stays, and
     *  the server is not asked for a session. */
    @Test
    public void aWrongPasswordAndATakenAddressAreRefused() {
        String email = JobsTestSupport.register();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.emailField.setText(email);
        auth.passwordField.setText("other-words");
        tap(auth, R.string.auth_sign_in_cta);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(auth.getString(R.string.auth_error_invalid_credentials), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.primaryButton.isEnabled());

        tap(auth, R.string.auth_switch_to_register);
        auth.nameField.setText("Ada Again");
        auth.confirmPasswordField.setText("other-words");
        tap(auth, R.string.auth_create_account_cta);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(auth.getString(R.string.auth_error_email_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isRegister);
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

    /** "Forgot password" opens the reset form (e-mail only); a bad address is refused on the spot, an address with no
     *  account is refused by Firebase, and a registered one gets its mail: the form says it was sent and offers to send
     *  it again; back returns to sign-in. */
    @Test
    public void passwordResetIsSentToARegisteredAddressAndBackReturnsToSignIn() {
        String email = JobsTestSupport.register();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        tap(auth, R.string.auth_forgot_password);
        assertEquals(auth.getString(R.string.auth_reset_password_title), auth.modeTitle.getText().toString());
        assertEquals(View.GONE, auth.passwordField.getVisibility());
        assertEquals(View.GONE, auth.googleButton.getVisibility());

        auth.emailField.setText("not-an-address");
        tap(auth, R.string.auth_reset_password_cta);
        assertEquals(auth.getString(R.string.auth_error_invalid_email), String.valueOf(auth.emailField.getError()));

        auth.emailField.setText("nobody@example.com");
        tap(auth, R.string.auth_reset_password_cta);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(auth.getString(R.string.auth_error_invalid_credentials), ShadowToast.getTextOfLatestToast());
        assertFalse(auth.resetSent);

        auth.emailField.setText(email);
        tap(auth, R.string.auth_reset_password_cta);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.resetSent);
        assertEquals(auth.getString(R.string.auth_reset_password_sent_detail), auth.subtitleText.getText().toString());
        assertEquals(auth.getString(R.string.auth_reset_password_resend_cta), auth.primaryButton.getText().toString());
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

    /** From the app's start, an account signed in from the main screen comes back to it showing the home tab, which the
     *  screen rebuilds for the account. */
    @Test
    public void theMainScreenShowsItsHomeAfterASignIn() {
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class,
                JobsTestSupport.startApp(server)).setup();
        main.pause().stop();
        JobsTestSupport.register();
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.get().getSupportFragmentManager().findFragmentByTag("new_main_tab_home");
        assertTrue("the main screen is blank", home instanceof HomeFragment && home.isVisible());
    }
}
