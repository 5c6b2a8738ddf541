/*
 * Handles clicks on the profile screen, with actionId picking one of eleven behaviours. These are
 * editing the display name, signing out, changing the avatar, starting or refreshing a social
 * activation, closing the screen, or opening the sign-in, subscription, device, watch-history or
 * VIP screens. Every branch works through the ProfileActivity it holds. The name, avatar and
 * activation branches first require a stored access token.
 */
package unnamed;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VipPlusActivity;
import app.zaldero.com.Views.WatchHistoryActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public final class ProfileActionListener implements View.OnClickListener {
    /**
     * Fixed per instance: 0 to 9 each map to their own case, and any other value opens
     * VipPlusActivity.
     */
    public final byte actionId;
    public final ProfileActivity activity;

    public ProfileActionListener(ProfileActivity profileActivity, byte b) {
        this.actionId = b;
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        switch (this.actionId) {
            case 0:
                ProfileActivity profileActivity = this.activity;
                int i2 = ProfileActivity.DEFAULT_ZERO;
                // Without a stored access token the click is ignored and no dialog is shown.
                if (profileActivity.authManager.hasAccessToken()) {
                    View viewInflate = LayoutInflater.from(profileActivity).inflate(R.layout.dialog_settings_input, null, false);
                    TextView textView = (TextView) viewInflate.findViewById(R.id.dialogTitle);
                    TextView textView2 = (TextView) viewInflate.findViewById(R.id.dialogSubtitle);
                    TextInputEditText textInputEditText = (TextInputEditText) viewInflate.findViewById(R.id.inputEditText);
                    MaterialButton materialButton = (MaterialButton) viewInflate.findViewById(R.id.buttonCancel);
                    MaterialButton materialButton2 = (MaterialButton) viewInflate.findViewById(R.id.buttonSave);
                    textView.setText(R.string.profile_edit_name_title);
                    textView2.setText(R.string.profile_drawer_signed_in_subtitle);
                    textInputEditText.setHint(R.string.profile_edit_name_hint);
                    // Prefills the field with the "name" entry from the stored user JSON.
                    textInputEditText.setText(AuthSessionManager.optText("name", profileActivity.authManager.getUserJson()));
                    // Moves the cursor to the end of the prefilled text; for example, a
                    // 5-character name gives selection 5. The check is there because getText can
                    // return null.
                    if (textInputEditText.getText() != null) {
                        textInputEditText.setSelection(textInputEditText.getText().length());
                    }
                    AlertDialog passwordDialogCreate = new AlertDialog.Builder(profileActivity).setView(viewInflate).create();
                    materialButton.setText(android.R.string.cancel);
                    materialButton2.setText(R.string.save_word);
                    materialButton.setOnClickListener(new DismissClickListener2(passwordDialogCreate, (byte) 2));
                    // Cancel and Save share this dialog, but only the Save listener also receives
                    // the input field, so that listener reads the edited name.
                    materialButton2.setOnClickListener(new ItemClickListener(profileActivity, textInputEditText, passwordDialogCreate, (byte) 4));
                    passwordDialogCreate.show();
                    return;
                }
                return;
            case 1:
                final ProfileActivity profileActivity2 = this.activity;
                int i3 = ProfileActivity.DEFAULT_ZERO;
                // Re-entry guard: a second tap while sign-out runs returns at once. The flag is
                // set back to false further down, after local state is cleared.
                if (profileActivity2.activityClosing) {
                    return;
                }
                profileActivity2.activityClosing = true;
                profileActivity2.requestSequence++;
                // The token is read before clearAll wipes the auth store, because the server-side
                // step at the end needs it.
                final String accessToken = profileActivity2.authManager.readField("user_auth_access_token");
                // Sign out of Firebase: drops the cached user, its token response and any pending
                // token refresh, so the signed-out session cannot come back.
                FirebaseAuth.getInstance().signOut();
                // The Google client is built with the web client ID, and any exception here is
                // swallowed so the local cleanup below still runs.
                try {
                    String string = profileActivity2.getString(R.string.default_web_client_id);
                    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(string)
                            .build();
                    GoogleSignIn.getClient(profileActivity2, options).signOut();
                } catch (Exception unused) {
                }
                // Local data is wiped store by store: auth fields, account caches, subscription
                // prefs, library and playback sync data, and activation state.
                profileActivity2.authManager.clearAll();
                NetworkUtils.clearAccountCaches(profileActivity2.getApplicationContext());
                profileActivity2.subscriptionStore.clearPrefs();
                Object libraryLock = UserLibrarySync.syncInProgress;
                new UserLibrarySync(profileActivity2.getApplicationContext()).clearLocalData();
                Object playbackLock = VodPlaybackSync.syncRunning;
                new VodPlaybackSync(profileActivity2.getApplicationContext()).clearAll();
                AppStateUtils.clearActivation(profileActivity2.getApplicationContext());
                // The push registration cache is cleared first. A fresh messaging token is then
                // requested and handed to TokenSuccessListener with this manager, and failures go
                // only to FailureLogger.
                PushTokenManager football360Callback = new PushTokenManager(profileActivity2.getApplicationContext());
                football360Callback.clearRegistrationCache();
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new TokenSuccessListener((byte) 20, football360Callback, true)).addOnFailureListener(new FailureLogger((byte) 11));
                // The flag is reset and the UI refreshed before any network call, so the screen
                // shows the signed-out state without waiting on the server.
                profileActivity2.activityClosing = false;
                profileActivity2.setLoadingState(false);
                profileActivity2.refreshProfileUi();
                // The server-side step runs only when a token existed and the network is up. An
                // empty token or no connection leaves sign-out local only.
                if (!TextUtils.isEmpty(accessToken)) {
                    ApiClient apiClient = profileActivity2.apiClient;
                    if (ApiClient.checkNetworkConnection(profileActivity2.getApplicationContext())) {
                        // TaskHandler receives the saved token and runs when the messaging-token
                        // task completes, whether that task succeeds or fails.
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TaskHandler(profileActivity2, accessToken, (byte) 18));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                final ProfileActivity profileActivity3 = this.activity;
                int i4 = ProfileActivity.DEFAULT_ZERO;
                if (profileActivity3.authManager.hasAccessToken()) {
                    JSONObject userJson = profileActivity3.authManager.getUserJson();
                    // The remove option is offered only when avatar_url is non-blank after
                    // trimming and is not the text "null" in any case. For example, "  NULL "
                    // counts as no avatar and gives i = 0.
                    if (userJson != null && !TextUtils.isEmpty(userJson.optString("avatar_url", "").trim()) && !"null".equalsIgnoreCase(userJson.optString("avatar_url", "").trim())) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    final Dialog dialog = new Dialog(profileActivity3);
                    // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
                    // setContentView.
                    dialog.requestWindowFeature(1);
                    View viewInflate2 = LayoutInflater.from(profileActivity3).inflate(R.layout.dialog_settings_choice, null, false);
                    dialog.setContentView(viewInflate2);
                    dialog.setCanceledOnTouchOutside(true);
                    TextView textView3 = (TextView) viewInflate2.findViewById(R.id.dialogTitle);
                    TextView textView4 = (TextView) viewInflate2.findViewById(R.id.dialogSubtitle);
                    LinearLayout linearLayout = (LinearLayout) viewInflate2.findViewById(R.id.optionsContainer);
                    MaterialButton materialButton3 = (MaterialButton) viewInflate2.findViewById(R.id.buttonCancel);
                    // Each looked-up view is null-checked, so the dialog still shows if the layout
                    // lacks the title, subtitle, cancel button or options container.
                    if (textView3 != null) {
                        textView3.setText(R.string.profile_avatar_title);
                    }
                    if (textView4 != null) {
                        textView4.setText(R.string.profile_avatar_dialog_subtitle);
                    }
                    if (materialButton3 != null) {
                        materialButton3.setText(android.R.string.cancel);
                        materialButton3.setOnClickListener(new DialogDismissListener(dialog, (byte) 7));
                    }
                    if (linearLayout != null) {
                        // The choose row is always added; the two rows differ only in their
                        // strings and the AvatarTask byte (0 for choose, 1 for remove).
                        profileActivity3.addOptionRow(linearLayout, R.string.profile_avatar_choose_photo, R.string.profile_avatar_choose_photo_subtitle, new AvatarTask(profileActivity3, dialog, (byte) 0));
                        if (i != 0) {
                            profileActivity3.addOptionRow(linearLayout, R.string.profile_avatar_remove_photo, R.string.profile_avatar_remove_photo_subtitle, new AvatarTask(profileActivity3, dialog, (byte) 1));
                        }
                    }
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A transparent window background leaves the inflated layout's own
                        // background as the only visible frame.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    dialog.show();
                    // Sizing is applied after show(): the width is the screen width minus 40dp,
                    // capped at 440dp, and the height is WRAP_CONTENT (-2). For example, on a
                    // 1080px screen where dpToPx gives 120 and 1320, the width is min(960, 1320) =
                    // 960.
                    Window window2 = dialog.getWindow();
                    if (window2 != null) {
                        window2.setLayout(Math.min(profileActivity3.getResources().getDisplayMetrics().widthPixels - profileActivity3.dpToPx(40), profileActivity3.dpToPx(440)), -2);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ProfileActivity profileActivity4 = this.activity;
                int i5 = ProfileActivity.DEFAULT_ZERO;
                // Starting activation checks sign-in first, then connectivity, and each failure
                // shows its own toast and stops.
                if (!profileActivity4.authManager.hasAccessToken()) {
                    ToastUtils.show(profileActivity4, R.string.profile_social_connection_login_required, 0);
                    return;
                }
                ApiClient apiClient2 = profileActivity4.apiClient;
                if (!ApiClient.checkNetworkConnection(profileActivity4)) {
                    ToastUtils.show(profileActivity4, R.string.profile_refresh_failed, 0);
                    return;
                }
                // refreshSocialActivation(true) runs before the request is sent. The request
                // carries method code 1, the start endpoint, an empty JSON body,
                // CountryCodeCallback for the reply and an error tag.
                profileActivity4.refreshSocialActivation(true);
                profileActivity4.apiClient.sendUserRequest(1, "api/v1/user/me/activation/telegram/start", new JSONObject(), new CountryCodeCallback(profileActivity4, (byte) 1), "social_activation_start_error");
                return;
            case 4:
                ProfileActivity profileActivity5 = this.activity;
                int i6 = ProfileActivity.DEFAULT_ZERO;
                if (!profileActivity5.authManager.hasAccessToken()) {
                    ToastUtils.show(profileActivity5, R.string.profile_social_connection_login_required, 0);
                    return;
                }
                ApiClient apiClient3 = profileActivity5.apiClient;
                if (!ApiClient.checkNetworkConnection(profileActivity5)) {
                    ToastUtils.show(profileActivity5, R.string.profile_social_connection_refresh_failed, 0);
                    return;
                } else {
                    // The refresh is passed null as its second argument, so no follow-up action is
                    // attached.
                    profileActivity5.refreshActivationThen(true, null);
                    return;
                }
            case 5:
                ProfileActivity profileActivity6 = this.activity;
                int i7 = ProfileActivity.DEFAULT_ZERO;
                // Closes the profile screen with no other cleanup.
                profileActivity6.finish();
                return;
            case 6:
                ProfileActivity profileActivity7 = this.activity;
                int i8 = ProfileActivity.DEFAULT_ZERO;
                // Opens the sign-in screen whatever the current sign-in state.
                profileActivity7.startActivity(new Intent(profileActivity7, (Class<?>) AuthActivity.class));
                return;
            case 7:
                ProfileActivity profileActivity8 = this.activity;
                int i9 = ProfileActivity.DEFAULT_ZERO;
                // Device guests cannot buy a subscription.
                if (profileActivity8.isSignedInGuest()) {
                    ToastUtils.show(profileActivity8, R.string.sub_guest_purchase_blocked, 1);
                    return;
                } else {
                    profileActivity8.startActivity(new Intent(profileActivity8, (Class<?>) SubscriptionActivity.class));
                    return;
                }
            case 8:
                ProfileActivity profileActivity9 = this.activity;
                int i10 = ProfileActivity.DEFAULT_ZERO;
                // Uses the same guest guard as the subscription case; guests get a toast with
                // duration 1 instead of the device screen.
                if (profileActivity9.isSignedInGuest()) {
                    ToastUtils.show(profileActivity9, R.string.profile_guest_devices_unavailable, 1);
                    return;
                } else {
                    profileActivity9.startActivity(new Intent(profileActivity9, (Class<?>) DeviceManagementActivity.class));
                    return;
                }
            case 9:
                ProfileActivity profileActivity10 = this.activity;
                int i11 = ProfileActivity.DEFAULT_ZERO;
                // Opens watch history without any sign-in check.
                profileActivity10.startActivity(new Intent(profileActivity10, (Class<?>) WatchHistoryActivity.class));
                return;
            // Catches every actionId outside 0 to 9, including negative values.
            default:
                ProfileActivity profileActivity11 = this.activity;
                int i12 = ProfileActivity.DEFAULT_ZERO;
                profileActivity11.startActivity(new Intent(profileActivity11, (Class<?>) VipPlusActivity.class));
                return;
        }
    }
}
