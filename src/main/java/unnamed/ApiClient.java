/*
 * Wraps every call the app makes to its content server: it finds the server base URL, gets an
 * install access token through a signed challenge, builds request URLs, headers and JSON bodies,
 * and caches GET answers in memory and on disk. Most network entry points ask getServerBaseUrl for
 * the server, then go straight to a request when a signed-in user token exists, or go through
 * withAccessToken, which may run requestChallenge and then signChallenge before the waiting
 * callbacks are released by notifyPendingCallbacks. All instances share the "Pref" preferences
 * (install UUID, install token, software key, presence sessions, maintenance settings), the static
 * Volley queue, the channel-source cache and the map of callbacks waiting for a token. Error paths
 * that read a status code or error body go through getStatusCode or readErrorBody, and each such
 * call runs handleMaintenance, which can save maintenance settings and open the maintenance
 * screen.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaldero.com.MyService;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Search;

import com.google.android.material.button.MaterialButton;
import androidx.preference.PreferenceManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * Each instance keeps its own Context, two preference stores, a language and a memo of the
 * resolved server link. The static fields at the top and bottom of the class are shared by every
 * instance in the process.
 */
public final class ApiClient extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Key in "Pref" for the random install UUID. getInstallUuid creates the value on first read
     * and clearInstallIdentity removes it, so the next read makes a new UUID and, with it, a new
     * keystore alias.
     */
    private static final String INSTALL_UUID_KEY = "api_install_uuid";
    /**
     * Joined with the install UUID to name the AndroidKeyStore entry. getOrCreateKeystoreKey and
     * clearInstallIdentity must build the alias the same way, or the old key can no longer be
     * found and deleted.
     */
    private static final String INSTALL_KEY_ALIAS_PREFIX = "salin_app_install_key_";
    /**
     * Key of the install access token. This is a different value from the signed-in user's token,
     * which getAccessToken reads through AuthSessionManager.
     */
    private static final String ACCESS_TOKEN_KEY = "api_access_token";
    /**
     * Expiry of the install token in epoch milliseconds. withAccessToken treats a token as fresh
     * only while more than 60 seconds of it remain.
     */
    private static final String ACCESS_TOKEN_EXPIRES_AT_KEY = "api_token_expires_at";
    /**
     * Base URL, with a trailing slash, that the stored install token was issued for.
     * withAccessToken drops the token when the current server differs from this value.
     */
    private static final String ACCESS_TOKEN_BASE_URL_KEY = "api_token_base_url";
    /**
     * Base64 (NO_WRAP) PKCS#8 encoding of the software EC private key written by
     * getOrCreateSoftwareKey.
     */
    private static final String SOFTWARE_PRIVATE_KEY_KEY = "api_install_sw_private_key";
    /**
     * Base64 (NO_WRAP) X.509 encoding of the matching software public key. The stored pair is used
     * only when both keys are present.
     */
    private static final String SOFTWARE_PUBLIC_KEY_KEY = "api_install_sw_public_key";
    /**
     * Once true, requestChallenge skips the AndroidKeyStore and uses the software key. It is set
     * after a keystore failure in requestChallenge or signChallenge, and clearInstallIdentity
     * leaves it in place.
     */
    private static final String FORCE_SOFTWARE_KEY_KEY = "api_force_software_install_key";
    /**
     * buildRequestHeaders sends this header, with value "1", only for the home page-sections URL.
     */
    private static final String HOME_MESSAGE_TARGETING_HEADER = "X-Home-Message-Targeting";
    /**
     * Comma-separated capability list. buildRequestHeaders sets it to CLIENT_CAPABILITIES_VALUE or
     * appends that value to what is already there.
     */
    private static final String APP_CLIENT_CAPABILITIES_HEADER = "X-App-Client-Capabilities";
    /**
     * The fingerprint headers below are filled by addDeviceHeaders from buildDeviceFingerprint.
     * JSON bodies carry the same values under the snake_case names used in addDeviceFields.
     */
    private static final String DEVICE_FINGERPRINT_HEADER = "X-Device-Fingerprint";
    private static final String DEVICE_FINGERPRINT_VERSION_HEADER = "X-Device-Fingerprint-Version";
    private static final String DEVICE_FINGERPRINT_SOURCE_HEADER = "X-Device-Fingerprint-Source";
    private static final String DEVICE_FINGERPRINT_CONFIDENCE_HEADER = "X-Device-Identity-Confidence";
    private static final String DEVICE_PROFILE_HASH_HEADER = "X-Device-Profile-Hash";
    /**
     * Sent with every fingerprint, even when the fingerprint value itself is empty, both as a
     * header and as the device_fingerprint_version body field.
     */
    private static final String DEVICE_FINGERPRINT_VERSION = "zaldero_android_device_fingerprint_v1";

    /**
     * Relative path. It is appended directly to a base URL that getServerBaseUrl has already given
     * a trailing slash.
     */
    private static final String MAINTENANCE_ENDPOINT_PATH = "api/v1/maintenance";
    /**
     * Two capability names, comma-separated. buildRequestHeaders checks for either name before
     * appending this value, so a header that already carries one of them is left as it is.
     */
    private static final String CLIENT_CAPABILITIES_VALUE = "home_message_targeting,home_messages_v3";

    /**
     * Key in the default SharedPreferences (securePrefs) for the encoded server link that
     * getServerBaseUrl decodes into a host.
     */
    private static final String SERVER_LINK_PREF_KEY_KEY = "pref_server_link";

    /**
     * Fingerprint source used on TV devices, where the Android ID hash is mixed with the device
     * profile hash and confidence drops to "medium".
     */
    private static final String SAFE_DEVICE_IDENTITY_PROFILE = "android_id_profile";
    /**
     * Fingerprint source used when no usable Android ID exists; the hash is then tied to the
     * install UUID and confidence is "low".
     */
    private static final String SAFE_DEVICE_IDENTITY_FALLBACK = "install_profile_fallback";

    private static final String CONTENT_TYPE_JSON = "application/json";

    /**
     * Trimmed server link seen on the last getServerBaseUrl call. When the stored link differs
     * from it, the three resolution fields below are reset.
     */
    public String rawServerLink;

    public String resolvedServerHost;

    /**
     * Base URL used instead of the static baseUrl. It stays null when the link is too short or
     * cannot be decoded.
     */
    public String resolvedServerUrl = null;

    /**
     * Set before decoding begins, so a link that fails to decode is not tried again until the
     * stored link changes.
     */
    public boolean serverResolved = false;

    public final Context context;

    /**
     * The app's default SharedPreferences. Here only getServerBaseUrl reads it, for the server
     * link.
     */
    public final SharedPreferences securePrefs;

    /**
     * The private "Pref" file that holds install identity, tokens, keys, presence sessions,
     * country, active status and maintenance settings.
     */
    public final SharedPreferences prefs;

    /**
     * UI language read once at construction with default "fa". buildContentStateHash reloads it
     * from prefs; the other methods use the cached value.
     */
    public String language;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volley queue shared by every instance. It is volatile so the double-checked creation in
     * enqueueRequest publishes a fully built queue to other threads.
     */
    public static volatile RequestQueue keyRequestQueue;

    /**
     * A single worker thread, so JSON parses handed over by parseJsonAsync run one at a time, in
     * the order they were submitted.
     */
    public static final ExecutorService keyExecutor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 1));

    /**
     * Ends with a slash, which every "api/v1/..." concatenation in this class expects.
     * getServerBaseUrl still passes the mutable baseUrl through ensureTrailingSlash.
     */
    public static final String DEFAULT_BASE_URL = "https://cms.api.example/";

    /** The server the client talks to unless a stored server link resolves; tests point it at a local stand-in. */
    public static volatile String baseUrl = DEFAULT_BASE_URL;

    public static final String DEFAULT_COUNTRY_LOOKUP_URL = "http://ip-api.com/";

    /** The country lookup's host (the splash screens ask its json/); tests point it at a local stand-in. */
    public static volatile String countryLookupUrl = DEFAULT_COUNTRY_LOOKUP_URL;

    /**
     * Time, in milliseconds, of the last maintenance-screen launch. It is shared by all instances,
     * so the 3-second throttle in handleMaintenance holds across the whole process.
     */
    public static volatile long lastMaintenanceLaunchAt = 0L;

    /**
     * Both preference stores are opened here and are never reassigned. The language default is
     * "fa" when none is stored.
     */
    public ApiClient(Context context) {
        this.context = context;
        this.securePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefs = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        this.language = prefs.getString("language", "fa");
    }

    /**
     * Signs installUuid + "|" + nonce with the install key and posts the signature together with
     * the challenge id to the verify endpoint; VerifyResponseListener receives the answer. If
     * signing fails while the AndroidKeyStore is still in use, it switches to the software key,
     * wipes the identity and starts a new challenge. If the software key is already in use, it
     * reports "verify sign error". For example, UUID "u1" and nonce "n9" sign the UTF-8 bytes of
     * "u1|n9".
     */
    public final void signChallenge(
            String baseUrl,
            String installUuid,
            KeyPair keyPair,
            int challengeId,
            String nonce,
            InstallAuthCallback callback
    ) {
        try {
            // The server must rebuild this exact string to check the signature, so the separator
            // and the field order cannot change on one side only.
            String stringToSign = installUuid + "|" + nonce;

            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(stringToSign.getBytes(StandardCharsets.UTF_8));

            // NO_WRAP keeps the Base64 free of line breaks, so the signature travels in JSON as
            // one plain string.
            String signatureBase64 = Base64.encodeToString(
                    signature.sign(),
                    Base64.NO_WRAP
            );

            JSONObject body = new JSONObject();
            body.put("install_uuid", installUuid);
            body.put("platform", getPlatformName());
            addDeviceFields(body);
            body.put("challenge_id", challengeId);
            body.put("signature", signatureBase64);

            // Method 1 is Volley's POST. The listener gets the base URL so it can act on the
            // server the challenge was made for.
            JsonObjectRequest verifyRequest = new JsonObjectRequest(
                    1,
                    baseUrl.concat("api/v1/app/auth/verify"),
                    body,
                    new VerifyResponseListener(ApiClient.this, callback, baseUrl),
                    new KeyHandle(callback, (byte) 19)
            );
            verifyRequest.setRetryPolicy(new TimeoutRetryPolicy(8000, 1, 2));
            enqueueRequest(verifyRequest);

        } catch (Exception e) {
            // Any failure lands here: signing, JSON building, or the request setup.
            SharedPreferences keyPrefs = prefs;

            if (!keyPrefs.getBoolean(FORCE_SOFTWARE_KEY_KEY, false)) {
                Log.w(
                        "HelperClass",
                        "AndroidKeyStore install key could not sign challenge. "
                                + "Falling back to software EC key.",
                        e
                );
                // The flag is written before the retry, so the requestChallenge call below takes
                // the software-key branch instead of the keystore again.
                keyPrefs.edit().putBoolean(FORCE_SOFTWARE_KEY_KEY, true).apply();
                // The keystore entry is deleted and the UUID, software keys and install token are
                // removed, so the retry starts from a new install UUID.
                clearInstallIdentity();
                requestChallenge(baseUrl, callback, false);
                return;
            }

            // Already on the software key, so there is no further fallback and the failure goes to
            // the caller.
            callback.onError("verify sign error");
        }
    }

    /**
     * Runs three checks in order, and any true result ends the search: the UI mode is television;
     * the package manager reports leanback or a TV feature, or no touchscreen at all; the
     * lower-cased build strings contain a known TV or set-top-box word. An exception in one check
     * falls through to the next. getPlatformName calls this on every use, so no result is cached.
     */
    public final boolean isTvDevice() {
        try {
            if (context != null && context.getResources() != null) {
                int uiMode = context.getResources().getConfiguration().uiMode
                        & android.content.res.Configuration.UI_MODE_TYPE_MASK;

                if (uiMode == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (context != null && context.getPackageManager() != null) {
                PackageManager packageManager = context.getPackageManager();
                // A device without any touchscreen feature is treated as a TV by the check below,
                // even when it reports no TV feature.
                boolean touchRequiredDevice =
                        packageManager.hasSystemFeature("android.hardware.touchscreen")
                                || packageManager.hasSystemFeature("android.hardware.touchscreen.multitouch");
                boolean tvFeatureDevice =
                        packageManager.hasSystemFeature("android.software.leanback")
                                || packageManager.hasSystemFeature("android.software.leanback_only")
                                || packageManager.hasSystemFeature("amazon.hardware.fire_tv");

                if (tvFeatureDevice) {
                    return true;
                }
                if (!touchRequiredDevice) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // The six build fields are joined with spaces. The keywords match as substrings
            // anywhere in that text, so a short keyword also matches inside longer words.
            String deviceText = (
                    toLowerTrimmed(Build.MANUFACTURER) + " " +
                            toLowerTrimmed(Build.BRAND) + " " +
                            toLowerTrimmed(Build.MODEL) + " " +
                            toLowerTrimmed(Build.DEVICE) + " " +
                            toLowerTrimmed(Build.PRODUCT) + " " +
                            toLowerTrimmed(Build.HARDWARE)
            ).toLowerCase(Locale.US);

            return deviceText.contains("android tv")
                    || deviceText.contains("google tv")
                    || deviceText.contains("tv box")
                    || deviceText.contains("tvbox")
                    || deviceText.contains("smart tv")
                    || deviceText.contains("fire tv")
                    || deviceText.contains("aft")
                    || deviceText.contains("bravia")
                    || deviceText.contains("shield")
                    || deviceText.contains("chromecast")
                    || deviceText.contains("mibox")
                    || deviceText.contains("mi box")
                    || deviceText.contains("mitv")
                    || deviceText.contains("mecool")
                    || deviceText.contains("tanix")
                    || deviceText.contains("beelink")
                    || deviceText.contains("formuler")
                    || deviceText.contains("zidoo")
                    || deviceText.contains("ugoos")
                    || deviceText.contains("amlogic")
                    || deviceText.contains("rockchip")
                    || deviceText.contains("x96")
                    || deviceText.contains("x88")
                    || deviceText.contains("h96")
                    || deviceText.contains("t95")
                    || deviceText.contains("mxq");

        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Reports the stored "active_status" only while a signed-in user token exists. Without one it
     * writes false back, so a later sign-in starts from inactive. If AuthSessionManager throws, it
     * returns false and leaves the preference untouched.
     */
    public final boolean syncActiveStatus() {
        boolean loggedIn;
        try {
            loggedIn = new AuthSessionManager(context).hasAccessToken();
        } catch (Exception e) {
            return false;
        }

        // The flag is read, not refreshed; this method never sets it to true.
        if (loggedIn) {
            return prefs.getBoolean("active_status", false);
        }

        try {
            prefs.edit().putBoolean("active_status", false).apply();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returns true only for a 503 answer that a maintenance header or body marks as maintenance.
     * It then saves the maintenance settings to prefs and opens the maintenance screen at most
     * once every 3 seconds. Failures while saving or launching are swallowed, and the method still
     * returns true. Any other status, or an error without a network response, returns false with
     * no side effects.
     */
    public final boolean handleMaintenance(
            VolleyError error,
            int statusCode,
            JSONObject body
    ) {
        JSONObject source = body;
        if (statusCode != 503 || error == null) {
            return false;
        }
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            return false;
        }

        // Raw Map: the header keys are compared case-insensitively below, because servers may send
        // "X-App-Maintenance" in any case.
        Map headers = (Map) response.headers;
        boolean maintenanceHeader = false;
        if (headers != null) {
            try {
                // Only the first "x-app-maintenance" header decides.
                Iterator iterator = headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry != null && entry.getKey() != null
                            && "x-app-maintenance".equalsIgnoreCase((String) entry.getKey())) {
                        String value = (String) entry.getValue();
                        maintenanceHeader = "1".equals(value)
                                || "true".equalsIgnoreCase(value)
                                || "yes".equalsIgnoreCase(value);
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // Looks at "error" first and falls back to "code" only when "error" is absent. For
        // example, {"code":"maintenance"} counts, while {"error":"x","code":"maintenance"} does
        // not.
        boolean maintenanceBody = body != null
                && "maintenance".equalsIgnoreCase(body.optString("error", body.optString("code", "")));
        if (!maintenanceHeader && !maintenanceBody) {
            return false;
        }

        // Finds where the settings live: the "data" object (or the whole body), then a nested
        // "maintenance" object in data or in the body.
        try {
            JSONObject data = body != null ? body.optJSONObject("data") : null;
            if (data == null) {
                data = source;
            }
            JSONObject settings = data != null ? data.optJSONObject("settings") : null;
            JSONObject maintenance = data != null ? data.optJSONObject("maintenance") : null;
            if (maintenance == null && body != null) {
                maintenance = body.optJSONObject("maintenance");
            }
            // The source becomes the maintenance object in every case except one: a body that has
            // no maintenance object but is itself marked as maintenance keeps the body as the
            // source. A header-only 503 gets a null source here and so falls to "settings" or to
            // the defaults.
            if (maintenance != null || body == null
                    || !"maintenance".equalsIgnoreCase(body.optString("error", body.optString("code", "")))) {
                source = maintenance;
            }

            // Built-in title and message used when the server gives neither.
            String title = "\u062f\u0631 \u062d\u0627\u0644 \u0646\u06af\u0647\u062f\u0627\u0631\u06cc";
            String message = "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a \u0646\u06af\u0647\u062f\u0627\u0631\u06cc \u0647\u0633\u062a\u06cc\u0645. \u0644\u0637\u0641\u0627\u064b \u06a9\u0645\u06cc \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.";
            String mode;
            int retryAfter;
            boolean enabled;
            boolean allowPlayback;
            boolean allowCachedContent;
            if (source != null) {
                // "enabled" wins over "is_enabled", and when both are missing maintenance counts
                // as on.
                enabled = source.optBoolean("enabled", source.optBoolean("is_enabled", true));
                String rawMode = source.optString("mode", "hard");
                // Mode is lower-cased and trimmed; only "soft" survives the check further down,
                // and anything else becomes "hard".
                mode = (rawMode == null ? "" : rawMode.trim()).toLowerCase(Locale.US);
                title = firstNonEmptyOrLast(source.optString("title", ""), source.optString("heading", ""),
                        "\u062f\u0631 \u062d\u0627\u0644 \u0646\u06af\u0647\u062f\u0627\u0631\u06cc");
                message = firstNonEmptyOrLast(source.optString("message", ""), source.optString("body", ""),
                        source.optString("text", ""),
                        "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a \u0646\u06af\u0647\u062f\u0627\u0631\u06cc \u0647\u0633\u062a\u06cc\u0645. \u0644\u0637\u0641\u0627\u064b \u06a9\u0645\u06cc \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.");
                // "retry_after_seconds" wins over "retry_after"; 900 seconds is used when neither
                // is present.
                retryAfter = source.optInt("retry_after_seconds", source.optInt("retry_after", 900));
                allowCachedContent = source.optBoolean("allow_cached_content", false);
                allowPlayback = source.optBoolean("allow_playback", false);
            } else if (settings != null && settings.has("maintenance_mode")) {
                enabled = settings.optBoolean("maintenance_mode", true);
                title = firstNonEmptyOrLast(settings.optString("maintenance_title", ""),
                        "\u062f\u0631 \u062d\u0627\u0644 \u0646\u06af\u0647\u062f\u0627\u0631\u06cc");
                message = firstNonEmptyOrLast(settings.optString("maintenance_message", ""),
                        "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a \u0646\u06af\u0647\u062f\u0627\u0631\u06cc \u0647\u0633\u062a\u06cc\u0645. \u0644\u0637\u0641\u0627\u064b \u06a9\u0645\u06cc \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.");
                retryAfter = settings.optInt("maintenance_retry_after_seconds", 900);
                allowCachedContent = settings.optBoolean("maintenance_allow_cached_content", false);
                allowPlayback = settings.optBoolean("maintenance_allow_playback", false);
                mode = "hard";
            } else {
                retryAfter = 900;
                mode = "hard";
                allowPlayback = false;
                enabled = true;
                allowCachedContent = false;
            }

            // The stored mode is either "soft" or "hard"; an unknown value such as "partial"
            // becomes "hard".
            String clientMode = "soft".equals(mode) ? mode : "hard";
            // Zero or negative becomes 900, and the result is clamped to 60..86400 seconds. For
            // example, 30 becomes 60, 0 becomes 900 and 100000 becomes 86400.
            int retrySeconds = Math.max(60, Math.min(86400, retryAfter > 0 ? retryAfter : 900));
            // All seven keys go in one editor and one apply, so readers of "Pref" see the new
            // maintenance values together.
            prefs.edit().putBoolean("maintenance_enabled", enabled)
                    .putString("maintenance_mode_client", clientMode)
                    .putString("maintenance_title", title)
                    .putString("maintenance_message", message)
                    .putInt("maintenance_retry_after_seconds", retrySeconds)
                    .putBoolean("maintenance_allow_cached_content", allowCachedContent)
                    .putBoolean("maintenance_allow_playback", allowPlayback)
                    .apply();
        } catch (Exception ignored) {
        }

        try {
            Context applicationContext = context != null ? context.getApplicationContext() : null;
            if (applicationContext != null) {
                // Reads and writes the shared static timestamp without a lock; calls that overlap
                // within the window may both pass the check.
                long now = System.currentTimeMillis();
                // Do not relaunch the maintenance screen more than once every 3 seconds.
                if (now - lastMaintenanceLaunchAt >= 3000L) {
                    lastMaintenanceLaunchAt = now;
                    Intent intent = new Intent();
                    // The screen is named by class string and started from the application
                    // context, not from an activity.
                    intent.setClassName(applicationContext.getPackageName(), "app.zaldero.com.MaintenanceActivity");
                    intent.addFlags(872415232);
                    applicationContext.startActivity(intent);
                }
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * GETs the maintenance endpoint with platform, version, build and, when given, the country and
     * locale, then hands the answer to MaintenanceCallback. The version and build parameters are
     * simply left out when the package lookup throws. The same callback object type serves both
     * the success and the error side of the request.
     */
    public final void fetchMaintenanceStatus(
            String userCountryCode,
            String userRegion,
            MaintenanceStatusCallback callback
    ) {
        String baseUrl = getServerBaseUrl();
        Uri.Builder builder = Uri.parse(baseUrl + MAINTENANCE_ENDPOINT_PATH).buildUpon();
        builder.appendQueryParameter("platform", getPlatformName());

        try {
            builder.appendQueryParameter("app_version", getVersionName());
        } catch (Exception ignored) {
        }

        try {
            builder.appendQueryParameter("app_build", String.valueOf(getAppVersionCode()));
        } catch (Exception ignored) {
        }

        // Country codes are trimmed and upper-cased before sending, for example " ir " becomes
        // "IR"; the locale is passed unchanged.
        if (!TextUtils.isEmpty(userCountryCode)) {
            builder.appendQueryParameter("country_code", userCountryCode.trim().toUpperCase(Locale.US));
        }
        if (!TextUtils.isEmpty(userRegion)) {
            builder.appendQueryParameter("locale", userRegion);
        }

        String url = builder.build().toString();
        HeadersRequest request = new HeadersRequest(
                this,
                url,
                new MaintenanceCallback(callback),
                new MaintenanceCallback(callback),
                userRegion,
                userCountryCode,
                (byte) 2
        );

        request.setRetryPolicy(new TimeoutRetryPolicy(6000, 1.3f, 1));
        // Volley's response cache is off, so each call really reaches the server.
        request.setShouldCache(false);
        enqueueRequest(request);
    }

    /**
     * Tries the current API first: an active network with any of the listed transports, or with
     * the internet capability, counts as connected. If that check finds nothing or throws, it asks
     * the deprecated NetworkInfo instead. A null context or a missing ConnectivityManager returns
     * false at once.
     */
    public static boolean checkNetworkConnection(Context connectionContext) {
        if (connectionContext == null) {
            return false;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) connectionContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        try {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(network);

                if (capabilities != null) {
                    boolean internetCapable =
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

                    // The internet capability on its own is enough, so a network on any other
                    // transport that reports internet access also passes.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                    || internetCapable)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Reached when there is no active network, no capabilities, no matching transport, or an
        // exception in the checks above.
        try {
            @SuppressWarnings("deprecation")
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Reports whether a GET of this URL could be answered from cache, fresh or stale, without
     * going to the network. The key is built from the install token in ACCESS_TOKEN_KEY, so it
     * finds only entries stored under that token's scope. With no install token, an empty URL, or
     * a URL with no TTL, it returns false.
     */
    public final boolean hasCachedResponse(String url) {
        String accessToken = "";
        if (prefs != null) {
            accessToken = prefs.getString(ACCESS_TOKEN_KEY, "");
        }

        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(url)) {
            return false;
        }

        // buildApiCacheKey returns null when cacheTtlFor gives 0, which the check below also
        // rejects.
        String cacheKey = buildApiCacheKey(accessToken, url);
        long ttl = cacheTtlFor(url);
        if (TextUtils.isEmpty(cacheKey) || ttl <= 0L) {
            return false;
        }

        // A fresh memory or disk hit is enough.
        if (!TextUtils.isEmpty(getCachedResponse(ttl, cacheKey, url))) {
            return true;
        }

        // Otherwise it asks for a stale copy within the URL's stale allowance, using the same
        // arguments as getStaleCachedResponse.
        Context cacheContext = getAppContext();
        String staleCache = TimeUtils.getStale(
                cacheContext,
                cacheKey,
                ttl,
                staleAllowanceFor(url),
                isCacheableUrl(url)
        );
        return !TextUtils.isEmpty(staleCache);
    }

    /**
     * Copies the device fingerprint into a JSON body under snake_case keys, leaving out empty
     * values but always writing the version. An exception is swallowed, so the body may end up
     * with only the fields written before the failure.
     */
    public final void addDeviceFields(JSONObject target) {
        try {
            DeviceFingerprint deviceFingerprint = buildDeviceFingerprint();

            if (!TextUtils.isEmpty(deviceFingerprint.value)) {
                target.put("device_fingerprint", deviceFingerprint.value);
            }
            target.put("device_fingerprint_version", DEVICE_FINGERPRINT_VERSION);

            if (!TextUtils.isEmpty(deviceFingerprint.source)) {
                target.put("device_fingerprint_source", deviceFingerprint.source);
            }
            if (!TextUtils.isEmpty(deviceFingerprint.confidence)) {
                target.put("device_identity_confidence", deviceFingerprint.confidence);
            }
            if (!TextUtils.isEmpty(deviceFingerprint.profileHash)) {
                target.put("device_profile_hash", deviceFingerprint.profileHash);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the install's P-256 signing key from the AndroidKeyStore, creating it under "prefix
     * + install UUID" if it is missing. getInstallUuid may create and store a new UUID here, so a
     * new identity also gets a new key. Any keystore failure is thrown to the caller;
     * requestChallenge catches it and switches to the software key.
     */
    public final KeyPair getOrCreateKeystoreKey()
            throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableEntryException,
            CertificateException {
        String alias = INSTALL_KEY_ALIAS_PREFIX + getInstallUuid();

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A null parameter is how the AndroidKeyStore provider is loaded; it takes no stream or
        // password.
        keyStore.load(null);

        if (keyStore.containsAlias(alias)) {
            // The cast throws if the alias holds something other than a private-key entry;
            // requestChallenge treats that like any other keystore failure.
            KeyStore.PrivateKeyEntry entry =
                    (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);

            PrivateKey privateKey = entry.getPrivateKey();
            Certificate certificate = entry.getCertificate();

            return new KeyPair(certificate.getPublicKey(), privateKey);
        }

        // The generated key is stored in the keystore under the alias in the spec, so the next
        // call takes the containsAlias branch.
        KeyPairGenerator generator =
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");

        // The spec allows only signing and verifying with SHA-256 and needs no user
        // authentication, matching the "SHA256withECDSA" signature used in signChallenge.
        KeyGenParameterSpec spec =
                new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
                )
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setUserAuthenticationRequired(false)
                        .build();

        generator.initialize(spec);
        return generator.generateKeyPair();
    }

    /**
     * Software fallback: loads the P-256 pair kept as Base64 in "Pref", or creates and stores a
     * new one. A stored pair that cannot be decoded is removed and replaced, so the public key
     * sent in the next challenge changes.
     */
    public final KeyPair getOrCreateSoftwareKey()
            throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException {
        SharedPreferences p = prefs;

        String privateKeyBase64 = p.getString(SOFTWARE_PRIVATE_KEY_KEY, "");
        String publicKeyBase64 = p.getString(SOFTWARE_PUBLIC_KEY_KEY, "");

        // Both halves must be present; if only one is stored, a new pair is made and overwrites
        // it.
        if (!TextUtils.isEmpty(privateKeyBase64) && !TextUtils.isEmpty(publicKeyBase64)) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance("EC");

                PrivateKey privateKey =
                        keyFactory.generatePrivate(
                                new PKCS8EncodedKeySpec(
                                        Base64.decode(privateKeyBase64, Base64.NO_WRAP)
                                )
                        );

                PublicKey publicKey =
                        keyFactory.generatePublic(
                                new X509EncodedKeySpec(
                                        Base64.decode(publicKeyBase64, Base64.NO_WRAP)
                                )
                        );

                return new KeyPair(publicKey, privateKey);
            } catch (Exception ignored) {
                // The bad pair is removed before a new one is generated, so a crash in between
                // does not leave undecodable keys behind.
                p.edit()
                        .remove(SOFTWARE_PRIVATE_KEY_KEY)
                        .remove(SOFTWARE_PUBLIC_KEY_KEY)
                        .apply();
            }
        }

        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair keyPair = generator.generateKeyPair();

        // Stored with apply(), so the write is asynchronous but visible to later reads in this
        // process at once.
        p.edit()
                .putString(
                        SOFTWARE_PRIVATE_KEY_KEY,
                        Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP)
                )
                .putString(
                        SOFTWARE_PUBLIC_KEY_KEY,
                        Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP)
                )
                .apply();

        return keyPair;
    }

    /**
     * Resets the install identity: it deletes the keystore key for the current UUID, then removes
     * the UUID, the software key pair and the install token with its expiry and base URL. The key
     * is deleted first because its alias is derived from the UUID, and once the UUID is gone the
     * alias can no longer be built. Keystore errors are swallowed so the preference cleanup still
     * happens.
     */
    public final void clearInstallIdentity() {
        SharedPreferences sharedPreferences = prefs;
        String installUuid = sharedPreferences.getString(INSTALL_UUID_KEY, "");

        if (!TextUtils.isEmpty(installUuid)) {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                String alias = INSTALL_KEY_ALIAS_PREFIX + installUuid;
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }
            } catch (Exception ignored) {
            }
        }

        // The force-software flag is not in this list, so after a reset the install stays on the
        // software key.
        sharedPreferences.edit()
                .remove(INSTALL_UUID_KEY)
                .remove(SOFTWARE_PRIVATE_KEY_KEY)
                .remove(SOFTWARE_PUBLIC_KEY_KEY)
                .remove(ACCESS_TOKEN_KEY)
                .remove(ACCESS_TOKEN_EXPIRES_AT_KEY)
                .remove(ACCESS_TOKEN_BASE_URL_KEY)
                .apply();
    }

    /**
     * Turns the public key's X.509 DER encoding into PEM text: a BEGIN line, Base64 in lines of 64
     * characters, and an END line. A P-256 key encodes to 91 bytes, which is 124 Base64
     * characters, so it gives one line of 64 and one of 60.
     */
    public static String toPemPublicKey(KeyPair keyPair) {
        byte[] der = keyPair.getPublic().getEncoded();
        String base64 = Base64.encodeToString(der, Base64.NO_WRAP);

        StringBuilder builder = new StringBuilder();
        builder.append("-----BEGIN PUBLIC KEY-----").append("\n");

        int index = 0;

        // Each pass copies up to 64 characters; the last line takes whatever is left and still
        // ends with "\n" before the END marker.
        while (index < base64.length()) {
            int endIndex = Math.min(index + 64, base64.length());
            builder.append(base64, index, endIndex).append("\n");
            index = endIndex;
        }

        builder.append("-----END PUBLIC KEY-----");
        return builder.toString();
    }

    /**
     * Decides whether answers for a URL may be written to and read from the disk cache
     * (storeCachedResponse, getCachedResponse and the stale lookups). Memory caching does not
     * depend on it. The match is on lower-cased substrings, so query strings and host names do not
     * matter.
     */
    public static boolean isCacheableUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }

        // The channel list is disk-cacheable but channel sources are not, while episode sources
        // are. Content sources match through the plain "/api/v1/vod/contents" test.
        String normalized = urlString.toLowerCase(Locale.US);
        return normalized.contains("/api/v1/page-sections/")
                || normalized.contains("/api/v1/page-section-feed/")
                || normalized.contains("/api/v1/radio/hub")
                || (normalized.contains("/api/v1/channels") && !normalized.contains("/sources"))
                || normalized.contains("/api/v1/vod/catalog")
                || normalized.contains("/api/v1/vod/contents")
                || (normalized.contains("/api/v1/vod/episodes/") && normalized.contains("/sources"))
                || normalized.contains("/api/v1/home");
    }

    /**
     * With a cache key and a positive TTL, it registers the caller's sourcesCallback as a waiter
     * under an in-flight key and only then issues fetchCachedRequest, whose listeners get the
     * FetchCallback. When registration returns false it returns without a request. Without a key
     * or TTL it sends one plain request straight to sourcesCallback. fetchWithCache passes a null
     * FetchCallback on this path.
     */
    public final void fetchCachedOrNetwork(
            String baseUrl,
            String accessToken,
            String pathOrUrl,
            String cacheKey,
            long ttl,
            boolean canUseCache,
            boolean forceRefresh,
            FetchCallback callback,
            SourcesCallback sourcesCallback
    ) {
        if (!TextUtils.isEmpty(cacheKey) && ttl > 0L) {
            // Forced refreshes get their own key ("key|force"), so they do not join a normal load
            // of the same URL or get answered by it.
            String inflightKey = forceRefresh ? cacheKey + "|force" : cacheKey;
            if (!TimeUtils.registerInflight(
                    inflightKey,
                    new ResponseCallbackAdapter(sourcesCallback)
            )) {
                return;
            }
            fetchCachedRequest(
                    baseUrl,
                    accessToken,
                    pathOrUrl,
                    cacheKey,
                    inflightKey,
                    ttl,
                    canUseCache,
                    true,
                    callback
            );
            return;
        }

        // Plain request with no cache and no waiter list.
        HeadersRequest request = new HeadersRequest(
                this,
                pathOrUrl,
                new ResponseListenerAdapter(sourcesCallback, (byte) 3),
                new ErrorListener(this, sourcesCallback, (byte) 21),
                accessToken,
                pathOrUrl,
                (byte) 0
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1, 1));
        enqueueRequest(request);
    }

    /**
     * Builds the channels URL from one selector string, checked in this order. All digits means a
     * preset id ("12" gives preset=12). A "search" prefix gives q ("search news" gives q=news). A
     * "cat" prefix gives a lower-cased category slug. A "group" prefix gives a category slug,
     * except for "radio", which gives type=radio. A JSON array gives one unique_codes[] per entry.
     * Any other text gives paging only.
     */
    public static String buildChannelsUrl(
            int page,
            String baseUrl,
            int perPage,
            String unique
    ) {
        String basePath = baseUrl + "api/v1/channels";
        Uri.Builder builder = Uri.parse(basePath).buildUpon();

        // A null selector becomes "", which matches no mode and gives a URL with paging only.
        String safeUnique = unique == null ? "" : unique.trim();

        // Numeric preset id
        if (safeUnique.matches("^\\d+$")) {
            // Paging is appended after the filter in every branch, so the filter parameter always
            // comes first in the query.
            builder.appendQueryParameter("preset", safeUnique);
            appendPagingParams(builder, page, perPage);
            return builder.build().toString();
        }

        // Prefix modes: "search", "cat", "group"
        if (safeUnique.startsWith("search")) {
            // 6 is the length of "search"; the rest, trimmed, is the query, and an empty rest
            // sends no q at all.
            String q = safeUnique.substring(6).trim();
            if (!q.isEmpty()) {
                builder.appendQueryParameter("q", q);
            }
            appendPagingParams(builder, page, perPage);
            return builder.build().toString();
        }

        if (safeUnique.startsWith("cat")) {
            // 3 is the length of "cat"; any selector that starts with those letters lands here,
            // and the rest is lower-cased with the default locale.
            String slug = safeUnique.substring(3).trim().toLowerCase();
            if (!slug.isEmpty()) {
                builder.appendQueryParameter("category_slugs[]", slug);
            }
            appendPagingParams(builder, page, perPage);
            return builder.build().toString();
        }

        if (safeUnique.startsWith("group")) {
            // 5 is the length of "group"; "groupRadio" lower-cases to "radio" and so takes the
            // type filter.
            String group = safeUnique.substring(5).trim().toLowerCase();

            // برای radio خودش فیلتر جداگانه داره
            if ("radio".equals(group)) {
                builder.appendQueryParameter("type", "radio");
            } else if (!group.isEmpty()) {
                builder.appendQueryParameter("category_slugs[]", group);
            }

            appendPagingParams(builder, page, perPage);
            return builder.build().toString();
        }

        // Exact mode: JSON array of unique codes
        try {
            // Codes are trimmed and blank ones skipped; a JSON array may also hold numbers, which
            // optString turns into text.
            JSONArray uniqueCodes = new JSONArray(safeUnique);

            for (int i = 0; i < uniqueCodes.length(); i++) {
                String c = uniqueCodes.optString(i, "").trim();
                if (!c.isEmpty()) {
                    builder.appendQueryParameter("unique_codes[]", c);
                }
            }

            appendPagingParams(builder, page, perPage);
            return builder.build().toString();

        } catch (Exception ignored) {
            // Text that is not a JSON array is not an error; the request simply lists channels
            // with paging.
            appendPagingParams(builder, page, perPage);
            return builder.build().toString();
        }
    }

    /**
     * Page is raised to at least 1 and the per-page size clamped to 1..100; for example page 0 and
     * size 250 become page=1 and per_page=100.
     */
    public static void appendPagingParams(Uri.Builder b, int page, int perPage) {
        b.appendQueryParameter("page", String.valueOf(Math.max(1, page)));
        b.appendQueryParameter("per_page", String.valueOf(Math.max(1, Math.min(100, perPage))));
    }

    /**
     * Stores a channel-source list in the shared in-memory cache under cacheLock, with a limit of
     * 96 entries. At the limit, the entry with the oldest createdAt is evicted first. The size is
     * checked before the put, so storing a key that already exists at the limit still evicts
     * another entry. An empty key is ignored.
     */
    public static void putCachedChannels(String key, ArrayList value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        synchronized (cacheLock) {
            if (channelCache.size() >= 96) {
                String evictKey = null;
                long oldest = Long.MAX_VALUE;

                for (Map.Entry<String, CacheEntry> entry : channelCache.entrySet()) {
                    CacheEntry cacheEntry = entry.getValue();
                    if (cacheEntry != null && cacheEntry.createdAt < oldest) {
                        oldest = cacheEntry.createdAt;
                        evictKey = entry.getKey();
                    }
                }

                if (!TextUtils.isEmpty(evictKey)) {
                    channelCache.remove(evictKey);
                }
            }

            // The timestamp taken here is what getCachedChannels compares against its 120-second
            // limit.
            channelCache.put(key, new CacheEntry(value, System.currentTimeMillis()));
        }
    }

    /**
     * Hands a plain API answer to a ResponseTarget on the main thread: a body whose "success" is
     * true gives its "data" object (the whole body when it has none); any other body fails.
     */
    public static void parseInto(String response, ResponseTarget target) {
        JSONObject data = null;
        try {
            // An empty or null answer is parsed as "{}", which has no success flag and so reaches
            // onFailed.
            JSONObject root = new JSONObject(TextUtils.isEmpty(response) ? "{}" : response);
            if (root.optBoolean("success", false)) {
                data = root.optJSONObject("data");
                if (data == null) {
                    data = root;
                }
            }
        } catch (JSONException ignored) {
        }
        // data stays null for invalid JSON or when success is false or missing.
        final JSONObject result = data;
        // Posted in every case, so the target hears back exactly once, on the main thread, whether
        // parsing worked or not.
        MainThread.handler.post(() -> {
            if (result != null) {
                target.onLoaded(result);
            } else {
                target.onFailed();
            }
        });
    }

    /**
     * Reads the radio hub answer: the selected key, a list of categories, and featured and station
     * lists parsed as channels. A false or missing success flag logs "radio_hub_unsuccessful" and
     * returns null; invalid JSON throws to the caller. Missing arrays give empty lists, and array
     * entries that are not objects are skipped.
     */
    public static RadioHub parseRadioHub(String jsonString) throws JSONException {
        JSONObject root = new JSONObject(jsonString);
        if (!root.optBoolean("success", false)) {
            ErrorLog.warn("radio_hub_unsuccessful");
            return null;
        }

        RadioHub hub = new RadioHub();

        hub.categories = new ArrayList<>();
        hub.featured = new ArrayList<>();
        hub.stations = new ArrayList<>();

        hub.selectedKey = root.optString("selected_key", "");

        // The three lists are set to empty lists above, so even a hub with no categories never
        // hands out null lists.
        JSONArray categoriesArray = root.optJSONArray("categories");
        ArrayList<RadioCategory> categories = new ArrayList<>();

        if (categoriesArray != null) {
            for (int i = 0; i < categoriesArray.length(); i++) {
                JSONObject categoryJson = categoriesArray.optJSONObject(i);
                if (categoryJson == null) {
                    continue;
                }

                RadioCategory category = new RadioCategory();
                category.key = categoryJson.optString("key", "");
                categoryJson.optString("kind", "");
                category.countryCode = categoryJson.optString("country_code", "");
                category.labelFarsi = categoryJson.optString("label_farsi", "");
                category.labelEnglish = categoryJson.optString("label_english", "");
                category.stationCount = categoryJson.optInt("station_count", 0);
                category.menuItemId = categoryJson.optInt("menu_item_id", 0);
                categories.add(category);
            }
        }
        hub.categories = categories;

        JSONArray featuredArray = root.optJSONArray("featured");
        hub.featured = parseChannels(featuredArray);

        JSONArray stationsArray = root.optJSONArray("stations");
        hub.stations = parseChannels(stationsArray);

        return hub;
    }

    /**
     * Parses a trending-searches answer and feeds the items to the Search screen held in
     * countryCodeCallback.target, then lets that screen update its visibility. It returns true on
     * success. On a failure flag or a parse error, it calls dismiss only when errorCode is not
     * null, and returns false. The cast throws inside the try when the target is not a Search,
     * which counts as a parse error.
     */
    public static boolean parseTrendingQueries(
            String responseBody,
            TaggedHolder countryCodeCallback,
            String errorCode
    ) {
        try {
            JSONObject root = new JSONObject(responseBody == null ? "" : responseBody);

            if (root.optBoolean("success", false)) {
                ArrayList queries = parseSearchQueries(root.optJSONArray("items"));
                // The adapter may still be null while the screen is being built; the visibility
                // update runs anyway.
                Search search = (Search) countryCodeCallback.target;
                MainHomeAdapter adapter = search.trendingAdapter;

                if (adapter != null) {
                    adapter.setItems(queries);
                }

                search.updateTrendingVisibility();
                return true;
            }

            // With a null errorCode a failure is silent and the caller decides what to do next.
            if (errorCode != null) {
                countryCodeCallback.dismiss();
                return false;
            }

        } catch (Exception ignored) {
            if (errorCode != null) {
                countryCodeCallback.dismiss();
            }
        }

        return false;
    }

    /**
     * GETs the bootstrap endpoint with platform, version, build, country and locale. The error
     * listener gets canUseOfflineData plus everything needed to retry or fall back. The version
     * and build parameters are left out when the package lookup throws.
     */
    public final void fetchBootstrap(
            String baseUrl,
            String accessToken,
            String userCountryCode,
            String userRegion,
            BootstrapCallback bootstrapCallback,
            boolean canUseOfflineData
    ) {
        Uri.Builder builder = Uri.parse(baseUrl + "api/v1/bootstrap").buildUpon();
        builder.appendQueryParameter("platform", getPlatformName());

        try {
            builder.appendQueryParameter("app_version", getVersionName());
        } catch (Exception ignored) {
        }

        try {
            builder.appendQueryParameter("app_build", String.valueOf(getAppVersionCode()));
        } catch (Exception ignored) {
        }

        if (!TextUtils.isEmpty(userCountryCode)) {
            builder.appendQueryParameter("country_code", userCountryCode.trim().toUpperCase(Locale.US));
        }
        if (!TextUtils.isEmpty(userRegion)) {
            builder.appendQueryParameter("locale", userRegion);
        }

        // The region and country are also handed to the request itself, in addition to the query
        // string.
        Request request = new BootstrapRequest(
                this,
                builder.build().toString(),
                new ResponseListenerAdapter(bootstrapCallback, (byte) 13),
                new ApiErrorListener(
                        this,
                        canUseOfflineData,
                        baseUrl,
                        userCountryCode,
                        userRegion,
                        bootstrapCallback,
                        (byte) 3
                ),
                accessToken,
                userRegion,
                userCountryCode
        );

        // Unlike most requests here, this one leaves Volley's own response cache on.
        request.setShouldCache(true);
        request.setRetryPolicy(new TimeoutRetryPolicy(8000, 1, 2));
        enqueueRequest(request);
    }

    /**
     * Sends the cached-path GET built by fetchCachedOrNetwork. The success listener gets the cache
     * key, TTL and URL it needs to store the answer, and the error listener gets canUseCache and
     * the base URL. Both carry the in-flight key under which fetchCachedOrNetwork registered the
     * waiting callbacks.
     */
    public final void fetchCachedRequest(
            String baseUrl,
            String accessToken,
            String pathOrUrl,
            String cacheKey,
            String inflightKey,
            long ttl,
            boolean canUseCache,
            boolean forceRefresh,
            FetchCallback callback
    ) {
        // The URL goes in both as the request URL and as a separate argument, apparently for the
        // header choice in buildRequestHeaders.
        HeadersRequest request = new HeadersRequest(
                this,
                pathOrUrl,
                new CachedSuccessListener(
                        this,
                        forceRefresh,
                        cacheKey,
                        ttl,
                        callback,
                        pathOrUrl,
                        inflightKey
                ),
                new CachedErrorListener(
                        this,
                        canUseCache,
                        baseUrl,
                        pathOrUrl,
                        cacheKey,
                        inflightKey,
                        ttl,
                        callback
                ),
                accessToken,
                pathOrUrl,
                (byte) 1
        );
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1, 1));
        enqueueRequest(request);
    }

    /**
     * The signed-in user's VIP Plus (IPTV) profile for the VIP Plus screen. No profile endpoint is named in
     * the tree: the user resource is asked, and the screen reads "vip_plus_profile" (or "iptv_profile")
     * from it; without one it finds no access. Failures carry the "vip_plus_profile_error" prefix.
     */
    public final void fetchVipPlusProfile(ErrorCallback callback) {
        sendUserRequest(0, "api/v1/user/me", null, callback, "vip_plus_profile_error");
    }

    /**
     * Sends a request to a user endpoint with the signed-in user's token; with no token it reports
     * "user_not_logged_in" and sends nothing. The method number is Volley's (0 is GET) and the
     * body may be null. The last argument goes unchanged to the error listener, together with the
     * token and base URL, which clearUserSessionOnUnauthorized needs to match a 401 against the
     * current session.
     */
    public final void sendUserRequest(
            int method,
            String endpointPath,
            JSONObject requestBody,
            ErrorCallback errorCallback,
            String invalidationToken
    ) {
        // Uses the user token only; the install token is never a substitute here.
        String accessToken = getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            errorCallback.onError("user_not_logged_in");
            return;
        }

        String baseUrl = getServerBaseUrl();
        String url = baseUrl + endpointPath;
        PresenceRequest request = new PresenceRequest(
                this,
                method,
                url,
                requestBody,
                new JsonSuccessListener(errorCallback, (byte) 0),
                new UserRequestErrorListener(
                        this,
                        errorCallback,
                        invalidationToken,
                        accessToken,
                        baseUrl,
                        (byte) 1
                ),
                accessToken,
                (byte) 10
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1, 1));
        enqueueRequest(request);
    }

    /**
     * Parses a subtitle list and hands it to the player UI. success must be true, and only entries
     * with a direct URL or a prepare URL are kept. Once the list is built it is applied on the
     * activity's UI thread through ContentListUpdater. Any exception, including a wrong view type
     * in the holder, calls holder.onFailure on the calling thread.
     */
    public static void parseSubtitles(String responseBody, SubtitleFetchHolder holder) {
        try {
            JSONObject root = new JSONObject(responseBody);
            if (!root.optBoolean("success", false)) {
                holder.onFailure();
                return;
            }

            JSONArray array = root.optJSONArray("data");
            ArrayList subtitles = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        Subtitle subtitle = parseSubtitle(item);
                        // parseSubtitle already returns null without either URL, so this test
                        // repeats that rule for the list.
                        if (subtitle != null
                                && (!TextUtils.isEmpty(subtitle.getUrl())
                                        || !TextUtils.isEmpty(subtitle.getPrepareUrl()))) {
                            subtitles.add(subtitle);
                        }
                    }
                }
            }

            // The cast requires the holder's activity to be a PlayerActivity.
            Activity activity = (PlayerActivity) holder.activity;
            LinearLayout container = (LinearLayout) holder.container;
            TextView titleView = (TextView) holder.titleView;
            TextView messageView = (TextView) holder.messageView;
            MaterialButton actionButton = (MaterialButton) holder.actionButton;
            activity.runOnUiThread(new ContentListUpdater(
                    holder,
                    subtitles,
                    container,
                    titleView,
                    messageView,
                    actionButton,
                    (byte) 7
            ));
        } catch (Exception e) {
            holder.onFailure();
        }
    }

    /**
     * Only GETs (method 0) to URLs with a positive TTL use the cache. Everything else goes
     * straight to the network, with no caching of the answer, and gets a longer timeout for
     * non-GETs. A fresh cached value is returned synchronously through onSuccess. On a cache miss
     * it calls fetchCachedOrNetwork, allowing a cached fallback only when this is not already a
     * retry. For example, GET "/api/v1/home" has a 5-minute TTL and so takes the cache path.
     */
    public final void fetchWithCache(
            int method,
            String baseUrl,
            String accessToken,
            String path,
            boolean retried,
            StringResultCallback callback
    ) {
        long ttl = 0L;
        String cacheKey = null;

        // The cache key covers the token's scope, so answers cached under one user or install are
        // not served to another.
        if (method == 0) {
            ttl = cacheTtlFor(path);
            cacheKey = buildApiCacheKey(accessToken, path);
        }

        if (method != 0 || ttl <= 0L) {
            GetRequest request = new GetRequest(
                    this,
                    method,
                    path,
                    (Response.Listener<String>) callback::onSuccess,
                    new FetchResponseListener(
                            this,
                            retried,
                            baseUrl,
                            method,
                            path,
                            callback
                    ),
                    accessToken
            );

            request.setShouldCache(false);
            // GETs and non-GETs get different timeout policies; the answer on this path is never
            // written to the cache.
            request.setRetryPolicy(method == 0
                    ? new TimeoutRetryPolicy(10000, 1, 1)
                    : new TimeoutRetryPolicy(20000, 1, 0));

            enqueueRequest(request);
            return;
        }

        // A cache hit calls onSuccess on the caller's thread before this method returns.
        String cachedValue = getCachedResponse(ttl, cacheKey, path);
        if (!TextUtils.isEmpty(cachedValue)) {
            callback.onSuccess(cachedValue);
            return;
        }

        // canUseCache is !retried, so a retry that fails again does not fall back to the cache a
        // second time.
        fetchCachedOrNetwork(
                baseUrl,
                accessToken,
                path,
                cacheKey,
                ttl,
                !retried,
                false,
                null,
                new CachedFetchCallback(callback, (byte) 16)
        );
    }

    /**
     * Id of the signed-in user ("" when nobody is signed in); screens compare it between loads to
     * notice a change of user.
     */
    public final String getUserIdForPush() {
        try {
            JSONObject user = new AuthSessionManager(context).getUserJson();
            return user == null ? "" : user.optString("id", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the signed-in user's token from AuthSessionManager, not the install token kept in
     * ACCESS_TOKEN_KEY. The two are compared in buildCacheScope.
     */
    public final String getAccessToken() {
        return new AuthSessionManager(context).readField("user_auth_access_token");
    }

    /**
     * Returns the cache lifetime in milliseconds for a URL, or 0 for "do not cache". The tests run
     * in order and the first match wins, so more specific paths come before their prefixes:
     * section items get 30 minutes, while the section page itself gets 1 hour. The channels
     * endpoints are not in this table, so buildApiCacheKey returns null for them;
     * fetchChannelsPage builds its own key instead.
     */
    public final long cacheTtlFor(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return 0L;
        }

        String normalized = urlString.toLowerCase(Locale.US);
        // "page-section-feed" does not contain "page-sections", so the feed and the sections rules
        // never overlap.
        if (normalized.contains("/api/v1/page-section-feed/")) {
            return 300000L;
        }

        // For example ".../page-sections/home/news/items" gets 1800000 ms (30 minutes), but
        // ".../page-sections/home" gets 3600000 ms.
        if ((normalized.contains("/api/v1/page-sections/")) && normalized.contains("/items")) {
            return 1800000L;
        }

        if (normalized.contains("/api/v1/page-sections/")) {
            return 3600000L;
        }

        // The catalog filters get 10 minutes and must be tested before the plain catalog rule,
        // which gives 5 minutes.
        if (normalized.contains("/api/v1/radio/hub")
                || normalized.contains("/api/v1/user/me/purchase-options")
                || normalized.contains("/api/v1/vod/catalog/filters")) {
            return 600000L;
        }

        if (normalized.contains("/api/v1/vod/catalog")) {
            return 300000L;
        }

        // Sources live 24 hours on phones and 2 hours on TVs, and this rule must come before the
        // plain contents rule.
        if (normalized.contains("/api/v1/vod/contents")
                && normalized.contains("/sources")) {
            return !"android_tv".equalsIgnoreCase(getPlatformName())
                    ? 86400000L
                    : 7200000L;
        }

        if (normalized.contains("/api/v1/vod/episodes")
                && normalized.contains("/sources")) {
            return !"android_tv".equalsIgnoreCase(getPlatformName())
                    ? 86400000L
                    : 7200000L;
        }

        // Content details are cached for 24 hours.
        if (normalized.contains("/api/v1/vod/contents")) {
            return 86400000L;
        }

        if (normalized.contains("/api/v1/home")) {
            return 300000L;
        }

        return 0L;
    }

    /**
     * Looks in memory first. A memory hit, or a URL that is not disk-cacheable, returns the memory
     * result as it is, which may be null or empty. Otherwise it reads the disk record and accepts
     * it only when it is no older than maxAgeMillis and not empty, copying it into memory so the
     * next lookup stops at the memory step. For example, with a limit of 300000 ms, a record saved
     * 4 minutes ago is returned and one saved 6 minutes ago gives null.
     */
    public final String getCachedResponse(long maxAgeMillis, String cacheKey, String urlString) {
        Context cacheContext = getAppContext();
        boolean cacheableUrl = isCacheableUrl(urlString);
        String memoryCache = TimeUtils.getMemory(cacheKey, maxAgeMillis);

        if (!TextUtils.isEmpty(memoryCache) || !cacheableUrl) {
            return memoryCache;
        }

        // Disk records carry their own save time; a zero or negative limit rejects every one of
        // them.
        TimedLabel diskCache = TimeUtils.readDisk(cacheContext, cacheKey);
        if (diskCache != null) {
            String diskResponse = diskCache.label;
            if (maxAgeMillis > 0L
                    && System.currentTimeMillis() - diskCache.time <= maxAgeMillis
                    && !TextUtils.isEmpty(diskResponse)) {
                TimeUtils.putMemory(cacheKey, diskResponse);
                return diskResponse;
            }
        }

        return null;
    }

    /**
     * Parses an answer and hands the JSONObject to the callback. On TV devices, or when the caller
     * asks for it, the parse runs on the single keyExecutor thread through TaggedRunnable, and
     * this method returns at once. Otherwise it parses on the calling thread, and invalid JSON
     * calls onFinished instead. An empty body is read as "{}".
     */
    public final void parseJsonAsync(
            boolean isRecyclerViewMode,
            String responseBody,
            JsonResponseListener callback
    ) {
        // isTvDevice is checked again on every call, so the choice of thread follows the device
        // checks, not a cached value.
        if (isRecyclerViewMode || isTvDevice()) {
            TaggedRunnable runnable = new TaggedRunnable(
                    responseBody,
                    callback,
                    (byte) 24
            );
            keyExecutor.execute(runnable);
            return;
        }

        try {
            callback.onJsonReceived(
                    new JSONObject(TextUtils.isEmpty(responseBody) ? "{}" : responseBody)
            );
        } catch (Exception e) {
            callback.onFinished();
        }
    }

    /**
     * Returns how long past its TTL a cached answer may still be served stale: the total allowance
     * for the URL's kind minus its TTL, never below 0. Section items: 86400000 - 1800000 =
     * 84600000 ms. Content details: 259200000 - 86400000 = 172800000 ms. Phone sources: 86400000 -
     * 86400000 = 0. TV sources: 21600000 - 7200000 = 14400000 ms. Any other URL gets 1800000 ms.
     */
    public final long staleAllowanceFor(String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            String normalized = urlString.toLowerCase(Locale.US);

            if (normalized.contains("/api/v1/page-sections/")) {
                long allowance = 86400000L;
                // The page-sections rule also covers section items, whose smaller TTL leaves a
                // larger stale window.
                return Math.max(0L, allowance - Math.max(0L, cacheTtlFor(urlString)));
            }

            if (normalized.contains("/api/v1/vod/contents")
                    && normalized.contains("/sources")) {
                long allowance = !"android_tv".equalsIgnoreCase(getPlatformName())
                        ? 86400000L
                        : 21600000L;
                return Math.max(0L, allowance - Math.max(0L, cacheTtlFor(urlString)));
            }

            if (normalized.contains("/api/v1/vod/episodes/")
                    && normalized.contains("/sources")) {
                long allowance = !"android_tv".equalsIgnoreCase(getPlatformName())
                        ? 86400000L
                        : 21600000L;
                return Math.max(0L, allowance - Math.max(0L, cacheTtlFor(urlString)));
            }

            if (normalized.contains("/api/v1/vod/contents")) {
                return Math.max(0L, 259200000L - Math.max(0L, cacheTtlFor(urlString)));
            }
        }

        return 1800000L;
    }

    /**
     * Finishes one token round for a base URL. It removes the list of waiting callbacks under
     * pendingLock, then calls each one outside the lock, with the token when there is one and
     * otherwise with the error code (default "install_auth_error"). Because the list is removed
     * before the calls, a callback that calls withAccessToken again starts a new round instead of
     * joining the finished one. An exception in one callback does not stop the others.
     */
    public static void notifyPendingCallbacks(String baseUrl, String accessToken, String errorCode) {
        List<StringResultCallback> callbacks;

        synchronized (pendingLock) {
            callbacks = pendingCallbacks.remove(ensureTrailingSlash(baseUrl));
        }

        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }

        for (StringResultCallback pending : callbacks) {
            if (pending == null) {
                continue;
            }
            try {
                if (!TextUtils.isEmpty(accessToken)) {
                    pending.onSuccess(accessToken);
                } else {
                    // An empty token counts as failure even when no error code was given.
                    pending.onError(TextUtils.isEmpty(errorCode) ? "install_auth_error" : errorCode);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Starts the install sign-in: it picks the signing key (software when forced or when the
     * keystore fails, keystore otherwise), sends the PEM public key with device and app fields to
     * the challenge endpoint, and passes the UUID and key pair to ChallengeResponseListener so the
     * challenge can be signed with the same key. retried goes to the error handler. Any other
     * failure reports "challenge init error".
     */
    public final void requestChallenge(String baseUrl, InstallAuthCallback callback, boolean retried) {
        Context appContext = context;
        try {
            // Read before the key, because getOrCreateKeystoreKey builds its alias from the same
            // UUID and a new UUID would be created here first.
            String installUuid = getInstallUuid();
            SharedPreferences keyPrefs = prefs;
            KeyPair keyPair;

            // The flag stays set for later rounds, so after the first keystore failure every later
            // round uses the software key.
            if (keyPrefs.getBoolean(FORCE_SOFTWARE_KEY_KEY, false)) {
                keyPair = getOrCreateSoftwareKey();
            } else {
                try {
                    keyPair = getOrCreateKeystoreKey();
                } catch (Exception keystoreError) {
                    Log.w(
                            "HelperClass",
                            "AndroidKeyStore install key is not usable. "
                                    + "Falling back to software EC key.",
                            keystoreError
                    );
                    keyPrefs.edit().putBoolean(FORCE_SOFTWARE_KEY_KEY, true).apply();
                    keyPair = getOrCreateSoftwareKey();
                }
            }

            String publicKeyPem = toPemPublicKey(keyPair);

            JSONObject payload = new JSONObject();
            payload.put("install_uuid", installUuid);
            payload.put("platform", getPlatformName());
            addDeviceFields(payload);
            payload.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);

            // Used when the package lookup fails, so the field is never missing from the payload.
            String appVersion = "1.0.0";
            try {
                appVersion = appContext.getPackageManager()
                        .getPackageInfo(appContext.getPackageName(), 0).versionName;
            } catch (Exception ignored) {
            }

            payload.put("app_version", appVersion);
            payload.put("package_name", appContext.getPackageName());
            payload.put("public_key_pem", publicKeyPem);
            payload.put("key_algorithm", "ECDSA_P256_SHA256");

            // Method 1 is POST; unlike the other endpoints here, the base URL is concatenated
            // without being normalized first.
            JsonObjectRequest challengeRequest = new JsonObjectRequest(
                    1,
                    baseUrl.concat("api/v1/app/auth/challenge"),
                    payload,
                    new ChallengeResponseListener(
                            this,
                            callback,
                            baseUrl,
                            installUuid,
                            keyPair
                    ),
                    new ChallengeErrorHandler(this, retried, baseUrl, callback)
            );
            challengeRequest.setRetryPolicy(new TimeoutRetryPolicy(8000, 1, 2));
            enqueueRequest(challengeRequest);

        } catch (Exception ignored) {
            callback.onError("challenge init error");
        }
    }

    /**
     * Adds a request to the one Volley queue shared by the process, creating it on first use. The
     * double check inside the class lock makes concurrent first calls build exactly one queue. The
     * application context is preferred, so the queue does not keep an activity alive.
     */
    public final void enqueueRequest(Request request) {
        RequestQueue queue = keyRequestQueue;
        if (queue == null) {
            synchronized (ApiClient.class) {
                queue = keyRequestQueue;
                if (queue == null) {
                    queue = Volley.newRequestQueue(context.getApplicationContext() != null
                            ? context.getApplicationContext()
                            : context);
                    keyRequestQueue = queue;
                }
            }
        }
        queue.add(request);
    }

    /**
     * Trims the episode code; an empty or null code reports "vod_episode_code_missing" at once.
     * Otherwise it gets an install token for the current server and lets EpisodeSourcesResponse
     * make the request with it.
     */
    public final void fetchEpisodeSources(
            String episodeCode,
            boolean forceRefresh,
            EpisodeSourcesCallback callback
    ) {
        String code = episodeCode != null ? episodeCode.trim() : "";
        if (TextUtils.isEmpty(code)) {
            callback.onError("vod_episode_code_missing");
            return;
        }

        String baseUrl = getServerBaseUrl();
        withAccessToken(
                baseUrl,
                new EpisodeSourcesResponse(this, baseUrl, code, callback, forceRefresh)
        );
    }

    /**
     * The player's lookup of an episode's sources by its code (PlayerActivity with addon subtitles):
     * the same request as fetchEpisodeSources, the sources handed on as their list.
     */
    public final void loadByCode(String episodeCode, boolean forceRefresh, ServiceHolder3 callback) {
        fetchEpisodeSources(episodeCode, forceRefresh, new EpisodeSourcesCallback() {
            @Override
            public void onSources(EpisodeSources sources) {
                // A null result object reaches the player as a null list, not as an error.
                callback.onSources(sources != null ? sources.getSources() : null);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Delivers an install token for a server. A stored token issued for another base URL is
     * cleared first. When offline, any stored token is returned even if it has expired, and
     * without one the error is "offline". Online, a token with more than 60 seconds left is
     * returned. Otherwise the caller joins the list waiting for this base URL, and only the first
     * caller of a round starts requestChallenge. For example, a token expiring 30 seconds from now
     * triggers a new challenge.
     */
    public final void withAccessToken(String baseUrl, StringResultCallback callback) {
        String normalizedBaseUrl = ensureTrailingSlash(baseUrl);
        String currentToken = prefs.getString(ACCESS_TOKEN_KEY, "");
        String tokenBaseUrl = prefs.getString(ACCESS_TOKEN_BASE_URL_KEY, "");
        long tokenExpiresAt = prefs.getLong(ACCESS_TOKEN_EXPIRES_AT_KEY, 0L);
        long currentTime = System.currentTimeMillis();

        // An empty stored base URL is not treated as a mismatch, so a token saved without one is
        // kept.
        if (!TextUtils.isEmpty(tokenBaseUrl) && !TextUtils.equals(tokenBaseUrl, normalizedBaseUrl)) {
            clearApiToken();
            currentToken = "";
            tokenExpiresAt = 0L;
        }

        // The offline check comes before the expiry check on purpose, so cached screens can still
        // use an expired token without a network.
        if (!checkNetworkConnection(context)) {
            if (!TextUtils.isEmpty(currentToken)) {
                callback.onSuccess(currentToken);
                return;
            }

            callback.onError("offline");
            return;
        }

        if (!TextUtils.isEmpty(currentToken)
                && tokenExpiresAt > currentTime + 60_000L) {
            callback.onSuccess(currentToken);
            return;
        }

        // Requests waiting for the same base URL share one challenge round trip.
        synchronized (pendingLock) {
            List<StringResultCallback> pendingRequests = pendingCallbacks.get(normalizedBaseUrl);
            if (pendingRequests != null) {
                pendingRequests.add(callback);
                return;
            }

            // The first caller creates the list and is the one that leaves the lock to start the
            // challenge; later callers only add themselves and return.
            List<StringResultCallback> newPendingRequests = new ArrayList<>();
            newPendingRequests.add(callback);
            pendingCallbacks.put(normalizedBaseUrl, newPendingRequests);
        }

        // The shared InstallAuthCallback is keyed by the normalized base URL so that
        // notifyPendingCallbacks can find the same list entry.
        requestChallenge(normalizedBaseUrl, new InstallAuthCallback(this, normalizedBaseUrl), false);
    }

    public final String getServerBaseUrl() {
        SharedPreferences sharedPreferences = this.securePrefs;
        String serverLink = "";

        if (sharedPreferences != null) {
            serverLink = sharedPreferences.getString(SERVER_LINK_PREF_KEY_KEY, "");
        }

        String trimmedServerLink = serverLink == null ? "" : serverLink.trim();

        // The stored link is compared after trimming, so whitespace-only changes do not trigger a
        // new decode.
        if (!TextUtils.equals(trimmedServerLink, rawServerLink)) {
            rawServerLink = trimmedServerLink;
            resolvedServerHost = "";
            resolvedServerUrl = null;
            serverResolved = false;
        }

        if (!serverResolved) {
            // Set first, so a failed decode is not repeated on every call until the link changes.
            serverResolved = true;

            if (trimmedServerLink.length() > 4) {
                try {
                    String host = "https://" + ServerCodeCodec.decode(trimmedServerLink) + "/";
                    resolvedServerHost = host;

                    if (!TextUtils.isEmpty(host) && host.startsWith("http")) {
                        resolvedServerUrl = ensureTrailingSlash(host);
                    }
                } catch (Exception ignored) {
                    resolvedServerHost = "";
                    resolvedServerUrl = null;
                }
            }
        }

        // A decoded server always wins over the static baseUrl.
        if (!TextUtils.isEmpty(resolvedServerUrl)) {
            return resolvedServerUrl;
        }

        return ensureTrailingSlash(baseUrl);
    }

    /**
     * GETs one page of comments for a content code, 20 per page. The code is URL-encoded into the
     * path. The error listener gets isCached and the paging values to decide on a retry or
     * fallback.
     */
    public final void fetchVodComments(
            String baseUrl,
            String accessToken,
            String code,
            int page,
            ErrorCallback callback,
            boolean isCached
    ) {
        String path = "api/v1/vod/contents/" + Uri.encode(code) + "/comments";
        Uri.Builder builder = Uri.parse(baseUrl + path).buildUpon();
        builder.appendQueryParameter("per_page", "20");

        // Page 1 sends no page parameter, so the first page URL has only per_page.
        if (page > 1) {
            builder.appendQueryParameter("page", String.valueOf(page));
        }

        String url = builder.build().toString();
        PresenceRequest request = new PresenceRequest(
                this,
                url,
                new ResponseListenerAdapter(callback, (byte) 21),
                new CommentsFetchCallback(this, isCached, baseUrl, code, page, callback),
                accessToken,
                (byte) 20
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1, 1));
        enqueueRequest(request);
    }

    /**
     * Reports playback progress. With a signed-in user token it posts at once under that token;
     * otherwise it first gets an install token through withAccessToken, and PlaybackTokenCallback
     * posts with it. All the fields are carried through unchanged either way.
     */
    public final void reportPlayback(
            String path,
            String sessionUuid,
            long contentId,
            Long episodeId,
            Long sourceId,
            int positionSeconds,
            int durationSeconds,
            int watchSecondsDelta,
            String resumeFrameBase64,
            PlaybackCallback playbackCallback) {
        String baseUrl = getServerBaseUrl();
        String accessToken = getAccessToken();

        if (!TextUtils.isEmpty(accessToken)) {
            postPlaybackProgress(
                    baseUrl,
                    accessToken,
                    path,
                    sessionUuid,
                    contentId,
                    episodeId,
                    sourceId,
                    positionSeconds,
                    durationSeconds,
                    watchSecondsDelta,
                    resumeFrameBase64,
                    playbackCallback
            );
            return;
        }

        withAccessToken(
                baseUrl,
                new PlaybackTokenCallback(
                        this,
                        baseUrl,
                        path,
                        sessionUuid,
                        contentId,
                        episodeId,
                        sourceId,
                        positionSeconds,
                        durationSeconds,
                        watchSecondsDelta,
                        resumeFrameBase64,
                        playbackCallback
                )
        );
    }

    /**
     * Posts a merge-style library sync for the signed-in user; with no user token it reports
     * "user_not_logged_in". The entries of removeItems go into "items" and those of affiliateCodes
     * into "remove_items", and null entries are skipped. A null list throws inside the try and is
     * reported as "library_payload_error". affiliateCode goes to the error listener in the same
     * slot sendUserRequest uses.
     */
    public final void syncLibrary(
            String libraryPath,
            ArrayList<JSONObject> removeItems,
            ArrayList<JSONObject> affiliateCodes,
            ErrorCallback errorCallback,
            String affiliateCode
    ) {
        String accessToken = getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            errorCallback.onError("user_not_logged_in");
            return;
        }

        JSONObject payload = new JSONObject();

        // sync_protocol 2 and supports_remove_items are fixed values that the server reads
        // together with the remove_items array.
        try {
            payload.put("mode", "merge");
            payload.put("sync_protocol", 2);
            payload.put("supports_remove_items", true);

            JSONArray items = new JSONArray();
            for (JSONObject item : removeItems) {
                if (item != null) {
                    items.put(item);
                }
            }
            payload.put("items", items);

            JSONArray removeItemsArray = new JSONArray();
            for (JSONObject removeItem : affiliateCodes) {
                if (removeItem != null) {
                    removeItemsArray.put(removeItem);
                }
            }
            payload.put("remove_items", removeItemsArray);

        } catch (Exception e) {
            errorCallback.onError("library_payload_error");
            return;
        }

        String baseUrl = getServerBaseUrl();
        String url = baseUrl + libraryPath;
        PresenceRequest request = new PresenceRequest(
                this,
                url,
                payload,
                new JsonSuccessListener(errorCallback, (byte) 1),
                new UserRequestErrorListener(this, errorCallback, affiliateCode, accessToken, baseUrl, (byte) 0),
                accessToken
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(15000, 1, 1));
        enqueueRequest(request);
    }

    /**
     * Loads the sources of one channel. The unique code is path-encoded with appendPath. A copy
     * cached less than 120 seconds ago is used first: the dialog is closed, the list is stored on
     * the channel and onSources is called synchronously. Otherwise it GETs the sources, and the
     * success listener gets the cache key so it can store them.
     */
    public final void fetchChannelSources(
            String baseUrl,
            String accessToken,
            Channel channel,
            DismissCallback dismissCallback,
            ProgressDialog progressDialog,
            boolean retried,
            boolean userSession
    ) {
        String uniqueCode = channel.uniqueCode;
        String url = Uri.parse(baseUrl + "api/v1/channels")
                .buildUpon()
                .appendPath(uniqueCode)
                .appendPath("sources")
                .build()
                .toString();

        // The key includes language, country and token scope, so a list fetched for one user or
        // region is not reused for another.
        String cacheKey = buildChannelSourceKey(channel, userSession, accessToken);
        ArrayList cachedChannels = getCachedChannels(cacheKey);

        if (cachedChannels != null) {
            dismissSafely(progressDialog);
            channel.items = cachedChannels;
            dismissCallback.onSources(cachedChannels);
            return;
        }

        GetRequest request = new GetRequest(
                this,
                url,
                new ChannelSourcesListener(this, channel, cacheKey, dismissCallback, progressDialog),
                new SessionHolder(this, userSession, retried, accessToken, baseUrl, channel, dismissCallback, progressDialog, (byte) 5),
                accessToken,
                (byte) 3
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(8000, 1, 1));
        enqueueRequest(request);
    }

    /**
     * Builds and posts a playback progress record. The ids are sent only when positive, the watch
     * delta only when positive, and position and duration only when zero or more; for example a
     * position of -1 is left out. A resume frame is sent only up to 300000 characters. A failure
     * in the main block reports "vod_playback_payload_error"; the fields added after it are best
     * effort.
     */
    public final void postPlaybackProgress(
            String baseUrl,
            String accessToken,
            String path,
            String sessionUuid,
            long contentId,
            Long episodeId,
            Long sourceId,
            int positionSeconds,
            int durationSeconds,
            int watchSecondsDelta,
            String resumeFrameBase64,
            PlaybackCallback callback
    ) {
        JSONObject payload = new JSONObject();
        String deviceModel;

        try {
            // Zero or negative ids mean "unknown" and are left out rather than sent.
            if (contentId > 0L) {
                payload.put("vod_content_id", contentId);
            }

            if (episodeId != null && episodeId > 0L) {
                payload.put("vod_episode_id", episodeId);
            }

            if (sourceId != null && sourceId > 0L) {
                payload.put("vod_video_source_id", sourceId);
            }

            if (!TextUtils.isEmpty(sessionUuid)) {
                payload.put("session_uuid", sessionUuid);
            }

            if (watchSecondsDelta > 0) {
                payload.put("watch_seconds_delta", watchSecondsDelta);
            }

            // Zero is a valid position and is sent; only negative values are skipped.
            if (positionSeconds >= 0) {
                payload.put("playback_position_seconds", positionSeconds);
            }

            if (durationSeconds >= 0) {
                payload.put("duration_seconds", durationSeconds);
            }

            // Longer frames are dropped silently and the rest of the report is still sent.
            if (!TextUtils.isEmpty(resumeFrameBase64) && resumeFrameBase64.length() <= 300000) {
                payload.put("resume_frame_base64", resumeFrameBase64);
            }

            payload.put("include_summary", false);
            payload.put("platform", getPlatformName());
            deviceModel = Build.MODEL;
            payload.put("device_type", deviceModel == null ? getPlatformName() : deviceModel);
            payload.put("install_uuid", getInstallUuid());
            addDeviceFields(payload);

        } catch (Exception e) {
            callback.onError("vod_playback_payload_error");
            return;
        }

        // deviceModel was assigned in the block above, which returns on any failure, so it is
        // always set here.
        try {
            payload.put("device_name", Build.MANUFACTURER + " " + deviceModel);
        } catch (Exception ignored) {
        }

        try {
            payload.put("app_version", getVersionName());
        } catch (Exception ignored) {
        }

        try {
            payload.put("package_name", context.getPackageName());
        } catch (Exception ignored) {
        }

        try {
            payload.put("locale", language);
        } catch (Exception ignored) {
        }

        try {
            payload.put("country_code", prefs.getString("user_country_code", ""));
        } catch (Exception ignored) {
        }

        String requestUrl = baseUrl + path;
        PresenceRequest request = new PresenceRequest(
                this,
                requestUrl,
                payload,
                new ErrorListener(sessionUuid, callback, (byte) 23),
                new ErrorListener(this, callback, (byte) 24),
                accessToken,
                (byte) 24
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1, 0));
        enqueueRequest(request);
    }

    /**
     * Posts a JSON body to "api/v1/" + endpointPath under the given token. The error listener gets
     * retryOnFailure and the whole request so it can send it again. The retry policy's third
     * argument is 0 for paths ending in "/heartbeat" and 1 otherwise.
     */
    public final void postApiJson(
            String baseUrl,
            String accessToken,
            String endpointPath,
            JSONObject requestBody,
            ErrorCallback postCallback,
            boolean retryOnFailure
    ) {
        String requestUrl = baseUrl + "api/v1/" + endpointPath;
        PresenceRequest request = new PresenceRequest(
                this,
                requestUrl,
                requestBody,
                new ResponseListenerAdapter(postCallback, (byte) 16),
                new ApiErrorListener(
                        this,
                        retryOnFailure,
                        baseUrl,
                        endpointPath,
                        requestBody,
                        postCallback,
                        (byte) 1
                ),
                accessToken,
                (byte) 28
        );

        request.setRetryPolicy(new TimeoutRetryPolicy(
                8000,
                1,
                !endpointPath.endsWith("/heartbeat") ? 1 : 0
        ));
        enqueueRequest(request);
    }

    /**
     * Ends the presence session stored for a channel. An invalid channel reports
     * "invalid_channel", and a channel with no stored session reports "missing_session". The stop
     * body repeats the start fields and is sent under an install token through
     * PresenceRequestCallback. PresenceEndCallback wraps the caller's callback with the channel.
     */
    public final void stopPresence(Channel channel, ErrorCallback callback) {
        if (channel == null || TextUtils.isEmpty(channel.uniqueCode)) {
            callback.onError("invalid_channel");
            return;
        }

        // The same key format that startPresence writes and sendPresenceHeartbeat reads.
        String sessionKey = "presence_session_" + channel.uniqueCode;
        String sessionId = prefs.getString(sessionKey, "");

        if (TextUtils.isEmpty(sessionId)) {
            callback.onError("missing_session");
            return;
        }

        JSONObject body = new JSONObject();

        try {
            body.put("channel_id", channel.channelId);
            body.put("channel_unique_code", channel.uniqueCode);
            body.put("session_uuid", sessionId);
            body.put("platform", getPlatformName());
            body.put("install_uuid", getInstallUuid());
            addDeviceFields(body);

        } catch (Exception e) {
            callback.onError("payload_error");
            return;
        }

        PresenceEndCallback stopCallback = new PresenceEndCallback(this, channel, callback);
        String baseUrl = getServerBaseUrl();
        withAccessToken(
                baseUrl,
                new PresenceRequestCallback(
                        this,
                        baseUrl,
                        "channels/presence/stop",
                        body,
                        stopCallback,
                        (byte) 0
                )
        );
    }

    /**
     * Parses a search answer into a SearchResult and passes it to onResult, returning true. On a
     * failure flag or a parse error it calls onFailure only when errorCode is not null, and
     * returns false. A null answer is parsed as "", which throws and counts as a parse error.
     */
    public final boolean handleSearchResponse(String jsonString, SimpleCallback simpleCallback, String errorCode) {
        try {
            JSONObject root = new JSONObject(jsonString == null ? "" : jsonString);

            if (root.optBoolean("success", false)) {
                simpleCallback.onResult(parseSearchResult(root));
                return true;
            }

            if (errorCode != null) {
                simpleCallback.onFailure();
                return false;
            }

        } catch (Exception ignored) {
            if (errorCode != null) {
                simpleCallback.onFailure();
            }
        }
        return false;
    }

    /**
     * GETs a full URL given by the caller, not a path under baseUrl. The base URL and isRequest go
     * to the error listener. There is no retry and no cache.
     */
    public final void fetchStreamHealth(
            String baseUrl,
            String accessToken,
            String serverUrl,
            ErrorCallback callback,
            boolean isRequest
    ) {
        PresenceRequest request = new PresenceRequest(
                this,
                serverUrl,
                new ResponseListenerAdapter(callback, (byte) 16),
                new StreamErrorListener(this, isRequest, baseUrl, serverUrl, callback, (byte) 0),
                accessToken,
                (byte) 1
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(6000, 1, 0));
        enqueueRequest(request);
    }

    /**
     * Registers a push token for the current server through an install token. The token must not
     * be null, since it is trimmed before the blank check; a blank token reports
     * "empty_fcm_token". Both the caller's baseUrl and the resolved server URL go to
     * ActionCallback.
     */
    public final void registerFcmToken(
            String baseUrl,
            String fcmToken,
            PushCallback callback
    ) {
        if (TextUtils.isEmpty(fcmToken.trim())) {
            callback.onError("empty_fcm_token");
            return;
        }

        String serverUrl = getServerBaseUrl();
        withAccessToken(
                serverUrl,
                new ActionCallback(
                        this,
                        fcmToken,
                        callback,
                        serverUrl,
                        baseUrl
                )
        );
    }

    /**
     * Returns a copy of a channel-source list stored less than 120 seconds ago, or null. Expired
     * entries are not removed here; they stay until they are evicted or overwritten. The copy lets
     * callers change the list without touching the cached one.
     */
    public static ArrayList getCachedChannels(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        synchronized (cacheLock) {
            CacheEntry entry = channelCache.get(key);

            if (entry == null) {
                return null;
            }

            if (System.currentTimeMillis() - entry.createdAt > 120000L) {
                return null;
            }

            // The new ArrayList copies only the list; the channel objects in it are shared.
            return new ArrayList<>(entry.items);
        }
    }

    /**
     * Trims and de-duplicates the codes, keeping their first order, for example [" a", "a", "b"]
     * gives [a, b]. With nothing left it returns an empty list synchronously. Otherwise it fetches
     * under an install token through ResponseHandler.
     */
    public final void fetchChannelsByCodes(List<String> channelCodes, ChannelsByCodeCallback callback) {
        ArrayList<String> normalizedCodes = new ArrayList<>();

        for (String channelCode : channelCodes) {
            if (!TextUtils.isEmpty(channelCode)) {
                String trimmedCode = channelCode.trim();
                if (!normalizedCodes.contains(trimmedCode)) {
                    normalizedCodes.add(trimmedCode);
                }
            }
        }

        if (normalizedCodes.isEmpty()) {
            callback.onChannels(new ArrayList<>());
            return;
        }

        String baseUrl = getServerBaseUrl();
        withAccessToken(
                baseUrl,
                new ResponseHandler(
                        this,
                        baseUrl,
                        normalizedCodes,
                        callback,
                        (byte) 6
                )
        );
    }

    /**
     * Checks that an answer looks like a JSON object. TV devices only check the outer braces with
     * isJsonObjectText, so an empty body is rejected there. Other devices fully parse, reading an
     * empty body as "{}", which passes.
     */
    public final boolean validateJsonOrTv(String body) {
        if (isTvDevice()) {
            return isJsonObjectText(body);
        }
        try {
            new JSONObject(TextUtils.isEmpty(body) ? "{}" : body);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Prefers the application context of the context given to the constructor, then that context
     * itself, then this object's own application context. Returns null only when every attempt
     * throws.
     */
    public final Context getAppContext() {
        Context fallback = this;
        Context base = context;
        if (base != null) {
            boolean failed = false;
            try {
                fallback = base.getApplicationContext();
            } catch (Exception ignored) {
                failed = true;
            }
            if (!failed) {
                return fallback != null ? fallback : base;
            }
        }

        try {
            Context internalApp = getApplicationContext();
            return internalApp != null ? internalApp : fallback;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Looks through the running services for MyService running in the foreground.
     */
    public static boolean isServiceInForeground(Context context) {
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE)) {
            if (MyService.class.getName().equals(info.service.getClassName()) && info.foreground) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the shape of the text: the first and last non-whitespace characters must be '{'
     * and '}'. For example "  {x}\n" is true and "[1]" is false. The content between the braces is
     * not checked.
     */
    public static boolean isJsonObjectText(String text) {
        if (!TextUtils.isEmpty(text)) {
            int end = text.length() - 1;
            int start;
            for (start = 0; start <= end && Character.isWhitespace(text.charAt(start)); start++) {
            }
            while (end >= start) {
                if (Character.isWhitespace(text.charAt(end))) {
                    end--;
                    continue;
                }
                // The loop returns on the first non-whitespace character from the end, so it runs
                // to completion only for all-whitespace text.
                return text.charAt(start) == '{' && text.charAt(end) == '}';
            }
        }
        return false;
    }

    /**
     * Null becomes ""; otherwise the value is trimmed and upper-cased with the US locale.
     */
    public static String toUpperTrimmed(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().toUpperCase(Locale.US);
    }

    public static String resolveSameOriginUrl(String baseUrl, String candidate) {
        String target;
        if (candidate == null) {
            target = "";
        } else {
            target = candidate.trim();
        }
        if (!TextUtils.isEmpty(target)) {
            if (!target.startsWith("http://") && !target.startsWith("https://")) {
                if (!baseUrl.endsWith("/")) {
                    baseUrl = baseUrl.concat("/");
                }
                // All leading slashes are removed, so "//a" also becomes "a" after the base.
                while (target.startsWith("/")) {
                    target = target.substring(1);
                }
                return baseUrl.concat(target);
            }
            try {
                Uri baseUri = Uri.parse(baseUrl == null ? "" : baseUrl.trim());
                Uri targetUri = Uri.parse(target.trim());
                String baseScheme = baseUri.getScheme();
                String targetScheme = targetUri.getScheme();
                String baseHost = baseUri.getHost();
                String targetHost = targetUri.getHost();
                if (!TextUtils.isEmpty(baseScheme) && !TextUtils.isEmpty(targetScheme) && !TextUtils.isEmpty(baseHost)
                        && !TextUtils.isEmpty(targetHost)
                        && ("http".equalsIgnoreCase(baseScheme) || "https".equalsIgnoreCase(baseScheme))
                        && ("http".equalsIgnoreCase(targetScheme) || "https".equalsIgnoreCase(targetScheme))
                        && baseScheme.equalsIgnoreCase(targetScheme) && baseHost.equalsIgnoreCase(targetHost)) {
                    // A missing port is replaced by the scheme's default, 443 for https and 80
                    // otherwise, on both sides.
                    int basePort = baseUri.getPort();
                    int targetPort = 80;
                    if (basePort <= 0) {
                        if ("https".equalsIgnoreCase(baseUri.getScheme())) {
                            basePort = 443;
                        } else {
                            basePort = 80;
                        }
                    }
                    int explicitTargetPort = targetUri.getPort();
                    if (explicitTargetPort > 0) {
                        targetPort = explicitTargetPort;
                    } else if ("https".equalsIgnoreCase(targetUri.getScheme())) {
                        targetPort = 443;
                    }
                    if (basePort == targetPort) {
                        return target;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    /**
     * Reads a loose boolean flag. A Boolean is returned as it is. A number is true when non-zero.
     * A string is true for "1", "true", "yes", "on", "vip", "hd" or "sd" in any case. A missing,
     * null or blank value gives the fallback, and any other value gives false.
     */
    public static boolean optFlag(JSONObject object, String key, boolean fallback) {
        if (!TextUtils.isEmpty(key) && object.has(key) && !object.isNull(key)) {
            Object value = object.opt(key);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            // A number that is zero falls through to the false at the end.
            if (value instanceof Number) {
                if (((Number) value).intValue() != 0) {
                    return true;
                }
            } else {
                String text = String.valueOf(value).trim();
                if (text.isEmpty()) {
                    return fallback;
                }
                if ("1".equals(text) || "true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text)
                        || "on".equalsIgnoreCase(text) || "vip".equalsIgnoreCase(text) || "hd".equalsIgnoreCase(text)
                        || "sd".equalsIgnoreCase(text)) {
                    return true;
                }
            }
            return false;
        }
        return fallback;
    }

    /**
     * Maps a JSON array of channel objects to Channel objects, skipping entries that are not
     * objects. Several fields take the first non-blank of a list of alternative keys, such as url
     * from address, stream_url, playback_url and then url. When no named quality normalizes, the
     * booleans from is_8k down to is_sd choose one. A null array gives an empty list.
     */
    public static ArrayList parseChannels(JSONArray array) {
        ArrayList list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    Channel channel = new Channel();
                    channel.channelId = object.optInt("id", 0);
                    channel.name = object.optString("name_english", "");
                    channel.localizedName = object.optString("name_farsi", "");
                    channel.displayName = object.optString("display_name", "");
                    channel.logoUrl = object.optString("logo_url", "");
                    channel.type = object.optString("type", "");
                    channel.language = object.optString("language", "");
                    channel.countryCode = object.optString("country_code", "");
                    channel.setWebsite(object.optString("website", ""));
                    channel.frequency = object.optString("frequency", "");
                    channel.description = object.optString("description", "");
                    object.optString("epg_link", "");
                    // uniqueCode and code get the same value.
                    channel.uniqueCode = channel.code = object.optString("unique_code", "");
                    channel.url = firstNonEmpty(object.optString("address", ""), object.optString("stream_url", ""),
                            object.optString("playback_url", ""), object.optString("url", ""));
                    channel.backupUrl = firstNonEmpty(object.optString("second_address", ""), object.optString("backup_url", ""),
                            object.optString("alternate_url", ""));
                    channel.referer = firstNonEmpty(object.optString("referer", ""), object.optString("header_referer", ""));
                    channel.origin = firstNonEmpty(object.optString("origin", ""), object.optString("header_origin", ""));
                    channel.userAgent = firstNonEmpty(object.optString("user_agent", ""),
                            object.optString("header_user_agent", ""));
                    channel.sourceType = firstNonEmpty(object.optString("channel_url_type", ""),
                            object.optString("source_type", ""), object.optString("source_type_code", ""));
                    channel.onlineNow = object.optInt("online_now", 0);
                    channel.quality = firstNonEmpty(object.optString("quality", ""),
                            object.optString("quality_label", ""), object.optString("channel_quality", ""),
                            object.optString("stream_quality", ""), object.optString("resolution", ""),
                            object.optString("video_quality", ""));
                    // The order of the booleans sets the priority, so a channel with both is_4k
                    // and is_hd becomes "4K".
                    if (TextUtils.isEmpty(Channel.normalizeQuality(channel.quality))) {
                        if (object.optBoolean("is_8k", false)) {
                            channel.quality = "8K";
                        } else if (object.optBoolean("is_4k", false)) {
                            channel.quality = "4K";
                        } else if (object.optBoolean("is_fhd", false)) {
                            channel.quality = "FHD";
                        } else if (object.optBoolean("is_hd", false)) {
                            channel.quality = "HD";
                        } else if (object.optBoolean("is_sd", false)) {
                            channel.quality = "SD";
                        }
                    }
                    channel.demo = object.optBoolean("is_demo", false);
                    // Three spellings of the flag are accepted, each read with optFlag's loose
                    // rules.
                    channel.worldCup = optFlag(object, "is_world_cup", false) || optFlag(object, "is_worldcup", false)
                            || optFlag(object, "isworldcup", false);
                    object.optBoolean("is_pinned_to_top", false);
                    object.optInt("display_order", 0);
                    // Left null when the key is absent, so "no data" differs from a real count of
                    // 0.
                    channel.aggregatedViews = object.has("aggregated_views")
                            ? Integer.valueOf(object.optInt("aggregated_views", 0)) : null;
                    channel.vip = object.optBoolean("is_vip", false) ? 1 : 0;
                    JSONArray categories = object.optJSONArray("categories");
                    if (categories != null && categories.length() > 0) {
                        JSONObject category = categories.optJSONObject(0);
                        if (category != null) {
                            channel.categorySlug = firstNonEmpty(category.optString("slug", ""), category.optString("name", ""));
                        }
                    }
                    list.add(channel);
                }
            }
        }
        return list;
    }

    /**
     * Reads the "data" array without looking at the success flag; a missing array gives an empty
     * list. Invalid JSON throws.
     */
    public static ArrayList parseChannelsResponse(String body) throws JSONException {
        JSONArray array = new JSONObject(TextUtils.isEmpty(body) ? "{}" : body).optJSONArray("data");
        return parseChannels(array == null ? new JSONArray() : array);
    }

    /**
     * Parses one page of channels. success must be true, or it throws. Every channel gets
     * fullAccess as 1 or 0. When meta is present, its current_page, last_page, total and per_page
     * replace the values asked for. Results are clamped so page is at least 1, lastPage at least
     * page, total at least 0 and perPage at least 1. For example, without meta page 3 gives
     * lastPage 3; a last_page of 0 is raised to the current page.
     */
    public static ChannelsPage parseChannelsPage(String body, int page, int perPage, boolean fullAccess) throws JSONException {
        JSONObject object = new JSONObject(TextUtils.isEmpty(body) ? "{}" : body);
        // Throwing lets deliverChannelsPage treat a false success like unreadable JSON.
        if (!object.optBoolean("success", false)) {
            throw new JSONException("success=false");
        }
        JSONArray array = object.optJSONArray("data");
        ArrayList list = parseChannels(array == null ? new JSONArray() : array);
        for (int i = 0; i < list.size(); i++) {
            ((Channel) list.get(i)).fullAccess = fullAccess ? 1 : 0;
        }
        JSONObject meta = object.optJSONObject("meta");
        int lastPage;
        int total;
        if (meta != null) {
            page = meta.optInt("current_page", page);
            lastPage = meta.optInt("last_page", page);
            total = meta.optInt("total", list.size());
            perPage = meta.optInt("per_page", perPage);
        } else {
            total = list.size();
            lastPage = page;
        }
        return new ChannelsPage(list, Math.max(1, page), Math.max(Math.max(1, page), lastPage), Math.max(0, total),
                Math.max(1, perPage));
    }

    /**
     * Accepts a sources answer only when success is true and "data" is an array, then maps the
     * whole body with Gson. Any null source, or one whose id is 0 or less, rejects the whole list.
     * Every rejection reports "vod_episode_sources_parse_error" and returns null.
     */
    public static EpisodeSources parseEpisodeSources(String body) throws JSONException {
        JSONObject object = new JSONObject(body);
        if (object.optBoolean("success", false) && object.opt("data") instanceof JSONArray) {
            // org.json checks the shape first; Gson then maps the same text.
            EpisodeSources sources = (EpisodeSources) new Gson().fromJson(body, TypeToken.get(EpisodeSources.class));
            if (sources != null && sources.getSources() != null) {
                ArrayList list = sources.getSources();
                for (int i = 0; i < list.size(); i++) {
                    EpisodeSource source = (EpisodeSource) list.get(i);
                    if (source == null || source.getId() <= 0L) {
                        ErrorLog.report("vod_episode_sources_parse_error");
                        return null;
                    }
                }
                return sources;
            }
            ErrorLog.report("vod_episode_sources_parse_error");
            return null;
        }
        ErrorLog.report("vod_episode_sources_parse_error");
        return null;
    }

    public static String toLowerTrimmed(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().toLowerCase(Locale.US);
    }

    /**
     * Turns trending entries into items with a title and a search count clamped to at least 0.
     * Entries with an empty query are dropped, and a null array gives an empty list.
     */
    public static ArrayList parseSearchQueries(JSONArray array) {
        ArrayList list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    TrendingItem query = new TrendingItem();
                    query.title = "";
                    query.title = object.optString("query", "");
                    object.optString("type", "all");
                    query.resultCount = Math.max(0, object.optInt("search_count", 0));
                    object.optInt("click_count", 0);
                    object.optInt("zero_result_count", 0);
                    if (!TextUtils.isEmpty(query.getTitle())) {
                        list.add(query);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Pixels = dp times densityDpi / 160; for example 10 dp at 320 dpi gives 20 px.
     */
    public static float dpToPx(float dp, Context context) {
        return context.getResources().getDisplayMetrics().densityDpi / 160.0F * dp;
    }

    /**
     * Takes epoch seconds, multiplies by 1000 and formats in the device's zone and locale.
     */
    public static String formatTimestamp(long seconds) {
        Date date = new Date(seconds * 1000L);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd - HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    /**
     * Decodes a Volley error's body as UTF-8 JSON. It returns null when there is no error, no
     * response, no data, an empty body, or text that is not JSON.
     */
    public static JSONObject parseErrorBody(VolleyError error) {
        if (error != null) {
            try {
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    byte[] data = (byte[]) response.data;
                    if (data != null) {
                        String text = new String(data, StandardCharsets.UTF_8);
                        if (!TextUtils.isEmpty(text)) {
                            return new JSONObject(text);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Parses a cached page and calls onPage. Any exception, including one thrown by the callback
     * itself, returns false. fetchChannelsPage then treats the cached copy as unusable and goes on
     * to the in-flight or network path.
     */
    public static boolean deliverChannelsPage(String body, boolean fullAccess, int page, int perPage,
            ChannelsPageCallback callback) {
        try {
            ChannelsPage channelsPage = parseChannelsPage(body, page, perPage, fullAccess);
            ArrayList channels = (ArrayList) channelsPage.channels;
            callback.onPage(channelsPage.page, channelsPage.lastPage, channelsPage.total, channels);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void attachFocusHint(EditText text, String hint) {
        text.setOnFocusChangeListener(new HintFocusListener(text, hint));
    }

    /**
     * Closes only a dialog that is showing, and swallows errors such as closing after the window
     * has gone.
     */
    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Null becomes "" (not "/"), and a URL that already ends with "/" is returned unchanged.
     */
    public static String ensureTrailingSlash(String url) {
        if (url == null) {
            return "";
        }
        return !url.endsWith("/") ? url.concat("/") : url;
    }

    /**
     * Returns the first argument before the last that is not blank and not "null", trimmed.
     * Otherwise it returns the last argument trimmed as the default, even when that is blank or
     * "null". For example ("", " null ", "x") gives "x", and (" a ", "x") gives "a".
     */
    public static String firstNonEmptyOrLast(String... values) {
        if (values.length == 0) {
            return "";
        }
        String last = values[values.length - 1];
        for (int i = 0; i < values.length - 1; i++) {
            String value = values[i];
            String trimmed;
            if (value == null) {
                trimmed = "";
            } else {
                trimmed = value.trim();
            }
            if (!TextUtils.isEmpty(trimmed) && !"null".equalsIgnoreCase(trimmed)) {
                return trimmed;
            }
        }
        if (last == null) {
            return "";
        }
        return last.trim();
    }

    /**
     * Returns the first value that is non-null, not blank and not "null", trimmed; for example
     * ("", "null", " b ") gives "b". With no such value it returns "".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null) {
                String trimmed = value.trim();
                if (!trimmed.isEmpty() && !"null".equalsIgnoreCase(trimmed)) {
                    return trimmed;
                }
            }
        }
        return "";
    }

    /**
     * Trims and replaces each character outside A-Z, a-z, 0-9, _, ., : and - with "_"; for example
     * "1.2 beta" gives "1.2_beta".
     */
    public static String sanitizeToken(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.trim().replaceAll("[^A-Za-z0-9_.:-]", "_");
    }

    /**
     * Lower-cases, turns each run of other characters into one "-", then strips leading and
     * trailing dashes; for example " Hello World! " gives "hello-world".
     */
    public static String slugify(String value) {
        String slug = (value == null ? "" : value.trim().toLowerCase(Locale.US)).replaceAll("[^a-z0-9_-]+", "-");
        while (slug.startsWith("-")) {
            slug = slug.substring(1);
        }
        while (slug.endsWith("-")) {
            slug = slug.substring(0, slug.length() - 1);
        }
        return slug;
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 text, 64 characters; null hashes as "". Every cache
     * scope and fingerprint in this class uses it.
     */
    public static String sha256Hex(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length << 1);
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (Exception e) {
            // On failure it returns a 32-character name-based UUID of the same bytes, so equal
            // input still gives equal output.
            return UUID.nameUUIDFromBytes((value == null ? "" : value).getBytes(StandardCharsets.UTF_8)).toString()
                    .replace("-", "");
        }
    }

    public static void setFocusOnObject(View view) {
        view.setOnFocusChangeListener(new FocusScaleListener());
    }

    /**
     * The code is URL-encoded into the path. The query suffix is part of the URL and so of any
     * cache key built from it, so lookups must use the same suffix.
     */
    public static String buildContentSourcesUrl(String baseUrl, String contentCode) {
        return baseUrl + "api/v1/vod/contents/" + Uri.encode(contentCode) + "/sources?subtitle_policy=2";
    }

    /**
     * Builds a Subtitle only when a direct URL or a prepare URL exists, and returns null
     * otherwise. Each field takes the first non-blank of its snake_case and camelCase keys.
     * Language defaults to "und" and the label to "Subtitle". Status, ready, canPrepare and
     * requiresPreparation fall back to values worked out from each other.
     */
    public static Subtitle parseSubtitle(JSONObject object) {
        if (object != null) {
            String url = firstNonEmpty(object.optString("url", ""), object.optString("link", ""));
            String prepareUrl = firstNonEmpty(object.optString("prepare_url", ""), object.optString("prepareUrl", ""));
            if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(prepareUrl)) {
                Subtitle subtitle = new Subtitle(0);
                subtitle.setTrackId(firstNonEmpty(object.optString("id", ""), object.optString("subtitle_id", "")));
                subtitle.setExternalId(firstNonEmpty(object.optString("external_id", ""), object.optString("externalId", "")));
                subtitle.setUrl(url);
                subtitle.setLanguage(firstNonEmpty(object.optString("language_code", ""), object.optString("lang", ""),
                        object.optString("language", ""), "und"));
                subtitle.setLabel(firstNonEmpty(object.optString("title", ""), object.optString("label", ""),
                        object.optString("language_code", ""), "Subtitle"));
                subtitle.setProvider(object.optString("provider", ""));
                subtitle.setProviderSource(firstNonEmpty(object.optString("provider_source", ""),
                        object.optString("providerSource", "")));
                subtitle.setReleaseName(firstNonEmpty(object.optString("release_name", ""), object.optString("releaseName", "")));
                subtitle.setHearingImpaired(object.optBoolean("is_hearing_impaired",
                        object.optBoolean("hearingImpaired", false)));
                // Without a status, is_ready true gives "ready".
                subtitle.setStatus(firstNonEmpty(object.optString("status", ""),
                        object.optBoolean("is_ready", false) ? "ready" : ""));
                // Ready falls back to "ready", then to status being "ready"; for example status
                // "ready" with no ready keys gives true.
                subtitle.setReady(object.optBoolean("is_ready",
                        object.optBoolean("ready", "ready".equalsIgnoreCase(subtitle.getStatus()))));
                subtitle.setCanPrepare(object.optBoolean("can_prepare",
                        object.optBoolean("canPrepare", !TextUtils.isEmpty(prepareUrl))));
                // With no explicit flag, a "remote" status means the subtitle needs preparation
                // first.
                subtitle.setRequiresPreparation(object.optBoolean("requires_preparation",
                        object.optBoolean("requiresPreparation", "remote".equalsIgnoreCase(subtitle.getStatus()))));
                subtitle.setPrepareUrl(prepareUrl);
                subtitle.setStorageMode(firstNonEmpty(object.optString("storage_mode", ""), object.optString("storageMode", "")));
                subtitle.setFormat(object.optString("format", ""));
                return subtitle;
            }
        }
        return null;
    }

    /**
     * Adds the fingerprint headers, skipping empty values. The version header is always added.
     */
    public final void addDeviceHeaders(HashMap headers) {
        DeviceFingerprint fingerprint = buildDeviceFingerprint();
        String value = fingerprint.value;
        if (!TextUtils.isEmpty(value)) {
            headers.put(DEVICE_FINGERPRINT_HEADER, value);
        }
        headers.put(DEVICE_FINGERPRINT_VERSION_HEADER, DEVICE_FINGERPRINT_VERSION);
        String source = fingerprint.source;
        if (!TextUtils.isEmpty(source)) {
            headers.put(DEVICE_FINGERPRINT_SOURCE_HEADER, source);
        }
        String confidence = fingerprint.confidence;
        if (!TextUtils.isEmpty(confidence)) {
            headers.put(DEVICE_FINGERPRINT_CONFIDENCE_HEADER, confidence);
        }
        String profileHash = fingerprint.profileHash;
        if (!TextUtils.isEmpty(profileHash)) {
            headers.put(DEVICE_PROFILE_HASH_HEADER, profileHash);
        }
    }

    /**
     * Builds the scope string that makes cache keys differ between contexts. It combines language,
     * country, active or demo, platform, version, build and an entitlement hash over guest status,
     * account type and the hashed subscription, capability and user flags. When the token is the
     * signed-in user's, the scope is "user:" + hash of that token; otherwise it is "app:" +
     * install UUID. Any change in subscription or capabilities changes the keys, so older entries
     * are no longer found.
     */
    public final String buildCacheScope(String accessToken) {
        Context scopeContext = context;
        String lang = TextUtils.isEmpty(language) ? "fa" : language;
        SharedPreferences preferences = prefs;
        String countryCode = preferences == null ? "" : toUpperTrimmed(preferences.getString("user_country_code", ""));
        boolean active = preferences != null && preferences.getBoolean("active_status", false);
        String platform = "unknown";
        try {
            platform = getPlatformName();
        } catch (Exception ignored) {
        }
        String safePlatform = sanitizeToken(platform);
        String version;
        try {
            version = getVersionName();
            if (TextUtils.isEmpty(version)) {
                version = "0";
            }
        } catch (Exception e) {
            version = "0";
        }
        String safeVersion = sanitizeToken(version);
        String build = "0";
        try {
            build = String.valueOf(getAppVersionCode());
        } catch (Exception ignored) {
        }
        String safeBuild = sanitizeToken(build);
        // Stays "none" when the session cannot be read, so the key is still built.
        String entitlement = "none";
        try {
            AuthSessionManager session = new AuthSessionManager(scopeContext);
            JSONObject user = session.getUserJson();
            JSONObject subscription = session.readJson("user_auth_subscription_summary_json");
            JSONObject capabilities = session.readJson("user_auth_capabilities_json");
            StringBuilder builder = new StringBuilder("guest=");
            builder.append(session.isDeviceGuest() ? "1" : "0");
            builder.append("|acct=");
            builder.append(sanitizeToken(session.getAccountType()));
            if (subscription != null) {
                builder.append("|sub=");
                builder.append(sha256Hex(subscription.toString()));
                builder.append("|premium=");
                builder.append(subscription.optBoolean("is_premium", false) ? "1" : "0");
                builder.append("|vip=");
                builder.append(!subscription.optBoolean("has_vip", false) && !subscription.optBoolean("is_vip", false)
                        ? "0" : "1");
                builder.append("|vip_plus=");
                builder.append(subscription.optBoolean("has_vip_plus", false)
                        || subscription.optBoolean("is_vip_plus", false) ? "1" : "0");
            }
            if (capabilities != null) {
                builder.append("|cap=");
                builder.append(sha256Hex(capabilities.toString()));
            }
            if (user != null) {
                builder.append("|user_cap=");
                builder.append(sha256Hex(String.valueOf(user.optJSONObject("capabilities"))));
                builder.append("|flags=");
                builder.append(sha256Hex(user.optBoolean("is_guest", false) + ":"
                        + user.optBoolean("is_device_guest", false) + ":"
                        + user.optString("subscription_status", "") + ":" + user.optString("vip_status", "")));
            }
            // The whole entitlement string is hashed, so the key holds only 64 hex characters for
            // it.
            entitlement = sha256Hex(builder.toString());
        } catch (Exception ignored) {
        }
        // For example "fa:IR:full:platform=android:version=1.2:build=12:ent=<hash>".
        String scope = lang + ":" + countryCode + ":" + (active ? "full" : "demo")
                + ":platform=" + safePlatform + ":version=" + safeVersion
                + ":build=" + safeBuild + ":ent=" + entitlement;
        // Only an exact match with the stored user token gives a user scope; an install token or a
        // stale user token falls to the app scope.
        try {
            String userToken = new AuthSessionManager(scopeContext).readField("user_auth_access_token");
            if (!TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(accessToken) && userToken.equals(accessToken)) {
                return "user:" + sha256Hex(userToken) + ":" + scope;
            }
        } catch (Exception ignored) {
        }
        // getInstallUuid may create a UUID here; the token-based value is used only when it
        // throws.
        String installScope;
        try {
            installScope = getInstallUuid();
        } catch (Exception e) {
            installScope = TextUtils.isEmpty(accessToken) ? "guest" : sha256Hex(accessToken);
        }
        return "app:" + installScope + ":" + scope;
    }

    /**
     * Returns "api_get|" + scope + "|" + url for URLs with a TTL, or null otherwise, so callers
     * can test the key to learn whether a URL is cacheable.
     */
    public final String buildApiCacheKey(String accessToken, String url) {
        if (!TextUtils.isEmpty(url) && cacheTtlFor(url) > 0L) {
            return "api_get|" + buildCacheScope(accessToken) + "|" + url;
        }
        return null;
    }

    /**
     * Common request headers: JSON accept, bearer token, platform, install UUID, the device
     * fingerprint headers, device name, app version and build, and language and country when set.
     * Version and build are left out when the package lookup throws.
     */
    public final HashMap buildAuthHeaders(String accessToken) {
        HashMap headers = new HashMap<>();
        headers.put("Accept", CONTENT_TYPE_JSON);
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("X-App-Platform", getPlatformName());
        headers.put("X-Install-UUID", getInstallUuid());
        addDeviceHeaders(headers);
        try {
            headers.put("X-Device-Name", Build.MANUFACTURER + " " + Build.MODEL);
        } catch (Exception ignored) {
        }
        try {
            headers.put("X-App-Version", getVersionName());
        } catch (Exception ignored) {
        }
        try {
            headers.put("X-App-Build", String.valueOf(getAppVersionCode()));
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(language)) {
            headers.put("X-App-Language", language);
        }
        String countryCode = toUpperTrimmed(prefs.getString("user_country_code", ""));
        if (!TextUtils.isEmpty(countryCode)) {
            headers.put("X-App-Country-Code", countryCode);
        }
        return headers;
    }

    /**
     * Adds the home-message headers to the auth headers for a URL whose path ends in
     * "/api/v1/page-sections/home". For example ".../page-sections/home?lang=fa" gets them, but
     * ".../page-sections/home/news/items" does not.
     */
    public final HashMap buildRequestHeaders(String accessToken, String url) {
        HashMap headers = buildAuthHeaders(accessToken);
        boolean homeSections = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                // The path is checked without the query, so query parameters cannot make it match.
                String path = Uri.parse(url).getPath();
                homeSections = (path == null ? "" : path.toLowerCase(Locale.US)).endsWith("/api/v1/page-sections/home");
            } catch (Exception e) {
                String lowered = url.toLowerCase(Locale.US);
                if (lowered.contains("/api/v1/page-sections/home") && !lowered.contains("/items")) {
                    homeSections = true;
                }
            }
        }
        // The targeting header is always "1"; capabilities are appended only when neither name is
        // already in the header.
        if (homeSections) {
            headers.put(HOME_MESSAGE_TARGETING_HEADER, "1");
            String capabilities = (String) headers.get(APP_CLIENT_CAPABILITIES_HEADER);
            if (TextUtils.isEmpty(capabilities)) {
                headers.put(APP_CLIENT_CAPABILITIES_HEADER, CLIENT_CAPABILITIES_VALUE);
            } else {
                String lowered = capabilities.toLowerCase(Locale.US);
                if (!lowered.contains("home_message_targeting") && !lowered.contains("home_messages_v3")) {
                    headers.put(APP_CLIENT_CAPABILITIES_HEADER, capabilities.concat("," + CLIENT_CAPABILITIES_VALUE));
                }
            }
        }
        return headers;
    }

    /**
     * Key for the channel-source cache: language, country, token scope and the trimmed unique
     * code. When it is not a user session, a null token is treated as "" and gets the app scope.
     */
    public final String buildChannelSourceKey(Channel channel, boolean userSession, String accessToken) {
        String uniqueCode = channel.uniqueCode;
        String code = uniqueCode == null ? "" : uniqueCode.trim();
        SharedPreferences preferences = prefs;
        String countryCode = preferences == null ? "" : toUpperTrimmed(preferences.getString("user_country_code", ""));
        String token = !userSession && accessToken == null ? "" : accessToken;
        return "channel_source|" + language + "|" + countryCode + "|" + buildCacheScope(token) + "|" + code;
    }

    /**
     * Builds the device fingerprint. A usable Android ID is hashed with the package name, with
     * confidence "high", or on TV devices also with the device profile hash, with confidence
     * "medium". Without one, the hash uses the install UUID and profile hash, with confidence
     * "low", and so changes whenever the install identity is reset. The profile hash is always
     * included.
     */
    public final DeviceFingerprint buildDeviceFingerprint() {
        String installUuid = getInstallUuid();
        String packageName = getPackageNameOrDefault();
        String profile = toLowerTrimmed(Build.MANUFACTURER) + "|" + toLowerTrimmed(Build.BRAND) + "|"
                + toLowerTrimmed(Build.MODEL) + "|" + toLowerTrimmed(Build.DEVICE) + "|"
                + toLowerTrimmed(Build.PRODUCT) + "|" + toLowerTrimmed(Build.BOARD) + "|"
                + toLowerTrimmed(Build.HARDWARE);
        // The profile is the lower-cased build fields joined with "|", hashed with the package
        // name, so it is the same for every install on the same model.
        String profileHash = sha256Hex(packageName + "|profile|" + profile);
        String source = "android_id";
        String androidId;
        if (context != null) {
            try {
                if (context.getContentResolver() != null) {
                    androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                } else {
                    androidId = null;
                }
            } catch (Exception e) {
                androidId = null;
            }
        } else {
            androidId = null;
        }
        // An ID is rejected when it is shorter than 8 characters, a known placeholder, all zeros
        // or one repeated character; for example "aaaaaaaa" falls back.
        if (androidId != null) {
            String normalized = androidId.trim().toLowerCase(Locale.US);
            // Skip known placeholder values and ids made of a single repeated character.
            if (normalized.length() >= 8 && !"unknown".equals(normalized) && !"null".equals(normalized)
                    && !"none".equals(normalized) && !"9774d56d682e549c".equals(normalized)) {
                char first = normalized.charAt(0);
                boolean hasNonZero = false;
                boolean allSame = true;
                for (int i = 0; i < normalized.length(); i++) {
                    char current = normalized.charAt(i);
                    if (current != '0') {
                        hasNonZero = true;
                    }
                    if (current != first) {
                        allSame = false;
                    }
                }
                if (hasNonZero && !allSame) {
                    boolean tv = isTvDevice();
                    String trimmedId = androidId.trim().toLowerCase(Locale.US);
                    String seed = getPackageNameOrDefault() + "|android_id|" + trimmedId;
                    String confidence;
                    // On TV devices the profile hash is mixed in and the source label changes; on
                    // phones the source stays "android_id".
                    if (tv) {
                        seed = seed + "|profile|" + profileHash;
                        source = SAFE_DEVICE_IDENTITY_PROFILE;
                        confidence = "medium";
                    } else {
                        confidence = "high";
                    }
                    return new DeviceFingerprint(sha256Hex(seed), source, confidence, profileHash, (byte) 0);
                }
            }
        }
        // The fallback hash is tied to the install UUID, which is reset by clearInstallIdentity.
        String fallback = sha256Hex(getPackageNameOrDefault() + "|install_fallback|" + installUuid + "|" + profileHash);
        return new DeviceFingerprint(fallback, SAFE_DEVICE_IDENTITY_FALLBACK, "low", profileHash, (byte) 0);
    }

    /**
     * Returns a SHA-256 over a JSON picture of everything that changes what content the user sees:
     * session, language, country, active flag, platform, version, build, guest status, account
     * type, subscription and capabilities. If building it throws, it returns buildCacheScope for
     * the same token.
     */
    public final String buildContentStateHash() {
        String build = "0";
        SharedPreferences preferences = prefs;
        // Side effect: the instance language is reloaded from prefs, so later calls use the new
        // value.
        language = preferences.getString("language", "fa");
        String accessToken = getAccessToken();
        try {
            AuthSessionManager session = new AuthSessionManager(context);
            JSONObject user = session.getUserJson();
            JSONObject state = new JSONObject();
            String session_;
            if (TextUtils.isEmpty(accessToken)) {
                session_ = "app:" + getInstallUuid();
            } else {
                session_ = "user:" + sha256Hex(accessToken);
            }
            state.put("session", session_);
            state.put("language", language);
            state.put("country", toUpperTrimmed(preferences.getString("user_country_code", "")));
            state.put("active", preferences.getBoolean("active_status", false));
            String platform = "unknown";
            try {
                platform = getPlatformName();
            } catch (Exception ignored) {
            }
            state.put("platform", platform);
            String version;
            try {
                version = getVersionName();
                if (TextUtils.isEmpty(version)) {
                    version = "0";
                }
            } catch (Exception e) {
                version = "0";
            }
            state.put("version", version);
            try {
                build = String.valueOf(getAppVersionCode());
            } catch (Exception ignored) {
            }
            state.put("build", build);
            state.put("guest", session.isDeviceGuest());
            state.put("account_type", session.getAccountType());
            state.put("subscription", session.readJson("user_auth_subscription_summary_json"));
            state.put("capabilities", session.readJson("user_auth_capabilities_json"));
            if (user != null) {
                state.put("user_capabilities", user.optJSONObject("capabilities"));
                state.put("user_is_guest", user.optBoolean("is_guest", false));
                state.put("user_is_device_guest", user.optBoolean("is_device_guest", false));
                state.put("subscription_status", user.optString("subscription_status", ""));
                state.put("vip_status", user.optString("vip_status", ""));
            }
            return sha256Hex(state.toString());
        } catch (Exception e) {
            return buildCacheScope(accessToken);
        }
    }

    /**
     * Key for user-level caches such as search: prefix, "v1", language, country, active flag and a
     * scope, followed by the URL. The scope is the hashed user token, or the install UUID, or
     * "guest" if that also fails. For example
     * "universal_search:v1:fa:IR:active=true:scope=<hash>:<url>".
     */
    public final String buildUserCacheKey(String prefix, String url) {
        String scope = "";
        SharedPreferences preferences = prefs;
        String countryCode = preferences == null ? "" : toUpperTrimmed(preferences.getString("user_country_code", ""));
        String lang = TextUtils.isEmpty(language) ? "" : language.trim().toLowerCase(Locale.US);
        boolean active = false;
        if (preferences != null && preferences.getBoolean("active_status", false)) {
            active = true;
        }
        try {
            String userToken = new AuthSessionManager(context).readField("user_auth_access_token");
            if (!TextUtils.isEmpty(userToken)) {
                scope = sha256Hex(userToken);
            }
        } catch (Exception ignored) {
        }
        // The install token is not used here, so every guest on one install shares one scope.
        if (TextUtils.isEmpty(scope)) {
            scope = "guest";
            try {
                scope = getInstallUuid();
            } catch (Exception ignored) {
            }
        }
        return prefix + ":v1:" + lang + ":" + countryCode + ":active=" + active + ":scope=" + scope + ":" + url;
    }

    /**
     * Builds a short line of at most three parts: the year when it is present and not "0", then
     * localized genre names until three parts are reached. If neither gives anything, the
     * content_type is used. The parts are joined with " • ".
     */
    public final String buildContentSubtitle(JSONObject object) {
        ArrayList<String> parts = new ArrayList<>();
        String year = object.optString("year", "");
        if (!TextUtils.isEmpty(year) && !"0".equals(year)) {
            parts.add(year);
        }
        JSONArray genres = object.optJSONArray("genres");
        if (genres != null) {
            // The limit counts the year too, so a content with a year shows at most two genres.
            for (int i = 0; i < genres.length() && parts.size() < 3; i++) {
                JSONObject genre = genres.optJSONObject(i);
                if (genre != null) {
                    String name = localizedName(genre);
                    if (!TextUtils.isEmpty(name)) {
                        parts.add(name);
                    }
                }
            }
        }
        if (parts.isEmpty()) {
            String contentType = object.optString("content_type", "");
            if (!TextUtils.isEmpty(contentType)) {
                parts.add(contentType);
            }
        }
        return TextUtils.join(" \u2022 ", parts);
    }

    /**
     * Removes the install token together with its expiry and base URL, so withAccessToken cannot
     * keep a half-cleared token.
     */
    public final void clearApiToken() {
        prefs.edit().remove(ACCESS_TOKEN_KEY).remove(ACCESS_TOKEN_EXPIRES_AT_KEY).remove(ACCESS_TOKEN_BASE_URL_KEY).apply();
    }

    /**
     * Clears the signed-in session after a 401, but only when the request used a non-empty token
     * on the current server and that token is still the stored user token. The check runs under
     * AuthSessionManager.lock, so a late 401 from an old token cannot wipe a newer session.
     * getStatusCode also runs handleMaintenance.
     */
    public final boolean clearUserSessionOnUnauthorized(VolleyError error, String accessToken, String baseUrl) {
        if (getStatusCode(error) == 401 && !TextUtils.isEmpty(accessToken)
                && TextUtils.equals(baseUrl, getServerBaseUrl())) {
            AuthSessionManager session = new AuthSessionManager(context);
            SessionClearedRunnable onCleared = new SessionClearedRunnable(this, (byte) 14);
            // The token is compared again inside the lock, because another thread may have
            // replaced it since the outer check.
            synchronized (AuthSessionManager.lock) {
                if (!TextUtils.isEmpty(accessToken)
                        && TextUtils.equals(accessToken, session.readField("user_auth_access_token"))) {
                    session.clearAll();
                    onCleared.run();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses a search answer into sections. Items are read by section type: "vod" gives a
     * VodContent, "people" a CastMember, "channels" and "radio" a Channel, and items of any other
     * type are dropped. Total count and exactness are copied, and a missing sections array returns
     * a result with no sections.
     */
    public final SearchResult parseSearchResult(JSONObject object) {
        SearchResult result = new SearchResult();
        object.optString("query", "");
        object.optString("type", "all");
        object.optString("access_mode", "");
        object.optString("search_event_id", "");
        result.totalCount = Math.max(0, object.optInt("total", 0));
        result.showCount = object.optBoolean("total_is_exact", true);
        object.optInt("min_query_length", 2);
        JSONArray sectionsArray = object.optJSONArray("sections");
        if (sectionsArray == null) {
            return result;
        }
        ArrayList sections = new ArrayList<>();
        for (int i = 0; i < sectionsArray.length(); i++) {
            JSONObject sectionJson = sectionsArray.optJSONObject(i);
            if (sectionJson != null) {
                SearchSection section = new SearchSection();
                section.type = "";
                section.title = "";
                section.titleFa = "";
                section.items = new ArrayList<>();
                // The type comes from "type", falling back to "key"; every item in the section
                // uses it.
                String type = sectionJson.optString("type", sectionJson.optString("key", ""));
                sectionJson.optString("key", type);
                section.type = type;
                section.title = sectionJson.optString("title", "");
                section.titleFa = sectionJson.optString("title_fa", "");
                section.total = Math.max(0, sectionJson.optInt("total", 0));
                sectionJson.optBoolean("has_more", false);
                JSONArray itemsArray = sectionJson.optJSONArray("items");
                ArrayList items = new ArrayList<>();
                if (itemsArray != null) {
                    for (int j = 0; j < itemsArray.length(); j++) {
                        JSONObject itemJson = itemsArray.optJSONObject(j);
                        if (itemJson != null) {
                            SearchItem item = new SearchItem();
                            item.title = "";
                            item.subtitle = "";
                            item.imageUrl = "";
                            item.kind = "";
                            item.code = "";
                            item.contentType = "";
                            item.radioCategoryKey = "";
                            item.type = type;
                            boolean isChannels = "channels".equals(type);
                            Integer views = null;
                            if (!isChannels && !"radio".equals(type)) {
                                if ("vod".equals(type)) {
                                    VodContent content = new VodContent();
                                    content.id = itemJson.optLong("id", 0L);
                                    content.uniqueCode = itemJson.optString("unique_code", "");
                                    content.contentType = itemJson.optString("content_type", "");
                                    content.title = firstNonEmpty(itemJson.optString("display_title", ""),
                                            itemJson.optString("title_persian", ""),
                                            itemJson.optString("title_english", ""),
                                            itemJson.optString("title_original", ""));
                                    content.subtitle = buildContentSubtitle(itemJson);
                                    content.posterUrl = itemJson.optString("poster_url", "");
                                    content.backdropUrl = itemJson.optString("backdrop_url", "");
                                    content.releaseDate = firstNonEmpty(itemJson.optString("availability_date", ""),
                                            itemJson.optString("release_date", ""),
                                            itemJson.optString("first_air_date", ""));
                                    if (!itemJson.isNull("year")) {
                                        content.year = itemJson.optInt("year", 0);
                                    }
                                    content.animation = itemJson.optBoolean("is_animation", false);
                                    content.persianSubtitle = itemJson.optBoolean("has_persian_subtitle", false);
                                    content.persianDub = itemJson.optBoolean("has_persian_dub", false);
                                    content.rating = itemJson.optDouble("user_rating_average", 0.0);
                                    JSONArray genresArray = itemJson.optJSONArray("genres");
                                    ArrayList genres = new ArrayList<>();
                                    if (genresArray != null) {
                                        for (int k = 0; k < genresArray.length(); k++) {
                                            JSONObject genre = genresArray.optJSONObject(k);
                                            if (genre != null) {
                                                String name = localizedName(genre);
                                                if (!TextUtils.isEmpty(name)) {
                                                    genres.add(name);
                                                }
                                            }
                                        }
                                    }
                                    content.setGenres(genres);
                                    item.vodContent = content;
                                    item.title = firstNonEmpty(itemJson.optString("display_title", ""),
                                            itemJson.optString("title_persian", ""),
                                            itemJson.optString("title_english", ""),
                                            itemJson.optString("title_original", ""));
                                    item.subtitle = buildContentSubtitle(itemJson);
                                    item.imageUrl = itemJson.optString("poster_url", "");
                                    itemJson.optString("backdrop_url", "");
                                    item.code = itemJson.optString("unique_code", "");
                                    item.contentType = itemJson.optString("content_type", "");
                                    item.animation = itemJson.optBoolean("is_animation", false);
                                    item.persianSubtitle = itemJson.optBoolean("has_persian_subtitle", false);
                                    item.persianDub = itemJson.optBoolean("has_persian_dub", false);
                                    String contentType = item.contentType;
                                    if (contentType == null) {
                                        contentType = "";
                                    }
                                    item.series = "series".equalsIgnoreCase(contentType);
                                    item.kind = "series".equalsIgnoreCase(contentType) ? "Series" : "Movie";
                                } else if ("people".equals(type)) {
                                    CastMember person = new CastMember(0);
                                    person.setId(itemJson.optLong("id", 0L));
                                    person.setOriginalName(itemJson.optString("name_original", ""));
                                    person.setEnglishName(itemJson.optString("name_english", ""));
                                    person.setPersianName(itemJson.optString("name_persian", ""));
                                    person.setDisplayName(itemJson.optString("display_name", ""));
                                    person.setGender(itemJson.optString("gender", ""));
                                    person.setKnownForDepartment(itemJson.optString("known_for_department", ""));
                                    person.setAvatarUrl(itemJson.optString("avatar_url", ""));
                                    person.setPopularityScore(itemJson.optDouble("popularity_score", 0.0));
                                    if (!itemJson.isNull("contents_count")) {
                                        person.setContentsCount(itemJson.optInt("contents_count", 0));
                                    }
                                    item.castMember = person;
                                    item.title = firstNonEmpty(itemJson.optString("display_name", ""),
                                            itemJson.optString("name_persian", ""),
                                            itemJson.optString("name_english", ""),
                                            itemJson.optString("name_original", ""));
                                    item.subtitle = firstNonEmpty(itemJson.optString("known_for_department", ""),
                                            itemJson.optString("gender", ""));
                                    item.imageUrl = itemJson.optString("avatar_url", "");
                                    item.code = String.valueOf(itemJson.optLong("id", 0L));
                                    item.kind = "People";
                                } else {
                                    // Items of an unknown type are set to null here and skipped
                                    // below.
                                    item = null;
                                }
                            } else {
                                Channel channel = new Channel();
                                channel.channelId = itemJson.optInt("id", 0);
                                channel.name = itemJson.optString("name_english", "");
                                channel.localizedName = itemJson.optString("name_farsi", "");
                                channel.displayName = itemJson.optString("display_name", "");
                                channel.logoUrl = itemJson.optString("logo_url", "");
                                channel.type = itemJson.optString("type", "");
                                channel.language = itemJson.optString("language", "");
                                channel.countryCode = itemJson.optString("country_code", "");
                                channel.setWebsite(itemJson.optString("website", ""));
                                channel.frequency = itemJson.optString("frequency", "");
                                channel.description = itemJson.optString("description", "");
                                itemJson.optString("epg_link", "");
                                channel.uniqueCode = itemJson.optString("unique_code", "");
                                channel.onlineNow = itemJson.optInt("online_now", 0);
                                channel.demo = itemJson.optBoolean("is_demo", false);
                                channel.worldCup = optFlag(itemJson, "is_world_cup", false)
                                        || optFlag(itemJson, "is_worldcup", false)
                                        || optFlag(itemJson, "isworldcup", false);
                                itemJson.optBoolean("is_pinned_to_top", false);
                                itemJson.optInt("display_order", 0);
                                if (itemJson.has("aggregated_views")) {
                                    views = itemJson.optInt("aggregated_views", 0);
                                }
                                channel.aggregatedViews = views;
                                channel.vip = itemJson.optBoolean("is_vip", false) ? 1 : 0;
                                JSONArray categories = itemJson.optJSONArray("categories");
                                if (categories != null && categories.length() > 0) {
                                    JSONObject category = categories.optJSONObject(0);
                                    if (category != null) {
                                        channel.categorySlug = firstNonEmpty(category.optString("slug", ""),
                                                category.optString("name", ""));
                                    }
                                }
                                item.channel = channel;
                                item.title = firstNonEmpty(itemJson.optString("display_name", ""),
                                        itemJson.optString("name_farsi", ""),
                                        itemJson.optString("name_english", ""));
                                item.subtitle = firstNonEmpty(itemJson.optString("language", ""),
                                        itemJson.optString("country_code", ""),
                                        itemJson.optString("description", ""));
                                item.imageUrl = itemJson.optString("logo_url", "");
                                item.code = itemJson.optString("unique_code", "");
                                item.radioCategoryKey = itemJson.optString("radio_category_key", "");
                                item.kind = "radio".equals(type) ? "Radio" : "TV";
                            }
                            if (item != null) {
                                items.add(item);
                            }
                        }
                    }
                }
                section.items = items;
                sections.add(section);
            }
        }
        result.sections = sections;
        return result;
    }

    /**
     * Always puts the answer in memory. It writes it to disk only when the URL is disk-cacheable,
     * the key and body are not empty, and the body is 1 to 786432 UTF-8 bytes. The disk write goes
     * to a temp file that then replaces the target, with a copy when the rename fails, and the
     * cache directory is then pruned. Every disk step holds TimeUtils.lock, and any failure
     * removes the temp file and leaves the memory copy.
     */
    public final void storeCachedResponse(String cacheKey, String body, String url) {
        Context cacheContext = getAppContext();
        boolean cacheable = isCacheableUrl(url);
        TimeUtils.putMemory(cacheKey, body);
        // For example an 800000-byte answer, or one for a channel-sources URL, stays in memory
        // only.
        if (!cacheable || TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(body)) {
            return;
        }
        File file = TimeUtils.getCacheFile(cacheContext, cacheKey);
        File dir = TimeUtils.getCacheDir(cacheContext);
        if (file == null || dir == null) {
            return;
        }
        synchronized (TimeUtils.lock) {
            byte[] bytes;
            try {
                bytes = body.getBytes("UTF-8");
            } catch (Exception e) {
                return;
            }
            if (bytes.length <= 0 || bytes.length > 786432) {
                return;
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            // File layout: save time, payload length, payload; written to a temp file and then moved.
            File tempFile = new File(dir, file.getName() + ".tmp");
            DataOutputStream stream = null;
            try {
                stream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tempFile)));
                stream.writeLong(System.currentTimeMillis());
                stream.writeInt(bytes.length);
                stream.write(bytes);
                stream.flush();
                TimeUtils.closeQuietly(stream);
                stream = null;
                // If the old file cannot be deleted, the new data is dropped, so a half-replaced
                // file is never left.
                if (file.exists() && !file.delete()) {
                    tempFile.delete();
                    return;
                }
                // renameTo can fail, for example across file systems; the copy keeps the data in
                // that case.
                if (!tempFile.renameTo(file)) {
                    TimeUtils.copyFile(tempFile, file);
                    tempFile.delete();
                }
                TimeUtils.pruneDir(dir);
            } catch (Exception e) {
                tempFile.delete();
            } finally {
                TimeUtils.closeQuietly(stream);
            }
        }
    }

    /**
     * Runs a universal search. A trimmed query shorter than 2 characters returns an empty result
     * synchronously; a null query throws. The limit is clamped to 1..50 and the type defaults to
     * "all". An answer cached in memory in the last 180 seconds is parsed right away; otherwise
     * the request runs under an install token and ActionCallback gets the cache key.
     */
    public final void search(String query, String type, int limit, SimpleCallback callback) {
        String trimmed = query.trim();
        if (trimmed.length() < 2) {
            callback.onResult(new SearchResult());
            return;
        }
        String baseUrl = getServerBaseUrl();
        Uri.Builder builder = Uri.parse(baseUrl + "api/v1/search").buildUpon();
        builder.appendQueryParameter("q", trimmed);
        builder.appendQueryParameter("type", TextUtils.isEmpty(type) ? "all" : type.trim());
        builder.appendQueryParameter("limit", String.valueOf(Math.max(1, Math.min(limit, 50))));
        builder.appendQueryParameter("include_total", "0");
        String url = builder.build().toString();
        String cacheKey = buildUserCacheKey("universal_search", url);
        // Only the memory cache is checked; search answers are not looked up on disk here.
        String cached = TimeUtils.getMemory(cacheKey, 180000L);
        if (!TextUtils.isEmpty(cached)) {
            handleSearchResponse(cached, callback, "search_cache_parse_error");
            return;
        }
        withAccessToken(baseUrl, new ActionCallback(this, baseUrl, url, cacheKey, callback, (byte) 2));
    }

    /**
     * Fetches a page of channels with its own cache key, "channels_page|scope|url", and a 5-minute
     * cached copy unless refreshing. Waiters share one request only for install-token loads that
     * are not forced. The return condition: a cached copy that delivers ends the call; otherwise,
     * when sharing, a failed registration means another request already covers it. Everything else
     * sends a GET whose listeners get both the cache and the waiter context.
     */
    public final void fetchChannelsPage(String baseUrl, String accessToken, String unique, int page, int perPage,
            boolean fullAccess, ChannelsPageCallback callback, boolean userSession, boolean retried,
            boolean forceRefresh) {
        String url = buildChannelsUrl(page, baseUrl, perPage, unique);
        String cacheKey = TextUtils.isEmpty(url) ? null : "channels_page|" + buildCacheScope(accessToken) + "|" + url;
        // A signed-in user's load never joins a shared request, because answers differ per user.
        boolean useInflight = !userSession && !forceRefresh;
        if (!forceRefresh) {
            String cached = getCachedResponse(300000L, cacheKey, url);
            // A cached body that fails to deliver does not end the call; it goes on to the shared
            // or network path.
            if (!TextUtils.isEmpty(cached) && deliverChannelsPage(cached, fullAccess, page, perPage, callback)
                    || useInflight && !TimeUtils.registerInflight(cacheKey,
                            new CachedPageCallback(this, fullAccess, page, perPage, callback))) {
                return;
            }
        }
        Request request = new GetRequest(this, url,
                new ResponseCallback2(this, fullAccess, page, perPage, true, cacheKey, url, useInflight, cacheKey,
                        callback),
                new ChannelsPageErrorListener(this, userSession, retried, accessToken, baseUrl, unique, page, perPage,
                        callback, forceRefresh, true, cacheKey, url, useInflight, cacheKey, fullAccess),
                accessToken, (byte) 0);
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(8000, 1, 1));
        enqueueRequest(request);
    }

    /**
     * Loads one page of up to 100 channels without caching. The listener gets the list, callback,
     * dialog and client directly through its fields, and the error listener gets the session and
     * retry context.
     */
    public final void fetchChannelsList(String baseUrl, String accessToken, String unique, ChannelListCallback callback,
            Dialog dialog, boolean silent, boolean userSession, boolean retried) {
        ArrayList channels = new ArrayList<>();
        String url = buildChannelsUrl(1, baseUrl, 100, unique);
        ChannelsListListener listener = new ChannelsListListener();
        listener.silent = silent;
        listener.channels = channels;
        listener.callback = callback;
        listener.dialog = dialog;
        listener.client = this;
        SessionHolder errorListener = new SessionHolder(this, userSession, retried, accessToken, baseUrl, unique,
                callback, dialog, (byte) 4);
        Request request = new GetRequest(this, url, listener, errorListener, accessToken, (byte) 2);
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(8000, 1, 1));
        enqueueRequest(request);
    }

    /**
     * Loads one page of a section's items in compact form, 30 per page, with language, platform,
     * version, build and country in the query. Its TTL is the 30-minute items rule. A cached copy
     * is parsed on the caller's thread except on TV devices; otherwise it goes through
     * fetchCachedOrNetwork, and CacheWriteCallback gets the answer.
     */
    public final void fetchSectionItems(String baseUrl, String accessToken, String pageKey, String sectionKey, int page,
            boolean forceRefresh, ChannelsPageCallback callback, boolean retried) {
        Uri.Builder builder = Uri.parse(baseUrl + "api/v1/page-sections/" + Uri.encode(pageKey) + "/"
                + Uri.encode(sectionKey) + "/items").buildUpon();
        builder.appendQueryParameter("lang", TextUtils.isEmpty(language) ? "fa" : language);
        builder.appendQueryParameter("page", String.valueOf(Math.max(1, page)));
        builder.appendQueryParameter("per_page", String.valueOf(30));
        builder.appendQueryParameter("payload_shape", "compact");
        builder.appendQueryParameter("platform", getPlatformName());
        try {
            builder.appendQueryParameter("app_version", getVersionName());
        } catch (Exception ignored) {
        }
        try {
            builder.appendQueryParameter("app_build", String.valueOf(getAppVersionCode()));
        } catch (Exception ignored) {
        }
        String countryCode = toUpperTrimmed(prefs.getString("user_country_code", ""));
        if (!TextUtils.isEmpty(countryCode)) {
            builder.appendQueryParameter("country_code", countryCode);
        }
        String url = builder.build().toString();
        long ttl = cacheTtlFor(url);
        String cacheKey = buildApiCacheKey(accessToken, url);
        // A forced refresh skips the cache read, and fetchCachedOrNetwork then uses its separate
        // "|force" key.
        String cached = forceRefresh ? null : getCachedResponse(ttl, cacheKey, url);
        if (!TextUtils.isEmpty(cached)) {
            parseJsonAsync(false, cached, new SectionItemsListener(this, callback, baseUrl, accessToken, pageKey,
                    sectionKey, page, retried));
            return;
        }
        fetchCachedOrNetwork(baseUrl, accessToken, url, cacheKey, ttl, true, forceRefresh,
                new CacheWriteCallback(this, (byte) 0), new SectionItemsErrorHandler(this, callback, false, (byte) 22));
    }

    /**
     * Loads a page's sections, or with isFeed a feed page of 6 entries from an optional cursor.
     * Sections ask for the compact shape and are cached for 1 hour; the feed is cached for 5
     * minutes. A "home" page also sends home_message_targeting=1, next to the header
     * buildRequestHeaders adds. The cache key prefix goes to the error handler.
     */
    public final void fetchPageSections(String baseUrl, String accessToken, String pageKey, boolean forceRefresh,
            PageResponseListener callback, boolean retried, boolean isFeed, String cursor) {
        String cachePrefix = isFeed ? "page_feed_" : "page_sections_";
        Uri.Builder builder = Uri.parse(baseUrl + (isFeed ? "api/v1/page-section-feed/" : "api/v1/page-sections/")
                + Uri.encode(pageKey)).buildUpon();
        builder.appendQueryParameter("lang", TextUtils.isEmpty(language) ? "fa" : language);
        if (isFeed) {
            builder.appendQueryParameter("per_page", "6");
            if (!TextUtils.isEmpty(cursor)) {
                builder.appendQueryParameter("cursor", cursor);
            }
        } else {
            builder.appendQueryParameter("payload_shape", "compact");
        }
        builder.appendQueryParameter("platform", getPlatformName());
        try {
            builder.appendQueryParameter("app_version", getVersionName());
        } catch (Exception ignored) {
        }
        try {
            builder.appendQueryParameter("app_build", String.valueOf(getAppVersionCode()));
        } catch (Exception ignored) {
        }
        SharedPreferences preferences = prefs;
        String countryCode = toUpperTrimmed(preferences.getString("user_country_code", ""));
        if (!TextUtils.isEmpty(countryCode)) {
            builder.appendQueryParameter("country_code", countryCode);
        }
        // The page key is compared trimmed and without case, so " Home " counts.
        if ("home".equalsIgnoreCase(pageKey != null ? pageKey.trim() : "")) {
            builder.appendQueryParameter("home_message_targeting", "1");
        }
        String url = builder.build().toString();
        long ttl = cacheTtlFor(url);
        String cacheKey = buildApiCacheKey(accessToken, url);
        String cached;
        if (forceRefresh) {
            cached = null;
        } else {
            cached = getCachedResponse(ttl, cacheKey, url);
        }
        if (!TextUtils.isEmpty(cached)) {
            // Feed answers are always parsed on keyExecutor; section answers are parsed there only
            // on TV devices.
            parseJsonAsync(isFeed, cached, new SessionHolder(this, callback, baseUrl, accessToken, pageKey, retried,
                    isFeed, cursor));
            return;
        }
        fetchCachedOrNetwork(baseUrl, accessToken, url, cacheKey, ttl, true, forceRefresh,
                new FeedCacheCallback((byte) 2, this, isFeed),
                new ChallengeErrorHandler(this, isFeed, callback, cachePrefix));
    }

    /**
     * GETs a full user-data URL without cache or retry; the base URL and the retry flag go to the
     * error listener.
     */
    public final void fetchUserData(String baseUrl, String accessToken, String url, ErrorCallback callback,
            boolean retried) {
        Request request = new PresenceRequest(this, url, new ResponseListenerAdapter(callback, (byte) 19),
                new StreamErrorListener(this, retried, baseUrl, url, callback, (byte) 1), accessToken, (byte) 0);
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(7000, 1, 0));
        enqueueRequest(request);
    }

    /**
     * Loads a channel's sources. The cache lookup uses the user token, or the install token when
     * there is none, in the same key form fetchChannelSources uses. A cache hit answers
     * synchronously. Offline it shows a toast in English or the app's other language and does not
     * call the callback. Otherwise it may show a progress dialog and fetches under the user token,
     * or through withAccessToken. A channel without a unique code calls onFailure.
     */
    public final void loadChannelSources(Channel channel, DismissCallback callback, boolean showProgress) {
        if (channel != null) {
            String uniqueCode = channel.uniqueCode;
            if (uniqueCode != null && !uniqueCode.trim().isEmpty()) {
                String baseUrl = getServerBaseUrl();
                String userToken = getAccessToken();
                // The token chosen here only has to build the same cache key as the one the later
                // fetch will use.
                String token = !TextUtils.isEmpty(userToken) ? userToken : prefs.getString(ACCESS_TOKEN_KEY, "");
                ArrayList cached = getCachedChannels(buildChannelSourceKey(channel, !TextUtils.isEmpty(userToken), token));
                if (cached != null) {
                    channel.items = cached;
                    callback.onSources(cached);
                    return;
                }
                Context uiContext = context;
                boolean online = checkNetworkConnection(uiContext);
                ProgressDialog dialog = null;
                // Offline the caller's callback is never called; only the toast is shown.
                if (!online) {
                    if (language.equals("en")) {
                        ToastUtils.show(uiContext, null, "Please connect to the Internet", 1);
                        return;
                    }
                    ToastUtils.show(uiContext, null,
                            "\u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0633\u0648\u0631\u0633\u200c\u0647\u0627\u06cc \u06a9\u0627\u0646\u0627\u0644 \u0644\u0637\u0641\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f.",
                            1);
                    return;
                }
                if (showProgress) {
                    dialog = new ProgressDialog(new ContextThemeWrapper(uiContext, R.style.customFontProgressDialog));
                }
                if (dialog != null) {
                    if (language.equals("en")) {
                        dialog.setMessage("Loading Channel Sources");
                    } else {
                        dialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0633\u0648\u0631\u0633\u200c\u0647\u0627\u06cc \u06a9\u0627\u0646\u0627\u0644");
                    }
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                }
                // The user path passes userSession true, which changes the cache key and the error
                // handling in fetchChannelSources.
                if (!TextUtils.isEmpty(userToken)) {
                    fetchChannelSources(baseUrl, userToken, channel, callback, dialog, false, true);
                    return;
                }
                withAccessToken(baseUrl, new ActionCallback(this, baseUrl, channel, callback, dialog, (byte) 4));
                return;
            }
        }
        callback.onFailure();
    }

    /**
     * Loads a page of channels, 60 per page. Offline it calls onOffline. Active status is synced
     * first and passed on as fullAccess, so guests get it as false. With a user token it fetches
     * as a user session; otherwise it goes through withAccessToken and RemoteCallback.
     */
    public final void loadChannels(String unique, int page, ChannelsPageCallback callback, boolean forceRefresh) {
        if (!checkNetworkConnection(context)) {
            callback.onOffline();
            return;
        }
        // syncActiveStatus writes false for a signed-out user, so this call also resets the stored
        // flag.
        boolean fullAccess = syncActiveStatus();
        String baseUrl = getServerBaseUrl();
        int safePage = Math.max(1, page);
        String userToken = getAccessToken();
        if (!TextUtils.isEmpty(userToken)) {
            fetchChannelsPage(baseUrl, userToken, unique, safePage, 60, fullAccess, callback, true, false, forceRefresh);
            return;
        }
        withAccessToken(baseUrl, new RemoteCallback(this, baseUrl, unique, safePage, 60, fullAccess, callback,
                forceRefresh));
    }

    /**
     * Picks a display name by language. An "en" prefix puts the English keys first; any other
     * language puts the Persian keys first. Both orders end with "slug", and "" is returned when
     * all are blank.
     */
    public final String localizedName(JSONObject object) {
        String lang = language;
        if (lang != null && lang.trim().toLowerCase(Locale.US).startsWith("en")) {
            return firstNonEmpty(object.optString("name_english", ""), object.optString("title_en", ""),
                    object.optString("name", ""), object.optString("display_name", ""), object.optString("title", ""),
                    object.optString("name_persian", ""), object.optString("title_fa", ""),
                    object.optString("slug", ""));
        }
        return firstNonEmpty(object.optString("name_persian", ""), object.optString("title_fa", ""),
                object.optString("name", ""), object.optString("display_name", ""), object.optString("title", ""),
                object.optString("name_english", ""), object.optString("title_en", ""),
                object.optString("slug", ""));
    }

    /**
     * Returns the stored install UUID, or creates a random one and stores it with apply(); later
     * calls in the same process then read the same value.
     */
    public final String getInstallUuid() {
        SharedPreferences preferences = prefs;
        String stored = preferences.getString(INSTALL_UUID_KEY, "");
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        String created = UUID.randomUUID().toString();
        preferences.edit().putString(INSTALL_UUID_KEY, created).apply();
        return created;
    }

    /**
     * Falls back to a fixed package name when the context is missing or has no package name, so
     * fingerprint hashes always have a prefix.
     */
    public final String getPackageNameOrDefault() {
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(context.getPackageName())) {
                    return context.getPackageName();
                }
            } catch (Exception ignored) {
            }
        }
        return "app.zaldero";
    }

    public final String getStaleCachedResponse(String cacheKey, String url, int statusCode, long ttl) {
        // Stale data is only served for network failures, timeouts, rate limits and server errors.
        if (statusCode > 0 && statusCode != 408 && statusCode != 429 && statusCode < 500) {
            return null;
        }
        // A status of 0 or less (-1 when there was no response) counts as a network failure, so a
        // 404 gives null while a 503, a 429 or a timeout looks up a stale copy.
        return TimeUtils.getStale(getAppContext(), cacheKey, ttl, staleAllowanceFor(url), isCacheableUrl(url));
    }

    /**
     * Starts a presence session for a channel. A new session UUID is stored before the request
     * goes out, so a later heartbeat or stop finds it even if the start fails, and it replaces any
     * earlier session for that channel. The body is sent under an install token; payload errors
     * report "payload_error" and an invalid channel reports "invalid_channel".
     */
    public final void startPresence(Channel channel, String country, ErrorCallback callback) {
        if (channel != null && !TextUtils.isEmpty(channel.uniqueCode)) {
            String sessionId = UUID.randomUUID().toString();
            // The UUID is stored before the body is built, so it is kept even when building the
            // body fails.
            prefs.edit().putString("presence_session_" + channel.uniqueCode, sessionId).apply();
            JSONObject body = new JSONObject();
            try {
                body.put("channel_id", channel.channelId);
                body.put("channel_unique_code", channel.uniqueCode);
                body.put("session_uuid", sessionId);
                body.put("platform", getPlatformName());
                body.put("install_uuid", getInstallUuid());
                addDeviceFields(body);
                body.put("country", country == null ? "" : country);
            } catch (Exception e) {
                callback.onError("payload_error");
                return;
            }
            String baseUrl = getServerBaseUrl();
            withAccessToken(baseUrl, new PresenceRequestCallback(this, baseUrl, "channels/presence/start", body,
                    callback, (byte) 0));
            return;
        }
        callback.onError("invalid_channel");
    }

    /**
     * Returns the parsed error body and, as a side effect, runs handleMaintenance with that body
     * and the status code (-1 without a response).
     */
    public final JSONObject readErrorBody(VolleyError error) {
        JSONObject body = parseErrorBody(error);
        int statusCode;
        if (error != null) {
            try {
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    statusCode = response.statusCode;
                } else {
                    statusCode = -1;
                }
            } catch (Exception e) {
                statusCode = -1;
            }
        } else {
            statusCode = -1;
        }
        handleMaintenance(error, statusCode, body);
        return body;
    }

    /**
     * Returns the HTTP status, or -1 when there is no error or no response, and runs
     * handleMaintenance as a side effect. describeErrorWithCode calls this and readErrorBody, so
     * handleMaintenance runs twice, and the 3-second throttle keeps the screen from opening twice.
     */
    public final int getStatusCode(VolleyError error) {
        int statusCode;
        if (error != null) {
            try {
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    statusCode = response.statusCode;
                } else {
                    statusCode = -1;
                }
            } catch (Exception e) {
                statusCode = -1;
            }
        } else {
            statusCode = -1;
        }
        handleMaintenance(error, statusCode, parseErrorBody(error));
        return statusCode;
    }

    /**
     * Formats "prefix:status", adding ":user_session_cleared" when a 401 cleared the signed-in
     * session; for example "load:401:user_session_cleared".
     */
    public final String describeError(String prefix, VolleyError error, String accessToken, String baseUrl) {
        int statusCode = getStatusCode(error);
        boolean cleared = clearUserSessionOnUnauthorized(error, accessToken, baseUrl);
        return prefix + ":" + statusCode + (cleared ? ":user_session_cleared" : "");
    }

    /**
     * Like describeError but inserts the server's "code" field, or "error" when code is empty,
     * after the status; for example "sync:422:invalid_items".
     */
    public final String describeErrorWithCode(String prefix, VolleyError error, String accessToken, String baseUrl) {
        int statusCode = getStatusCode(error);
        boolean cleared = clearUserSessionOnUnauthorized(error, accessToken, baseUrl);
        JSONObject body = readErrorBody(error);
        String code = "";
        if (body != null) {
            boolean failed = false;
            try {
                code = body.optString("code", "");
            } catch (Exception e) {
                failed = true;
            }
            if (!failed) {
                try {
                    if (TextUtils.isEmpty(code)) {
                        code = body.optString("error", "");
                    }
                } catch (Exception ignored) {
                }
            }
        }
        String description = prefix + ":" + statusCode;
        if (!TextUtils.isEmpty(code)) {
            description = description + ":" + code;
        }
        return cleared ? description.concat(":user_session_cleared") : description;
    }

    /**
     * "android_tv" or "android", decided by isTvDevice on every call; the value goes into headers,
     * query strings, bodies, cache scopes and TTL choices.
     */
    public final String getPlatformName() {
        if (isTvDevice()) {
            return "android_tv";
        }
        return "android";
    }

    /**
     * Checks the cache for a content's detail URL. The URL must be built exactly like the request
     * URL, encoded code included, for the key to match.
     */
    public final boolean hasCachedContent(String contentCode) {
        String code = contentCode != null ? contentCode.trim() : "";
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return hasCachedResponse(getServerBaseUrl() + "api/v1/vod/contents/" + Uri.encode(code));
    }

    /**
     * The "subtitle_policy=2" query must match the request URL exactly, because the whole URL is
     * part of the cache key.
     */
    public final boolean hasCachedEpisodeSources(String episodeCode) {
        String code = episodeCode != null ? episodeCode.trim() : "";
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return hasCachedResponse(getServerBaseUrl() + "api/v1/vod/episodes/" + Uri.encode(code)
                + "/sources?subtitle_policy=2");
    }

    /**
     * Uses the long version code from API 28 on and the int field before that.
     */
    public final long getAppVersionCode() throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 28) {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        }
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public final String getVersionName() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * Sends a presence heartbeat for the channel's stored session. With no stored session it
     * starts a new one instead, so callers can heartbeat without calling start first. The body has
     * the same fields as start, is sent under an install token, and goes to the heartbeat path,
     * which postApiJson sends without retry.
     */
    public final void sendPresenceHeartbeat(Channel channel, String country, ErrorCallback callback) {
        if (channel != null && !TextUtils.isEmpty(channel.uniqueCode)) {
            String sessionKey = "presence_session_" + channel.uniqueCode;
            String sessionId = prefs.getString(sessionKey, "");
            if (TextUtils.isEmpty(sessionId)) {
                startPresence(channel, country, callback);
                return;
            }
            JSONObject body = new JSONObject();
            try {
                body.put("channel_id", channel.channelId);
                body.put("channel_unique_code", channel.uniqueCode);
                body.put("session_uuid", sessionId);
                body.put("platform", getPlatformName());
                body.put("install_uuid", getInstallUuid());
                addDeviceFields(body);
                body.put("country", country == null ? "" : country);
            } catch (Exception e) {
                callback.onError("payload_error");
                return;
            }
            String baseUrl = getServerBaseUrl();
            withAccessToken(baseUrl, new PresenceRequestCallback(this, baseUrl, "channels/presence/heartbeat", body,
                    callback, (byte) 0));
            return;
        }
        callback.onError("invalid_channel");
    }

    /**
     * Guards channelCache; putCachedChannels and getCachedChannels both hold it for their whole
     * map work.
     */
    public static final Object cacheLock = new Object();

    /**
     * Channel-source lists by key with their creation time, shared by all instances; at most 96
     * entries, each usable for 120 seconds.
     */
    public static final HashMap<String, CacheEntry> channelCache = new HashMap<>();

    /**
     * Guards pendingCallbacks between withAccessToken, which adds, and notifyPendingCallbacks,
     * which removes.
     */
    public static final Object pendingLock = new Object();

    /**
     * Callbacks waiting for an install token, keyed by base URL with a trailing slash. An entry
     * exists only while a challenge round for that server is running.
     */
    public static final HashMap<String, List<StringResultCallback>> pendingCallbacks = new HashMap<>();
}
