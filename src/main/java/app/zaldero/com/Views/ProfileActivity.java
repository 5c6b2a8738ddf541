/*
 * Runs the account profile screen. It reads the stored session and user JSON to fill in the name,
 * email, sign-in provider, device count, subscription tier and avatar, and it draws a social
 * activation card whose texts and status badge come from stored activation flags and "Pref"
 * entries. onCreate binds the views and click listeners, then draws once. onResume redraws and
 * then either re-checks activation, reloads account state from the server, or only redraws,
 * depending on timestamps kept in fields and preferences. Account-state replies carry a token from
 * requestSequence, which isStillCurrent compares so that stale replies can be ignored. onDestroy
 * cancels the pending poll and dismisses any open dialog.
 */
package app.zaldero.com.Views;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import unnamed.TimeoutRetryPolicy;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.R;

import com.google.android.material.button.MaterialButton;

import org.json.JSONObject;

import unnamed.TaskRunnable;
import unnamed.ToastUtils;
import unnamed.ImageRequest2;
import unnamed.AuthSessionManager;
import unnamed.SubscriptionSummaryFetcher;
import unnamed.UrlUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.UserCacheClearer;
import unnamed.PresenceRequest;
import unnamed.PremiumStateManager;
import unnamed.MultiCallback;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ResponseListenerAdapter;
import unnamed.StatusCallback;
import unnamed.ToastRunnable;
import unnamed.FocusScaleListener;
import unnamed.ProfileActionListener;
import unnamed.NetworkUtils;
import unnamed.AvatarPickCallback;
import unnamed.AppStateUtils;
import unnamed.RunnableClickListener;
import unnamed.TaskRunnable5;
import unnamed.DeviceUtils;
import unnamed.ActivationCheck;
import unnamed.ApiClient;
import unnamed.ImageLoader;
import unnamed.DemPrimitive;
import unnamed.ClientCallbackAdapter;

public class ProfileActivity extends BaseActivity {
    /**
     * Minimum gap between two activation re-checks started by onResume. lastRefreshAt is compared
     * against it.
     */
    private static final long MIN_RESUME_REFRESH_COOLDOWN_MS = 15_000L;
    /**
     * A resume counts as recent, and so may trigger a re-check, only while it falls within this
     * many milliseconds of lastExternalOpenTime.
     */
    private static final long RECENT_RESUME_REFRESH_WINDOW_MS = 120_000L;

    public TextView initialsText;
    public TextView nameText;
    public TextView emailText;
    public TextView providerText;
    public TextView subscriptionText;
    public TextView devicesText;
    public TextView emptyMessageText;
    public View signedOutBox;
    public View signedInBox;
    public View progressView;
    public MaterialButton signInButton;
    public View editNameView;
    public View manageSubscriptionView;
    public View manageDevicesView;
    public View watchHistoryCard;
    public View vipPlusCard;
    public MaterialButton logoutButton;
    public ImageView backButton;
    public ImageView avatarImage;
    public View editAvatarView;
    public View socialActivationCard;
    public TextView socialTitleText;
    public TextView socialSubtitleText;
    public TextView socialStatusText;
    public MaterialButton socialOpenButton;
    public MaterialButton socialRefreshButton;

    public static final int DEFAULT_ZERO = 0;
    /** Class constants that other classes read (their value is not used further). */
    public static final int REQUEST_CODE = 0;
    public static final int staticState = 0;
    public static final int stateFlag = 0;
    /**
     * Created in onCreate together with the other helpers below. Every one of them must exist
     * before refreshProfileUi runs.
     */
    public SubscriptionSummaryFetcher viewHelper;

