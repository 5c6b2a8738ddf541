/*
 * Runs the account screen, which offers email/password sign-in, registration, a password-reset
 * mode, Google sign-in through Firebase and a guest button. The flags isRegister, isReset and
 * resetSent make up the screen state: updateModeUi turns them into visible fields, titles and
 * D-pad focus order, and setLoading turns them into enabled controls. Clicks and Firebase task
 * results go to listener objects built with this activity and a byte tag, and the public methods
 * here are the steps those results move through. A finished server session reaches completeSignIn,
 * which stores it, starts the post-login syncs and opens ProfileActivity. The static mappers turn
 * Firebase exceptions, HTTP error strings and JSON error bodies into string resource ids for
 * toasts.
 */
package app.zaldero.com.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import app.zaldero.com.R;
import unnamed.ActivityHelper;
import unnamed.PremiumStateManager;
import unnamed.ApiClient;
import unnamed.AppStateUtils;
import unnamed.AuthClickListener;
import unnamed.AuthResultListener;
import unnamed.AuthSessionManager;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.DeviceUtils;
import unnamed.DevicePairingHandler;
import unnamed.FailureLogger;
import unnamed.FocusRunnable;
import unnamed.LocaleHelper;
import unnamed.GooglePlaySyncManager;
import unnamed.PushTokenManager;
import unnamed.SubscriptionSummaryFetcher;
import unnamed.ThemeHelper;
import unnamed.ToastUtils;
import unnamed.TokenSuccessListener;
import unnamed.UserCacheClearer;
import unnamed.UserLibrarySync;
import unnamed.VodPlaybackSync;

public class AuthActivity extends AppCompatActivity {

    /**
     * Passed as the flags argument both to ToastUtils.show and to ApiClient.sendUserRequest.
     */
    public static final int DEFAULT_FLAGS = 0;
    public EditText nameField;
    public EditText emailField;
    public EditText passwordField;
    public EditText confirmPasswordField;
    public TextInputLayout nameLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout confirmPasswordLayout;
    public TextView modeTitle;
    public TextView subtitleText;
    public TextView toggleModeText;
    public TextView forgotPasswordText;
    public View socialDivider;
    public TextView guestHint;
    public Button primaryButton;
    public Button googleButton;
    public Button guestButton;
    public ImageView backButton;
    public ProgressBar progressBar;
    public View blocker;
    public View progressContainer;
    /**
     * There are three modes: sign-in (both flags false), register (isRegister) and reset
     * (isReset), and reset takes priority wherever both are read. resetSent matters only in reset
     * mode, where it switches the subtitle and button text, and exitResetMode clears it.
     */
    public boolean isRegister = false;
    public boolean isReset = false;
    public boolean resetSent = false;
    public ApiClient apiClient;
    public AuthSessionManager authSession;
    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient signInClient;

    /**
     * The typed checks come first and their order matters. FirebaseAuthWeakPasswordException is a
     * subclass of FirebaseAuthInvalidCredentialsException, so it must be tested before the
     * invalid-credentials branch or it would never be reached.
     */
    public static int mapAuthError(Exception exception, boolean isRegisterMode) {
        if (exception instanceof FirebaseNetworkException) {
            return R.string.auth_error_google_network;
        }
        if (exception instanceof FirebaseTooManyRequestsException) {
            return R.string.auth_error_too_many_attempts;
        }
        if (exception instanceof FirebaseAuthUserCollisionException) {
            return R.string.auth_error_email_exists;
        }
        if (exception instanceof FirebaseAuthWeakPasswordException) {
            return R.string.auth_error_weak_password;
        }
        if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            return R.string.auth_error_invalid_credentials;
        }
        if (exception instanceof FirebaseAuthInvalidUserException) {
            return isRegisterMode ? R.string.auth_error_invalid_email : R.string.auth_error_invalid_credentials;
        }