    public AuthSessionManager authManager;
    public PremiumStateManager subscriptionStore;
    public ApiClient apiClient;
    public UserCacheClearer contentLoader;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread. cancelPendingPoll
     * removes the scheduled poll from it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Dialog activeDialog;
    /**
     * The poll currently scheduled on mainHandler, or null. cancelPendingPoll clears it.
     */
    public TaskRunnable5 pendingRunnable;
    /** The timeout that closes the social connection dialog, and the dialog's QR step. */
    public Runnable pendingTask;
    public int qrState;
    /**
     * Reset to zero by cancelPendingPoll.
     */
    public int pollAttempts;
    /**
     * Raised by one for each account-state request sent from onResume. isStillCurrent accepts a
     * reply only if it carries the latest value.
     */
    public int requestSequence;
    /**
     * Registered in onCreate for the visual media picker. Picks are delivered to
     * AvatarPickCallback.
     */
    public ActivityResultLauncher resultLauncher;
    /**
     * While true, onResume stops after its first redraw and isStillCurrent rejects every reply.
     */
    public boolean activityClosing;
    /** When a social activation link was last opened outside the app. */
    public long lastExternalOpenTime;
    /**
     * Wall-clock time of the last activation re-check started by onResume. Zero means none yet,
     * which passes the cooldown test.
     */
    public long lastRefreshAt;
    /**
     * Raised by one before each access-state fetch in refreshProfileUi, and the new value is
     * passed to StatusCallback. Each fetch therefore carries a number higher than any earlier one.
     */
    public long refreshSequence;

    /**
     * Null targets are skipped, so optional views from findViewById can be passed in directly.
     */
    public static void setFocusScale(View target, float scale) {
        if (target == null) {
            return;
        }
        target.setOnFocusChangeListener(new FocusScaleListener(scale));
    }

    /**
     * Inflates one settings option row into container without attaching it during inflation, then
     * adds it at the end. Missing title, subtitle or check views are tolerated, and the check icon
     * is always hidden. The row is made focusable and given the focus scale listener so it can be
     * reached by focus navigation as well as touch.
     */
    public final void addOptionRow(LinearLayout container, int titleResId, int subtitleResId, Runnable onClick) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_settings_option, container, false);
        TextView title = row.findViewById(R.id.optionTitle);
        TextView subtitle = row.findViewById(R.id.optionSubtitle);
        ImageView check = row.findViewById(R.id.optionCheck);
        if (title != null) {
            title.setText(titleResId);
        }
        if (subtitle != null) {
            subtitle.setText(subtitleResId);
        }
        if (check != null) {
            check.setVisibility(View.GONE);
        }
        row.setOnClickListener(new RunnableClickListener(onClick, (byte) 0));
        row.setFocusable(true);
        row.setOnFocusChangeListener(new FocusScaleListener());
        container.addView(row);
    }

    /**
     * A stroke is added only when strokeWidth is positive. Zero or a negative width gives a
     * fill-only rounded rectangle.
     */
    public static GradientDrawable createRoundedBackground(int fillColor, float radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void clearAvatar() {
        if (avatarImage != null) {
            // Cancels any in-flight load first, so a late image cannot land in the view after it
            // has been cleared. INVISIBLE keeps the avatar's layout space while the initials show.
            ImageLoader.get().cancelRequest(avatarImage);
            avatarImage.setImageDrawable(null);
            avatarImage.setVisibility(View.INVISIBLE);
        }
        if (initialsText != null) {
            initialsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the whole screen from locally stored session data. It is called from onCreate,
     * onResume and applyUserUpdate. When signed out, it shows the message, hides the extra cards
     * and returns early. When signed in, it fills every text, starts the access-state fetch, loads
     * the avatar and redraws the social card.
     */
    public final void refreshProfileUi() {
        boolean signedIn = authManager.hasAccessToken();
        signedOutBox.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        signedInBox.setVisibility(signedIn ? View.VISIBLE : View.GONE);

        if (!signedIn) {
            emptyMessageText.setText(R.string.profile_signed_out_message);
            clearAvatar();
            if (socialActivationCard != null) {
                socialActivationCard.setVisibility(View.GONE);
            }
            if (vipPlusCard != null) {
                vipPlusCard.setVisibility(View.GONE);
            }
            // Only on TV devices that have a sign-in button, a runnable is posted to signedOutBox.
            // It therefore runs after the current layout pass rather than inside this call.
            if (DeviceUtils.isTvDevice(this) && signInButton != null) {
                if (signedOutBox != null) {
                    signedOutBox.post(new ToastRunnable(this, (byte) 10));
                }
            }
            return;
        }

        // A device-guest account gets placeholder texts for email, devices and subscription
        // instead of server values.
        boolean guestAccount = authManager.isDeviceGuest();
        initialsText.setText(authManager.getInitials());
        // A missing, blank, "null" or "undefined" name falls back to the default-name string
        // through cleanOrDefault.
        nameText.setText(cleanOrDefault(AuthSessionManager.optText("name", authManager.getUserJson()), getString(R.string.profile_default_name)));
        emailText.setText(guestAccount
                ? getString(R.string.profile_guest_email_placeholder)
                : cleanOrDefault(AuthSessionManager.optText("email", authManager.getUserJson()), getString(R.string.profile_no_email)));
        // Known provider ids are matched without regard to case and mapped to display labels. Any
        // other non-empty value is shown exactly as stored, and an empty value shows the unknown
        // label.
        String provider = authManager.readField("user_auth_last_provider");
        if (TextUtils.isEmpty(provider)) {
            provider = getString(R.string.profile_provider_unknown);
        } else if ("google.com".equalsIgnoreCase(provider) || "google".equalsIgnoreCase(provider)) {
            provider = "Google";
        } else if ("password".equalsIgnoreCase(provider)) {
            provider = getString(R.string.profile_provider_email);
        } else if ("device_guest".equalsIgnoreCase(provider)) {
            provider = getString(R.string.profile_provider_device_guest);
        }
        providerText.setText(provider);
        String devicesSummary;
        if (guestAccount) {
            devicesSummary = getString(R.string.profile_guest_devices_summary);
        } else {
            JSONObject user = authManager.getUserJson();
            int connectedDevices = 0;
            if (user != null) {
                // Prefer the server's count, otherwise count the listed devices
                if (user.has("devices_count")) {
                    connectedDevices = user.optInt("devices_count", 0);
                } else {
                    // If reading the devices array throws, the count is kept at zero rather than
                    // failing the redraw.
                    try {
                        if (user.optJSONArray("devices") != null) {
                            connectedDevices = user.optJSONArray("devices").length();
                        }
                    } catch (Exception e) {
                        connectedDevices = 0;
                    }
                }
            }
            JSONObject limits = authManager.getUserJson();
            // When max_devices is absent the limit is 5, values below 1 are raised to 1, and a
            // null user gives 5. For example, max_devices 0 gives a limit of 1, so the text shows
            // "count of 1".
            int deviceLimit = limits != null ? Math.max(1, limits.optInt("max_devices", 5)) : 5;
            devicesSummary = getString(R.string.profile_devices_value_format, connectedDevices, deviceLimit);
        }
        devicesText.setText(devicesSummary);

        // Checked in order: guest first, then not premium (free), then VIP plus, and otherwise
        // premium synced.
        subscriptionText.setText(guestAccount
                ? getString(R.string.profile_guest_subscription_summary)
                : !subscriptionStore.isPremium()
                ? getString(R.string.profile_subscription_free_account)
                : subscriptionStore.hasVipPlus()
                ? getString(R.string.sub_tier_vip_plus)
                : getString(R.string.profile_subscription_premium_synced));

        if (manageDevicesView != null) {
            manageDevicesView.setVisibility(guestAccount ? View.GONE : View.VISIBLE);
        }
        if (vipPlusCard != null) {
            // The card's visibility uses the locally resolved access at once. The fetch then
            // reports to StatusCallback with the new token and the session key built just before
            // it.
            boolean vipPlusCustomer = NetworkUtils.resolveVipPlusAccess(this);
            vipPlusCard.setVisibility(vipPlusCustomer ? View.VISIBLE : View.GONE);
            String apiKey = NetworkUtils.buildSessionKey(this);
            long requestToken = ++refreshSequence;
            NetworkUtils.fetchAccessState(getApplicationContext(), new StatusCallback(this, requestToken, apiKey, (byte) 3));
        }

        String avatarUrl = authManager.getAvatarUrl();
        if (TextUtils.isEmpty(avatarUrl)) {
            clearAvatar();
        } else {
            // The avatar is shown and the initials hidden before the load finishes. Because the
            // placeholder and the error image are both the default avatar, a failed load shows
            // that image, not the initials.
            avatarImage.setVisibility(View.VISIBLE);
            initialsText.setVisibility(View.INVISIBLE);
            ImageRequest2 request = ImageLoader.get().load(avatarUrl);
            request.placeholder(R.drawable.avatar_default);
            request.error(R.drawable.avatar_default);
            request.noFade = true;
            request.fit();
            request.into(avatarImage, new ClientCallbackAdapter(this, (byte) 0));
        }
        // Passing false draws the card from stored flags only, with the buttons enabled and no
        // loading status.
        refreshSocialActivation(false);
    }

    /**
     * Trims the value and returns it unless it is null, empty, whitespace-only, or the literal
     * "null" or "undefined" in any case. In those cases the fallback is returned. For example, "
     * Undefined " gives the fallback, while "  x " gives "x".
     */
    public static String cleanOrDefault(String value, String fallback) {
        if (!TextUtils.isEmpty(value)) {
            String cleaned = value.trim();
            if (!TextUtils.isEmpty(cleaned) && !"null".equalsIgnoreCase(cleaned) && !"undefined".equalsIgnoreCase(cleaned)) {
                return cleaned;
            }
        }
        return fallback;
    }

    /**
     * Chooses the toast by priority: fully activated first, then linked but a later step missing,
     * then the legacy code case, and otherwise inactive. The legacy case counts only when the
     * feature is enabled, the "Pref" flag is set and the code is verified.
     */
    public final int getSocialToastRes() {
        boolean telegramConnected = AppStateUtils.isTelegramSocialActive(this);
        boolean active = NetworkUtils.isSocialActivated(this);
        boolean legacyActivationCodeRequired = AppStateUtils.isLegacyActivationEnabled(this)
                && getSharedPreferences("Pref", MODE_PRIVATE)
                .getBoolean("legacy_activation_code_required", false);
        boolean activationCodeEntered = AppStateUtils.isLegacyActivationVerified(this);
        if (active) {
            return R.string.profile_social_connection_activation_complete_toast;
        }
        if (telegramConnected) {
            return R.string.profile_social_connection_telegram_connected_step_two_missing_toast;
        }
        if (legacyActivationCodeRequired && activationCodeEntered) {
            return R.string.profile_social_connection_telegram_missing_toast;
        }
        return R.string.profile_social_connection_inactive_toast;
    }

    /**
     * The activated state is compared before and after applying the payload. The content scope
     * version is bumped only when that state actually flips, not on every refresh.
     */
    public final void applyActivationPayload(JSONObject payload) {
        boolean before = NetworkUtils.isSocialActivated(this);
        AppStateUtils.applyActivationResponse(this, payload);
        if (before != NetworkUtils.isSocialActivated(this)) {
            NetworkUtils.bumpContentScopeVersion(this);
        }
    }

    /**
     * Only the active state gets the active badge and inverse text colour. Every other state,
     * including loading, shares the neutral style.
     */
    public final void applySocialStatusStyle(boolean active) {
        if (socialStatusText == null) {
            return;
        }
        if (active) {
            socialStatusText.setBackgroundResource(R.drawable.bg_badge_active);
            socialStatusText.setTextColor(getColor(R.color.app_text_inverse));
        } else {
            socialStatusText.setBackgroundResource(R.drawable.bg_stream_title_bar);
            socialStatusText.setTextColor(getColor(R.color.app_text_secondary));
        }
    }

    /**
     * Draws the social activation card, or hides it when there is no card view or the user is
     * signed out. With forceCheck true, a server check is treated as running: both buttons are
     * disabled and the status shows the loading text. Titles, subtitle and button label come from
     * "Pref" with built-in defaults, and an empty stored string falls back to a string resource.
     */
    public final void refreshSocialActivation(boolean forceCheck) {
        if (socialActivationCard == null) {
            return;
        }
        if (!authManager.hasAccessToken()) {
            socialActivationCard.setVisibility(View.GONE);
            return;
        }

        socialActivationCard.setVisibility(View.VISIBLE);
        boolean telegramConnected = AppStateUtils.isTelegramSocialActive(this);
        boolean whatsAppConnected = AppStateUtils.isSocialActivationPending(this);
        // Defaults to "inactive". Only a stored value of "pending", in any case, changes the
        // status shown below.
        String status = getSharedPreferences("Pref", MODE_PRIVATE).getString("social_activation_status", "inactive");
        if (socialTitleText != null) {
            String title = getSharedPreferences("Pref", MODE_PRIVATE).getString(
                    "social_activation_entry_title",
                    "Acme Bot"
            );
            socialTitleText.setText(TextUtils.isEmpty(title)
                    ? getString(R.string.profile_social_connection_title)
                    : title);
        }
        boolean active = NetworkUtils.isSocialActivated(this);
        boolean legacyActivationCodeRequired = AppStateUtils.isLegacyActivationEnabled(this)
                && getSharedPreferences("Pref", MODE_PRIVATE)
                .getBoolean("legacy_activation_code_required", false);
        boolean activationCodeEntered = AppStateUtils.isLegacyActivationVerified(this);
        // Telegram is linked but the legacy activation code still has to be entered
        boolean activationCodePending = telegramConnected
                && !active
                && legacyActivationCodeRequired
                && !activationCodeEntered;
        if (socialSubtitleText != null) {
            String subtitle = getSharedPreferences("Pref", MODE_PRIVATE).getString(
                    "social_activation_entry_subtitle",
                    "Connect your account with Acme."
            );
            // The subtitle priority is: active first, then code still required, and otherwise the
            // stored or resource subtitle.
            if (active) {
                socialSubtitleText.setText(R.string.profile_social_connection_active_subtitle);
            } else if (activationCodePending) {
                socialSubtitleText.setText(R.string.profile_social_connection_almost_ready_hint);
            } else {
                socialSubtitleText.setText(TextUtils.isEmpty(subtitle)
                        ? getString(R.string.profile_social_connection_subtitle)
                        : subtitle);
            }
        }
        if (socialOpenButton != null) {
            String label = getSharedPreferences("Pref", MODE_PRIVATE).getString(
                    "social_activation_entry_button_text",
                    "Open"
            );
            socialOpenButton.setText(TextUtils.isEmpty(label)
                    ? getString(R.string.profile_social_connection_choose_method)
                    : label);
            socialOpenButton.setEnabled(!forceCheck);
            // The open button is hidden once the link exists or activation is complete. Only the
            // refresh button stays for those states.
            socialOpenButton.setVisibility(telegramConnected || active ? View.GONE : View.VISIBLE);
        }
        if (socialRefreshButton != null) {
            socialRefreshButton.setText(R.string.profile_social_connection_refresh);
            socialRefreshButton.setEnabled(!forceCheck);
        }

        if (socialStatusText == null) {
            return;
        }
        // The status is checked in order: loading, active, code required, linked but pending,
        // other pending, inactive. The two pending branches show the same text.
        if (forceCheck) {
            socialStatusText.setText(R.string.profile_social_connection_status_loading);
            applySocialStatusStyle(false);
        } else if (active) {
            socialStatusText.setText(R.string.profile_social_connection_status_active);
            applySocialStatusStyle(true);
        } else if (activationCodePending) {
            socialStatusText.setText(R.string.profile_social_connection_status_code_required);
            applySocialStatusStyle(false);
        } else if (telegramConnected) {
            socialStatusText.setText(R.string.profile_social_connection_status_pending);
            applySocialStatusStyle(false);
        } else if (whatsAppConnected || "pending".equalsIgnoreCase(status)) {
            socialStatusText.setText(R.string.profile_social_connection_status_pending);
            applySocialStatusStyle(false);
        } else {
            socialStatusText.setText(R.string.profile_social_connection_status_inactive);
            applySocialStatusStyle(false);
        }
    }

    /**
     * When signed in and online, redraws the card in its loading state and sends the activation
     * refresh request. The result goes to ActivationCheck along with alwaysToastResult and
     * afterRefresh. Otherwise no request is sent and afterRefresh runs straight away, if given,
     * without a toast.
     */
    public final void refreshActivationThen(boolean alwaysToastResult, TaskRunnable afterRefresh) {
        if (authManager.hasAccessToken() && ApiClient.checkNetworkConnection(this)) {
            refreshSocialActivation(true);
            apiClient.sendUserRequest(
                    1,
                    "api/v1/user/me/activation/refresh",
                    new JSONObject(),
                    new ActivationCheck(this, alwaysToastResult, afterRefresh),
                    "social_activation_refresh_error"
            );
            return;
        }
        if (afterRefresh != null) {
            afterRefresh.run();
        }
    }

    /**
     * Sends the same refresh request as refreshActivationThen, but passes the given dialog to
     * ActivationCheck and does not draw the loading state. When signed out or offline, a failure
     * toast is shown only if alwaysToastResult is set.
     */
    public final void refreshActivationWithDialog(Dialog activeDialog, boolean alwaysToastResult) {
        if (authManager.hasAccessToken() && ApiClient.checkNetworkConnection(this)) {
            apiClient.sendUserRequest(
                    1,
                    "api/v1/user/me/activation/refresh",
                    new JSONObject(),
                    new ActivationCheck(this, activeDialog, alwaysToastResult),
                    "social_activation_refresh_error"
            );
            return;
        }
        if (alwaysToastResult) {
            ToastUtils.show(this, R.string.profile_social_connection_refresh_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * A reply counts only if the activity is not closing or finishing, the user is still signed
     * in, and no newer request has started. For example, a reply tagged 3 arriving after onResume
     * raised requestSequence to 4 returns false.
     */
    public final boolean isStillCurrent(int requestId) {
        return !activityClosing && authManager.hasAccessToken() && requestId == requestSequence && !isFinishing();
    }

    public final boolean isSignedInGuest() {
        return authManager != null
                && authManager.hasAccessToken()
                && authManager.isDeviceGuest();
    }

    /**
     * Disabled views are drawn at 65% opacity, and enabled ones at full opacity.
     */
    public static void setEnabledDimmed(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.65f);
    }

    public final void setLoadingState(boolean loading) {
        if (progressView != null) {
            progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        setEnabledDimmed(editNameView, !loading);
        setEnabledDimmed(editAvatarView, !loading);
        setEnabledDimmed(manageSubscriptionView, !loading);
        // The manage-devices entry stays disabled for a signed-in guest even after loading ends.
        setEnabledDimmed(manageDevicesView, !loading && !isSignedInGuest());
        if (logoutButton != null) {
            logoutButton.setEnabled(!loading);
        }
        if (signInButton != null) {
            signInButton.setEnabled(!loading);
        }
    }

    /**
     * The sync interval depends on the activation stage: 12 hours once activated, 15 minutes while
     * any of the pending, linked or verified flags is set, and 30 minutes otherwise. A sync is due
     * when isFetchedWithin reports no fetch within that interval.
     */
    public final boolean isSyncDue() {
        long syncInterval;
        if (NetworkUtils.isSocialActivated(this)) {
            syncInterval = 12 * 60 * 60_000L;
        } else if (AppStateUtils.isSocialActivationPending(this)
                || AppStateUtils.isTelegramSocialActive(this)
                || AppStateUtils.isLegacyActivationVerified(this)) {
            syncInterval = 15 * 60_000L;
        } else {
            syncInterval = 30 * 60_000L;
        }
        return !AppStateUtils.isFetchedWithin(syncInterval, this);
    }

    /**
     * Signed-out users always get false. For a signed-in non-guest, a missing store or a zero
     * server_sync_time counts as stale, as does a sync more than one hour old.
     */
    public final boolean isServerSyncFresh() {
        if (authManager != null && authManager.hasAccessToken()) {
            // Guests have no server subscription state to wait for
            if (!authManager.isDeviceGuest()) {
                long syncAt = subscriptionStore != null
                        ? ((SharedPreferences) subscriptionStore.secondary).getLong("server_sync_time", 0L)
                        : 0L;
                if (syncAt <= 0L || System.currentTimeMillis() - syncAt > 60 * 60_000L) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The stored profile is replaced only when the response has a "user" object. The screen is
     * redrawn either way, including for a null response.
     */
    public final void applyUserUpdate(JSONObject response) {
        JSONObject user = response == null ? null : response.optJSONObject("user");
        if (user != null) {
            ((SharedPreferences) authManager.target).edit().remove("user_auth_local_avatar_uri").apply();
            long now = System.currentTimeMillis();
            ((SharedPreferences) authManager.target).edit()
                    .putLong("user_auth_profile_local_mutation_at", now)
                    .putLong("user_auth_profile_sync_at", now)
                    .apply();
            authManager.saveUserJson(user);
        }
        refreshProfileUi();
    }

    /**
     * Removes the scheduled poll from the handler and resets the attempt counter, so the next poll
     * sequence starts from zero.
     */
    public final void cancelPendingPoll() {
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        pollAttempts = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The helpers are created before any views are touched, because refreshProfileUi at the
        // end reads authManager and subscriptionStore.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        authManager = new AuthSessionManager(this);
        apiClient = new ApiClient(this);
        subscriptionStore = new PremiumStateManager(getApplicationContext());
        contentLoader = new UserCacheClearer(this);
        viewHelper = new SubscriptionSummaryFetcher(this);

        initialsText = findViewById(R.id.txtProfileInitials);
        nameText = findViewById(R.id.txtProfileName);
        emailText = findViewById(R.id.txtProfileEmail);
        providerText = findViewById(R.id.txtProfileProvider);
        subscriptionText = findViewById(R.id.txtProfileSubscription);
        devicesText = findViewById(R.id.txtProfileDevices);
        emptyMessageText = findViewById(R.id.txtProfileEmptyMessage);
        signedOutBox = findViewById(R.id.profileSignedOutBox);
        signedInBox = findViewById(R.id.profileSignedInBox);
        progressView = findViewById(R.id.profileProgress);
        signInButton = findViewById(R.id.btnProfileSignIn);
        editNameView = findViewById(R.id.btnProfileEditName);
        manageSubscriptionView = findViewById(R.id.btnProfileManageSubscription);
        manageDevicesView = findViewById(R.id.btnProfileManageDevices);
        watchHistoryCard = findViewById(R.id.profileWatchHistoryCard);
        logoutButton = findViewById(R.id.btnProfileLogout);
        backButton = findViewById(R.id.btnProfileBack);
        avatarImage = findViewById(R.id.imgProfileAvatar);
        editAvatarView = findViewById(R.id.btnProfileEditAvatar);
        socialActivationCard = findViewById(R.id.profileSocialActivationCard);
        vipPlusCard = findViewById(R.id.profileVipPlusCard);
        socialTitleText = findViewById(R.id.txtSocialActivationTitle);
        socialSubtitleText = findViewById(R.id.txtSocialActivationSubtitle);
        socialStatusText = findViewById(R.id.txtSocialActivationStatus);
        socialOpenButton = findViewById(R.id.btnSocialActivationOpen);
        socialRefreshButton = findViewById(R.id.btnSocialActivationRefresh);

        // Registered during onCreate, since activity result launchers must be registered before
        // the activity reaches the started state.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                new AvatarPickCallback(this)
        );

        // Each view gets a listener with its own byte tag. Views that findViewById may return as
        // null are checked first.
        backButton.setOnClickListener(new ProfileActionListener(this, (byte) 5));
        signInButton.setOnClickListener(new ProfileActionListener(this, (byte) 6));
        manageSubscriptionView.setOnClickListener(new ProfileActionListener(this, (byte) 7));
        manageDevicesView.setOnClickListener(new ProfileActionListener(this, (byte) 8));
        if (watchHistoryCard != null) {
            watchHistoryCard.setOnClickListener(new ProfileActionListener(this, (byte) 9));
        }
        if (vipPlusCard != null) {
            vipPlusCard.setOnClickListener(new ProfileActionListener(this, (byte) 10));
        }
        editNameView.setOnClickListener(new ProfileActionListener(this, (byte) 0));
        logoutButton.setOnClickListener(new ProfileActionListener(this, (byte) 1));
        if (editAvatarView != null) {
            editAvatarView.setOnClickListener(new ProfileActionListener(this, (byte) 2));
        }
        if (socialOpenButton != null) {
            socialOpenButton.setOnClickListener(new ProfileActionListener(this, (byte) 3));
        }
        if (socialRefreshButton != null) {
            socialRefreshButton.setOnClickListener(new ProfileActionListener(this, (byte) 4));
        }

        // Small icon controls scale by 1.08 on focus, the sign-in button by 1.035, and the wider
        // rows and cards by 1.025.
        setFocusScale(backButton, 1.08f);
        setFocusScale(signInButton, 1.035f);
        setFocusScale(socialOpenButton, 1.025f);
        setFocusScale(socialRefreshButton, 1.025f);
        setFocusScale(editAvatarView, 1.08f);
        setFocusScale(watchHistoryCard, 1.025f);
        setFocusScale(vipPlusCard, 1.025f);
        setFocusScale(editNameView, 1.025f);
        setFocusScale(manageSubscriptionView, 1.025f);
        setFocusScale(manageDevicesView, 1.025f);
        setFocusScale(logoutButton, 1.025f);

        refreshProfileUi();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen is always redrawn from local state first. The network decisions below only
        // add to this redraw.
        refreshProfileUi();
        if (activityClosing) {
            return;
        }

        // Re-check activation at most every 15 s within two minutes of the recorded time
        boolean shouldRefreshAccountData = false;
        // A re-check is considered only for a signed-in, not yet activated user.
        if (authManager.hasAccessToken() && !NetworkUtils.isSocialActivated(this)) {
            long now = System.currentTimeMillis();
            // For example, if the link was opened at t, the last re-check ran at t+10 s and the
            // resume happens at t+30 s, then 30 s ≤ 120 s and 20 s ≥ 15 s, so a re-check runs and
            // lastRefreshAt becomes t+30 s.
            boolean recentLifecycleResume = lastExternalOpenTime > 0L
                    && now - lastExternalOpenTime <= RECENT_RESUME_REFRESH_WINDOW_MS;
            boolean cooledDown = lastRefreshAt <= 0L
                    || now - lastRefreshAt >= MIN_RESUME_REFRESH_COOLDOWN_MS;
            shouldRefreshAccountData = recentLifecycleResume && cooledDown;
            if (shouldRefreshAccountData) {
                lastRefreshAt = now;
            }
        }

        // Signed out or offline: only the card is redrawn, and no request is sent.
        if (activityClosing || !authManager.hasAccessToken()) {
            refreshSocialActivation(false);
            return;
        }
        if (!ApiClient.checkNetworkConnection(this)) {
            refreshSocialActivation(false);
            return;
        }

        // An activation re-check takes the place of the account-state reload for this resume.
        if (shouldRefreshAccountData) {
            refreshActivationThen(false, null);
            return;
        }

        boolean shouldLoadProfile;
        if (authManager != null && authManager.hasAccessToken()) {
            SharedPreferences authPrefs = (SharedPreferences) authManager.target;
            long profileSyncAt;
            try {
                profileSyncAt = authPrefs.getLong("user_auth_profile_sync_at", 0L);
            } catch (RuntimeException e) {
                // A value of the wrong type is dropped and treated as never synced
                try {
                    authPrefs.edit().remove("user_auth_profile_sync_at").apply();
                } catch (RuntimeException ignored) {
                }
                profileSyncAt = 0L;
            }
            // Reloads when the profile was never synced or is over an hour old, when the server
            // subscription sync is stale, or when the activation-stage sync interval has passed.
            shouldLoadProfile = profileSyncAt <= 0L
                    || System.currentTimeMillis() - profileSyncAt > 60 * 60_000L
                    || !isServerSyncFresh()
                    || isSyncDue();
        } else {
            shouldLoadProfile = false;
        }

        if (!shouldLoadProfile) {
            refreshProfileUi();
            refreshSocialActivation(false);
            return;
        }

        if (authManager.hasAccessToken() && ApiClient.checkNetworkConnection(this)) {
            // The new token makes replies to any earlier account-state request fail
            // isStillCurrent.
            int requestToken = ++requestSequence;
            // The loading state is shown only when there is no cached user to display meanwhile.
            if (authManager.getUserJson() == null) {
                setLoadingState(true);
            }
            DemPrimitive callback = new DemPrimitive(this, requestToken, (byte) 9);
            String accessToken = apiClient.getAccessToken();
            // Without an access token, the callback gets the error directly and no request is
            // built.
            if (TextUtils.isEmpty(accessToken)) {
                callback.onError("user_not_logged_in");
                return;
            }
            String baseUrl = apiClient.getServerBaseUrl();
            String url = UrlUtils.concat(baseUrl, "api/v1/user/me/account-state");
            Request request = new PresenceRequest(
                    apiClient,
                    url,
                    new ResponseListenerAdapter(callback, (byte) 4),
                    new MultiCallback(apiClient, callback, accessToken, baseUrl, (byte) 13),
                    accessToken,
                    (byte) 4
            );
            // Response caching is off, so each resume reads the current account state from the
            // server.
            request.setShouldCache(false);
            request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0f, 1));
            apiClient.enqueueRequest(request);
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelling the poll keeps it from running against the destroyed activity. Dismissing an
        // open dialog here avoids leaking its window when the activity goes away.
        cancelPendingPoll();
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        activeDialog = null;
        super.onDestroy();
    }
}