        // The lowercase message text is the fallback. A null exception gives "", so no keyword
        // matches and the generic message is returned. Because the network keywords are tested
        // before "password", "timeout while checking password" maps to the network message.
        String message = exception == null ? "" : String.valueOf(exception.getMessage()).toLowerCase(Locale.US);
        if (message.contains("network") || message.contains("timeout") || message.contains("unreachable") || message.contains("resolve host")) {
            return R.string.auth_error_google_network;
        }
        if (message.contains("password")) {
            return isRegisterMode ? R.string.auth_error_weak_password : R.string.auth_error_invalid_credentials;
        }
        // For example, "The email address is badly formatted." contains neither a network keyword
        // nor "password", but it has "email" and "badly", so it maps to auth_error_invalid_email.
        if (message.contains("email") && (message.contains("badly") || message.contains("malformed") || message.contains("invalid"))) {
            return R.string.auth_error_invalid_email;
        }
        if (message.contains("already") || message.contains("collision")) {
            return R.string.auth_error_email_exists;
        }
        return R.string.auth_error_generic;
    }

    /**
     * The status code is taken from the colon-separated parts of the message, scanning from the
     * last part, and the first part that parses as an integer wins. With "device_guest_auth:404"
     * the loop parses 404 and the guest-disabled message is returned. A null or empty message
     * leaves statusCode at -1 and falls through to server-unavailable. Each part is parsed without
     * trimming, so in "error: 404" the part " 404" does not parse.
     */
    public static int mapHttpError(String message) {
        String value = message == null ? "" : message.trim().toLowerCase(Locale.US);
        int statusCode = -1;
        String[] parts = value.split(":");
        for (int i = parts.length - 1; i >= 0; i--) {
            try {
                statusCode = Integer.parseInt(parts[i]);
                break;
            } catch (Exception ignored) {
                // Keep scanning the error suffix for a numeric HTTP status.
            }
        }

        // The device_guest checks come before every status check, so a guest error with any code
        // other than 404 still gets the guest-failed message rather than a status-based one.
        if (value.contains("device_guest") && statusCode == 404) {
            return R.string.auth_guest_error_disabled;
        }
        if (value.contains("device_guest")) {
            return R.string.auth_guest_error_failed;
        }
        if (value.contains("payload")) {
            return R.string.auth_error_generic;
        }
        if (statusCode == 401) {
            return R.string.auth_error_session_invalid;
        }
        if (statusCode == 403) {
            return R.string.auth_error_account_inactive;
        }
        if (statusCode == 409) {
            return R.string.device_limit_subtitle;
        }
        if (statusCode == 422) {
            return R.string.auth_error_generic;
        }
        if (statusCode == 429) {
            return R.string.auth_error_too_many_attempts;
        }
        return R.string.auth_error_server_unavailable;
    }

    /**
     * A null body means no usable error was received and gives server-unavailable. Otherwise the
     * "code" field is compared exactly and the "message" field is searched for keywords, with the
     * account-inactive check first. A message such as "session inactive" therefore maps to
     * account-inactive, not session-invalid.
     */
    public static int mapJsonError(JSONObject json) {
        if (json == null) {
            return R.string.auth_error_server_unavailable;
        }

        String code = json.optString("code", "").trim().toLowerCase(Locale.US);
        String msg = json.optString("message", "").trim().toLowerCase(Locale.US);
        if ("account_inactive".equals(code) || msg.contains("inactive")) {
            return R.string.auth_error_account_inactive;
        }
        if ("device_limit_reached".equals(code)) {
            return R.string.device_limit_subtitle;
        }
        if ("device_guest_auth_disabled".equals(code)) {
            return R.string.auth_guest_error_disabled;
        }
        if ("installation_token_required".equals(code) || "device_guest_auth_failed".equals(code)) {
            return R.string.auth_guest_error_failed;
        }
        if ("invalid_firebase_session".equals(code) || msg.contains("firebase") || msg.contains("session")) {
            return R.string.auth_error_session_invalid;
        }
        if ("validation_error".equals(code) || msg.contains("validation")) {
            return R.string.auth_error_generic;
        }
        return R.string.auth_error_generic;
    }

    @Override
    public final void attachBaseContext(Context context) {
        // LocaleHelper wraps the base context before the activity is attached, so resources are
        // resolved in the saved app language.
        super.attachBaseContext(LocaleHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The locale and theme are applied before super.onCreate and setContentView, which is when
        // the theme has to be in place for the inflated layout to use it.
        LocaleHelper.applyLocale(LocaleHelper.getSavedLocale(this));
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        apiClient = new ApiClient(this);
        authSession = new AuthSessionManager(this);
        firebaseAuth = FirebaseAuth.getInstance();

        // Google sign-in options: the defaults plus an ID token for the web client id. A server
        // client id already set on the defaults must equal the web client id.
        String webClientId = getString(R.string.default_web_client_id);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webClientId)
                .build();
        signInClient = GoogleSignIn.getClient(this, options);

        nameField = findViewById(R.id.edtAuthName);
        emailField = findViewById(R.id.edtAuthEmail);
        passwordField = findViewById(R.id.edtAuthPassword);
        confirmPasswordField = findViewById(R.id.edtAuthConfirmPassword);
        nameLayout = findViewById(R.id.layoutAuthName);
        passwordLayout = findViewById(R.id.layoutAuthPassword);
        confirmPasswordLayout = findViewById(R.id.layoutAuthConfirmPassword);
        modeTitle = findViewById(R.id.txtAuthModeTitle);
        subtitleText = findViewById(R.id.authSubtitleText);
        toggleModeText = findViewById(R.id.txtAuthToggleMode);
        forgotPasswordText = findViewById(R.id.txtAuthForgotPassword);
        socialDivider = findViewById(R.id.authSocialDivider);
        guestHint = findViewById(R.id.txtAuthGuestHint);
        primaryButton = findViewById(R.id.btnAuthPrimary);
        googleButton = findViewById(R.id.btnAuthGoogle);
        guestButton = findViewById(R.id.btnAuthGuest);
        backButton = findViewById(R.id.btnAuthBack);
        progressBar = findViewById(R.id.authProgressBar);
        blocker = findViewById(R.id.authBlocker);
        progressContainer = findViewById(R.id.authProgressContainer);

        // Each control gets its own AuthClickListener with a distinct byte value from 0 to 5.
        // forgotPasswordText and guestButton are null-checked here and wherever else they are
        // used, while the other views are dereferenced directly.
        backButton.setOnClickListener(new AuthClickListener(this, (byte) 0));
        toggleModeText.setOnClickListener(new AuthClickListener(this, (byte) 1));
        primaryButton.setOnClickListener(new AuthClickListener(this, (byte) 2));
        googleButton.setOnClickListener(new AuthClickListener(this, (byte) 3));
        if (forgotPasswordText != null) {
            forgotPasswordText.setOnClickListener(new AuthClickListener(this, (byte) 4));
        }
        if (guestButton != null) {
            guestButton.setOnClickListener(new AuthClickListener(this, (byte) 5));
        }
        // Applies the initial sign-in mode, since both flags start false, before any focus
        // request.
        updateModeUi();
        requestInitialFocus();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7014 is the Google sign-in request.
        if (requestCode != 7014) {
            return;
        }

        // A cancelled result or a missing intent ends the flow here, and the loading overlay is
        // cleared before the toast.
        if (resultCode == RESULT_CANCELED || data == null) {
            setLoading(false);
            ToastUtils.show(this, R.string.auth_google_cancelled, DEFAULT_FLAGS);
            return;
        }

        // With no account returned, the status from the intent is used, or a fallback status when
        // the intent carries none. Either way the task becomes a failed task, so all failures
        // reach the toast mapping below.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        try {
            GoogleSignInAccount googleAccount = task.getResult(ApiException.class);
            // A Google account can come back without an ID token, and Firebase cannot be signed in
            // without one, so that case ends with its own message.
            String idToken = googleAccount != null ? googleAccount.getIdToken() : null;
            if (TextUtils.isEmpty(idToken)) {
                setLoading(false);
                ToastUtils.show(this, R.string.auth_error_google_token_missing, 1);
                return;
            }

            AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
            // The Activity overload of addOnCompleteListener scopes the listener to this
            // activity's lifecycle.
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new AuthResultListener(this, (byte) 3));
        } catch (ApiException exception) {
            setLoading(false);
            int code = exception.getStatusCode();
            // Status codes not listed below keep the google-unavailable message. The codes 16 and
            // 12501 both map to the same cancelled message used for a cancelled result.
            int message = R.string.auth_error_google_unavailable;
            if (code == 7) {
                message = R.string.auth_error_google_network;
            } else if (code == 10) {
                message = R.string.auth_error_google_config;
            } else if (code == 16 || code == 12501) {
                message = R.string.auth_google_cancelled;
            } else if (code == 12502) {
                message = R.string.auth_error_google_in_progress;
            }
            ToastUtils.show(this, message, 1);
        }
    }

    @Override
    public final void onBackPressed() {
        // In reset mode, Back returns to the sign-in form instead of leaving the activity.
        if (isReset) {
            exitResetMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Errors can be set on both the TextInputLayout and the EditText, so both levels are cleared.
     */
    public final void clearErrors() {
        if (nameLayout != null) nameLayout.setError(null);
        if (passwordLayout != null) passwordLayout.setError(null);
        if (confirmPasswordLayout != null) confirmPasswordLayout.setError(null);
        if (nameField != null) nameField.setError(null);
        if (emailField != null) emailField.setError(null);
        if (passwordField != null) passwordField.setError(null);
        if (confirmPasswordField != null) confirmPasswordField.setError(null);
    }

    public final void setLoading(boolean loading) {
        blocker.setVisibility(loading ? View.VISIBLE : View.GONE);
        progressContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        primaryButton.setEnabled(!loading);
        // Google and guest stay disabled for the whole of reset mode, even after loading ends. The
        // forgot link also stays disabled in register mode.
        googleButton.setEnabled(!loading && !isReset);
        if (guestButton != null) {
            guestButton.setEnabled(!loading && !isReset);
        }
        if (forgotPasswordText != null) {
            forgotPasswordText.setEnabled(!loading && !isRegister && !isReset);
        }
        toggleModeText.setEnabled(!loading);
    }

    /**
     * The visible fields follow from the flags. In register mode the name, password and confirm
     * fields show and the forgot link hides. In reset mode only the email field, the primary
     * button and the toggle text stay visible, because showName and showPassword are both false.
     */
    public final void updateModeUi() {
        boolean reset = isReset;
        boolean showName = isRegister && !reset;
        boolean showPassword = !reset;
        int nameVisibility = showName ? View.VISIBLE : View.GONE;
        int passwordVisibility = showPassword ? View.VISIBLE : View.GONE;
        if (nameLayout != null) nameLayout.setVisibility(nameVisibility);
        if (passwordLayout != null) passwordLayout.setVisibility(passwordVisibility);
        // The confirm-password field uses the name visibility, so it appears only in register
        // mode.
        if (confirmPasswordLayout != null) confirmPasswordLayout.setVisibility(nameVisibility);
        nameField.setVisibility(nameVisibility);
        passwordField.setVisibility(passwordVisibility);
        confirmPasswordField.setVisibility(nameVisibility);
        if (forgotPasswordText != null) {
            boolean showForgot = !isRegister && !reset;
            forgotPasswordText.setVisibility(showForgot ? View.VISIBLE : View.GONE);
            forgotPasswordText.setEnabled(showForgot);
        }
        if (socialDivider != null) {
            socialDivider.setVisibility(passwordVisibility);
        }
        if (googleButton != null) {
            googleButton.setVisibility(passwordVisibility);
        }
        if (guestButton != null) {
            guestButton.setVisibility(passwordVisibility);
        }
        if (guestHint != null) {
            guestHint.setVisibility(passwordVisibility);
        }

        if (reset) {
            modeTitle.setText(R.string.auth_reset_password_title);
            if (subtitleText != null) {
                subtitleText.setText(resetSent ? R.string.auth_reset_password_sent_detail : R.string.auth_reset_password_subtitle);
            }
            toggleModeText.setText(R.string.auth_back_to_signin);
            primaryButton.setText(resetSent ? R.string.auth_reset_password_resend_cta : R.string.auth_reset_password_cta);
        } else {
            modeTitle.setText(isRegister ? R.string.auth_create_account_title : R.string.auth_sign_in_title);
            if (subtitleText != null) {
                subtitleText.setText(R.string.auth_subtitle);
            }
            toggleModeText.setText(isRegister ? R.string.auth_switch_to_signin : R.string.auth_switch_to_register);
            primaryButton.setText(isRegister ? R.string.auth_create_account_cta : R.string.auth_sign_in_cta);
        }
        // These lines set the D-pad focus chain. Reset mode gives email, then primary, then
        // toggle. Sign-in gives email, password, forgot, primary, then Google. Register gives
        // email, password, confirm, then primary.
        if (reset) {
            emailField.setNextFocusDownId(R.id.btnAuthPrimary);
            primaryButton.setNextFocusUpId(R.id.edtAuthEmail);
            primaryButton.setNextFocusDownId(R.id.txtAuthToggleMode);
            toggleModeText.setNextFocusUpId(R.id.btnAuthPrimary);
            return;
        }
        emailField.setNextFocusDownId(R.id.edtAuthPassword);
        passwordField.setNextFocusDownId(isRegister ? R.id.edtAuthConfirmPassword : R.id.txtAuthForgotPassword);
        if (forgotPasswordText != null) {
            forgotPasswordText.setNextFocusUpId(R.id.edtAuthPassword);
            forgotPasswordText.setNextFocusDownId(R.id.btnAuthPrimary);
        }
        confirmPasswordField.setNextFocusDownId(R.id.btnAuthPrimary);
        primaryButton.setNextFocusUpId(isRegister ? R.id.edtAuthConfirmPassword : R.id.txtAuthForgotPassword);
        primaryButton.setNextFocusDownId(reset ? R.id.txtAuthToggleMode : R.id.btnAuthGoogle);
        toggleModeText.setNextFocusUpId(reset ? R.id.btnAuthPrimary : R.id.btnAuthGuest);
    }

    /**
     * Leaving reset mode always lands on sign-in, because isRegister is cleared as well, and stale
     * errors from the reset attempt are removed.
     */
    public final void exitResetMode() {
        isReset = false;
        resetSent = false;
        isRegister = false;
        clearErrors();
        updateModeUi();
        requestInitialFocus();
    }

    /**
     * Initial focus is set only on TV devices. The request is posted to the view's message queue,
     * so it runs after the current layout pass and not during onCreate.
     */
    public final void requestInitialFocus() {
        if (!DeviceUtils.isTvDevice(this)) {
            return;
        }
        View focus = null;
        if (isReset) {
            focus = emailField;
        } else if (isRegister && nameField != null && nameField.getVisibility() == View.VISIBLE) {
            focus = nameField;
        } else if (emailField != null) {
            focus = emailField;
        }
        if (focus != null) {
            focus.post(new FocusRunnable(this, focus, (byte) 20));
        }
    }

    /**
     * resetPassword is passed to mapAuthError as its register-mode flag. With it true, a
     * FirebaseAuthInvalidUserException maps to the invalid-email message instead of
     * invalid-credentials.
     */
    public final void handleAuthResult(Task task, String email, boolean resetPassword) {
        if (!task.isSuccessful()) {
            setLoading(false);
            ToastUtils.show(this, AuthActivity.mapAuthError(task.getException(), resetPassword), 1);
            return;
        }

        FirebaseUser tokenRecord = firebaseAuth.getCurrentUser();
        if (tokenRecord == null) {
            setLoading(false);
            ToastUtils.show(this, R.string.auth_error_generic, DEFAULT_FLAGS);
            return;
        }

        // An empty email skips verification and goes straight to the token sign-in.
        if (TextUtils.isEmpty(email)) {
            signInWithToken();
            return;
        }

        // The address is confirmed by mail before the token sign-in continues.
        tokenRecord.sendEmailVerification().addOnCompleteListener(new AuthResultListener(this, (byte) 4));
    }

    /**
     * getIdToken(true) forces Firebase to fetch a fresh ID token instead of returning a cached
     * one. The result goes to an AuthResultListener with byte 1.
     */
    public final void signInWithToken() {
        FirebaseUser tokenRecord = firebaseAuth.getCurrentUser();
        if (tokenRecord == null) {
            setLoading(false);
            ToastUtils.show(this, R.string.auth_error_generic, 0);
            return;
        }

        tokenRecord.getIdToken(true).addOnCompleteListener(new AuthResultListener(this, (byte) 1));
    }

    public final void completeSignIn(JSONObject session) {
        String previousUserId = authSession.getUserId();
        JSONObject user = session.optJSONObject("user");
        String nextUserId = "";
        if (user != null) {
            Object id = user.opt("id");
            nextUserId = id == null ? user.optString("email", "").trim().toLowerCase(Locale.US) : String.valueOf(id);
        }
        if (!TextUtils.isEmpty(previousUserId) && !TextUtils.isEmpty(nextUserId) && !TextUtils.equals(previousUserId, nextUserId)) {
            new PremiumStateManager(getApplicationContext()).clearServerCache();
            new UserLibrarySync(getApplicationContext()).clearLocalData();
            new VodPlaybackSync(getApplicationContext()).clearAll();
            AppStateUtils.clearActivation(getApplicationContext());
        }
        String token = session.optString("access_token", "").trim();
        // A session without an access token is rejected: stored session data and activation are
        // cleared and loading stops, so no half-saved login remains.
        if (TextUtils.isEmpty(token)) {
            authSession.clearAll();
            AppStateUtils.clearActivation(getApplicationContext());
            setLoading(false);
            ToastUtils.show(this, R.string.auth_error_generic, 0);
            return;
        }

        String provider = session.optString("provider", "");
        // The save happens under AuthSessionManager.lock, and before any request below is started.
        synchronized (AuthSessionManager.lock) {
            authSession.saveSession(user, token, provider);
        }
        PushTokenManager pushTokenSync = new PushTokenManager(getApplicationContext());
        // The push-token fetch runs asynchronously and does not hold up the rest of this method. A
        // failure goes only to FailureLogger.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new TokenSuccessListener((byte) 9, pushTokenSync, true))
            .addOnFailureListener(new FailureLogger((byte) 10));
        boolean deviceGuest = authSession.isDeviceGuest();
        // Device guests get their server premium cache reset. Only signed-in users have their
        // Google Play purchases synced to the server below.
        if (deviceGuest) {
            new PremiumStateManager(getApplicationContext()).clearServerCache();
        }
        // The activation status is requested for the newly saved user, with DevicePairingHandler
        // handling the reply and "social_activation_status_error" as the error label.
        new ApiClient(getApplicationContext()).sendUserRequest(
            DEFAULT_FLAGS,
            "api/v1/user/me/activation",
            null,
            new DevicePairingHandler(this, (byte) 7),
            "social_activation_status_error"
        );
        new UserCacheClearer(getApplicationContext()).runAfterAuth(null);
        new SubscriptionSummaryFetcher(getApplicationContext()).requestSummary(null);
        if (!deviceGuest) {
            new GooglePlaySyncManager(getApplicationContext()).syncIfStale();
        }
        new UserLibrarySync(getApplicationContext()).sync(null);
        new VodPlaybackSync(getApplicationContext()).syncWithServer(null);

        // The profile screen is opened with RESULT_OK set, and this activity finishes, so Back
        // does not return to the login form.
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.addFlags(67108864);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Rounds dp times the screen density, so 16 dp at density 2.0 gives 32 px and 15 dp at 1.5
     * gives 22.5, rounded to 23.
     */
    public final int dpToPx(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
