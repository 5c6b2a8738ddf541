/*
 * Keeps many unrelated roles in one class: the kind byte picks the role, and every method casts
 * the shared target field to the type its role needs, so calling a method that belongs to another
 * role fails with ClassCastException. The main role, built from a Context, keeps a signed-in
 * session in a private preferences file. There each field is encrypted with AES/GCM under an
 * AndroidKeyStore key, or under a random software key kept in the same file once the keystore has
 * failed. Values are read back by the version prefix stored with them. The profile, guest and
 * subscription getters all read through readField, which wipes the whole file when the access
 * token can't be read. The other roles fill a Bundle with type-checked metadata and pass media
 * browser results, menu and drawer events, ad progress polls and network callbacks to the objects
 * or activities that kind selects.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.Rating;
import android.media.browse.MediaBrowser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.FavoritesActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import com.android.volley.VolleyError;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.util.SntpClient;
import androidx.recyclerview.widget.ItemTouchHelper;
import java.util.function.Function;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public class AuthSessionManager implements
        ContentProgressProvider, BinaryFunction, AccessibilityViewCommand, ErrorHandler, NodeProviderHost, NameResolver,
        JsonResultListener, SourcesCallback, MenuPresenterCallback, // EventFailureListener and okhttp Callback roles left out
        JsonResponseListener {

    /**
     * Name of the private preferences file that holds every auth field; clearAll empties this
     * whole file, not only the keys declared here.
     */
    private static final String PREF_FILE = "salin_user_auth";
    /**
     * Encrypted bearer token. Any failure to read or decrypt it wipes the entire file, and
     * saveSession counts a session as stored only when this field reads back non-empty.
     */
    private static final String KEY_ACCESS_TOKEN = "user_auth_access_token";
    private static final String KEY_USER_JSON = "user_auth_user_json";
    private static final String KEY_LAST_PROVIDER = "user_auth_last_provider";
    /**
     * Plain boolean, not encrypted. Once it is true, storeField skips the keystore and uses the
     * software key. storeField sets it after a keystore failure and saveSession sets it before its
     * retry; only clearAll removes it.
     */
    private static final String KEY_FORCE_SOFTWARE_CRYPTO = "user_auth_force_software_crypto";
    /**
     * Base64 (NO_WRAP) of the 32-byte AES key used for values with the "v1s" prefix;
     * getSoftwareKey creates it on first use.
     */
    private static final String KEY_SOFTWARE_AES_KEY = "user_auth_software_aes_key";
    /**
     * This key and the capabilities key hold encrypted JSON read through readJson;
     * clearSubscriptionCache overwrites both with encrypted empty strings.
     */
    private static final String KEY_SUBSCRIPTION_SUMMARY_JSON =
            "user_auth_subscription_summary_json";
    private static final String KEY_CAPABILITIES_JSON =
            "user_auth_capabilities_json";
    /**
     * saveSession removes this marker, and both saveSession and saveUserJson stamp the sync key
     * with wall-clock milliseconds.
     */
    private static final String KEY_PROFILE_LOCAL_MUTATION_AT =
            "user_auth_profile_local_mutation_at";
    private static final String KEY_PROFILE_SYNC_AT =
            "user_auth_profile_sync_at";
    /**
     * Removed by saveSession after each successful sign-in.
     */
    private static final String KEY_LOCAL_AVATAR_URI =
            "user_auth_local_avatar_uri";

    /**
     * Set by getInstance to an instance of kind 0 whose target stays null.
     */
    public static AuthSessionManager instance;
    // Left out: defaultConfig, GMS telemetry's default root configuration (ParcelableFlags, a SafeParcelable copy); unused.
    public static final Object lock = new Object();

    /**
     * Role selector: constructors choose target from it, and onResult and onError switch on it (7
     * AuthActivity, 19 ServiceHolder3 in onError, any other value PlayerActivity).
     */
    public final byte kind;
    /**
     * The single delegate for the current role; each method casts it, so it must match the role of
     * the method being called.
     */
    public Object target;

    /**
     * Kind 25 gets an empty Bundle for the put* metadata methods. Every other kind gets a node
     * provider, picked by platform version (API 26 and up or older), that receives this instance.
     */
    public AuthSessionManager(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 25:
                target = new Bundle();
                return;
            default:
                if (Build.VERSION.SDK_INT >= 26) {
                    target = new NodeProviderApi26(this);
                } else {
                    target = new NodeProviderApi19(this);
                }
                return;
        }
    }

    /**
     * Leaves target null; the boolean only selects this overload and is not stored.
     */
    public AuthSessionManager(byte kind, boolean placeholder) {
        this.kind = kind;
    }

    /**
     * The auth-storage role (kind 1). Keeping the application context's preferences means the
     * instance holds no activity.
     */
    public AuthSessionManager(Context context) {
        kind = 1;
        Context applicationContext = context.getApplicationContext();
        target = applicationContext.getSharedPreferences(
                PREF_FILE,
                Context.MODE_PRIVATE
        );
        applicationContext.getSharedPreferences(
                android.preference.PreferenceManager.getDefaultSharedPreferencesName(applicationContext),
                Context.MODE_PRIVATE
        );
    }

    /**
     * Kind 11: wraps the writer and sets writer.wrapper to this, so the writer and this wrapper
     * refer to each other.
     */
    public AuthSessionManager(CodedOutput writer) {
        kind = 11;
        Charset charset = StandardCharsets.UTF_8;
        target = writer;
        writer.wrapper = this;
    }

    /**
     * The caller supplies both the delegate and the role, with no check that they fit together.
     */
    public AuthSessionManager(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Synchronized on the class, so callers racing on the first call all get the same instance.
     */
    public static synchronized AuthSessionManager getInstance() {
        if (instance == null) {
            instance = new AuthSessionManager((byte) 0, false);
        }
        return instance;
    }

    /**
     * Returns normally for an empty list. Otherwise it throws whatever Hasher.unexpectedElement
     * builds from the iterator, which is already positioned on the first element.
     */
    public static void assertEmpty(List<?> list) {
        Iterator<?> iterator = list.iterator();
        if (iterator.hasNext()) {
            throw Hasher.unexpectedElement(iterator);
        }
    }

    /**
     * Besides returning the content timeline, each poll by the ad SDK acts as the clock for an ad
     * preload timeout. -9223372036854775807L (Long.MIN_VALUE + 1) marks both preloadStartMs and
     * preloadPositionMs as unset.
     */
    @Override
    public final VideoProgressUpdate getContentProgress() {
        AdPreloadSession session = (AdPreloadSession) target;
        VideoProgressUpdate result = session.currentTimeline();

        AdPreloadConfig config = session.config;

        // With the timer running, a start of 10_000, a now of 18_000 and a timeout of 8_000 give
        // elapsed 8_000 >= 8_000, so the preload fails. The timer is cleared before the error is
        // reported, so later polls don't report it again.
        if (session.preloadStartMs != -9223372036854775807L) {
            long elapsed = SystemClock.elapsedRealtime() - session.preloadStartMs;

            if (elapsed >= config.timeoutMs) {
                session.preloadStartMs = -9223372036854775807L;
                session.onPreloadError(
                        new IOException("Ad preloading timed out")
                );
                session.releasePreload();
            }
        } else if (session.preloadPositionMs != -9223372036854775807L) {
            Player player = session.player;

            if (player != null
                    && player.getPlaybackState() == 2
                    && session.isPreloadPending()) {
                session.preloadStartMs = SystemClock.elapsedRealtime();
            }
        }

        // result was taken before the timeout handling, so it is the timeline as it stood when the
        // poll arrived.
        return result;
    }

    @Override
    public final Object resolveValue(String key)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((EngineFactory) target).create(key, null);
    }

    /**
     * The first argument is ignored; only arg reaches the wrapped Function.
     */
    @Override
    public final Object applyFunction(Object input, Object arg) {
        return ((Function) target).apply(arg);
    }

    /**
     * No node info is offered for any index.
     */
    public AccessibilityNodeInfoCompat findItemAt(int index) {
        return null;
    }

    public AccessibilityNodeInfoCompat findItemFor(int index) {
        return null;
    }

    /**
     * Declines every command by returning false.
     */
    public boolean onCommand(int command, int index, Bundle extras) {
        return false;
    }

    /**
     * Returns null instead of throwing when the keystore can't be loaded. A null key then makes
     * cipher init fail inside encryptField or decryptField, and storeField and readField catch
     * that failure.
     */
    public static SecretKey getOrCreateKeystoreKey()
            throws InvalidAlgorithmParameterException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableEntryException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        try {
            keyStore.load(null);
        } catch (Exception e) {
            Log.w(
                    "AuthSessionManager",
                    "Unable to load AndroidKeyStore",
                    e
            );
            return null;
        }

        // The alias resolves to "salin_auth_keystore_key_v1". If the alias changes, existing "v1"
        // values can't be decrypted, so readField drops them and wipes the session when the token
        // is among them.
        String keyAlias = "salin_auth_keystore_key_v" + 1;

        // An existing secret entry is reused, so values encrypted earlier with "v1" keep
        // decrypting; a new key is generated only when no secret entry exists.
        KeyStore.Entry entry =
                keyStore.getEntry(keyAlias, null);

        if (entry instanceof KeyStore.SecretKeyEntry) {
            return ((KeyStore.SecretKeyEntry) entry)
                    .getSecretKey();
        }

        KeyGenerator keyGenerator =
                KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore"
                );

        // Randomized encryption is required, so the keystore picks the IV itself; that is why
        // encryptField passes no IV and reads cipher.getIV() afterwards. No user authentication is
        // required, so the key works without an unlock prompt.
        KeyGenParameterSpec spec =
                new KeyGenParameterSpec.Builder(
                        keyAlias,
                        KeyProperties.PURPOSE_ENCRYPT
                                | KeyProperties.PURPOSE_DECRYPT
                )
                        .setBlockModes(
                                KeyProperties.BLOCK_MODE_GCM
                        )
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_NONE
                        )
                        .setRandomizedEncryptionRequired(
                                true
                        )
                        .setUserAuthenticationRequired(
                                false
                        )
                        .build();

        keyGenerator.init(spec);

        return keyGenerator.generateKey();
    }

    /**
     * A stored key of the wrong type (getString throws) is removed. A stored key that won't decode
     * or isn't 32 bytes is replaced. Any replacement makes earlier "v1s" values fail their GCM
     * tag, and readField then discards them.
     */
    public final SecretKeySpec getSoftwareKey() {
        SharedPreferences pref =
                (SharedPreferences) target;

        String encodedKey = "";

        try {
            encodedKey = pref.getString(
                    KEY_SOFTWARE_AES_KEY,
                    ""
            );

            if (encodedKey == null) {
                encodedKey = "";
            }
        } catch (RuntimeException error) {
            try {
                pref.edit()
                        .remove(KEY_SOFTWARE_AES_KEY)
                        .apply();
            } catch (RuntimeException ignored) {
                // Không tạo exception mới.
            }
        }

        try {
            // Base64.decode throws IllegalArgumentException on malformed text; the catch below
            // turns that into generating a fresh key.
            if (!TextUtils.isEmpty(encodedKey)) {
                byte[] data =
                        Base64.decode(
                                encodedKey,
                                Base64.NO_WRAP
                        );

                // 32 bytes is AES-256; a stored key of any other length, such as 16 bytes, is
                // ignored and overwritten.
                if (data.length == 32) {
                    return new SecretKeySpec(
                            data,
                            KeyProperties.KEY_ALGORITHM_AES
                    );
                }
            }
        } catch (Exception ignored) {
            // Tạo key mới ở phía dưới.
        }

        byte[] key = new byte[32];

        new SecureRandom().nextBytes(key);

        String encodedGeneratedKey =
                Base64.encodeToString(
                        key,
                        Base64.NO_WRAP
                );

        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // the next call in this process already reads this key.
        pref.edit()
                .putString(
                        KEY_SOFTWARE_AES_KEY,
                        encodedGeneratedKey
                )
                .apply();

        return new SecretKeySpec(
                key,
                KeyProperties.KEY_ALGORITHM_AES
        );
    }

    /**
     * Encrypts under the "v1s" prefix and stores a null value as an empty string. Returns false on
     * any exception without clearing anything and without setting the force flag.
     */
    public final boolean storeWithSoftwareKey(
            String key,
            String value
    ) {
        try {
            String encrypted = encryptField(
                    key,
                    value == null
                            ? ""
                            : value,
                    getSoftwareKey(),
                    "v1s"
            );

            ((SharedPreferences) target)
                    .edit()
                    .putString(key, encrypted)
                    .apply();

            return true;
        } catch (Exception error) {
            Log.e(
                    "AuthSessionManager",
                    "Failed to store auth field with software fallback: "
                            + key,
                    error
            );

            return false;
        }
    }

    // Định dạng lưu: version:iv:ciphertext (Base64), tên field làm AAD.
    public static String encryptField(
            String key,
            String value,
            SecretKey secretKey,
            String version
    ) throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // Each call builds a new Cipher, so no cipher state is shared between calls or threads.
        Cipher cipher =
                Cipher.getInstance(
                        "AES"
                                + "/"
                                + "GCM"
                                + "/"
                                + "NoPadding"
                );

        // No IV is passed, so the provider generates one; it is read back with getIV() and stored
        // as the middle part of the result.
        cipher.init(
                Cipher.ENCRYPT_MODE,
                secretKey
        );

        // The field name is bound as AAD, so a ciphertext copied under another key name fails its
        // tag check on decryption. The AAD has to be supplied before doFinal.
        cipher.updateAAD(
                key.getBytes(
                        StandardCharsets.UTF_8
                )
        );

        // For GCM, doFinal returns the ciphertext with the authentication tag appended;
        // decryptField checks that tag.
        byte[] encrypted = cipher.doFinal(
                value.getBytes(
                        StandardCharsets.UTF_8
                )
        );

        // Gives "v1:<iv>:<ciphertext>", for example. Base64 never contains ':', so decryptField's
        // split(":", 3) always finds exactly three parts in a value made here.
        return version
                + ":"
                + Base64.encodeToString(
                cipher.getIV(),
                Base64.NO_WRAP
        )
                + ":"
                + Base64.encodeToString(
                encrypted,
                Base64.NO_WRAP
        );
    }

    /**
     * Tries the keystore first unless the force flag is set. On failure it sets the flag and
     * retries with the software key. If both fail for the token or the user JSON, it wipes
     * everything so no half-written session remains. Returns whether the value was stored.
     */
    public final boolean storeField(String key, String value) {
        SharedPreferences pref =
                (SharedPreferences) target;

        String source = value == null ? "" : value;

        boolean forceSoftwareCrypto;

        // getBoolean throws ClassCastException when the key holds another type; that entry is
        // removed and treated as false.
        try {
            forceSoftwareCrypto = pref.getBoolean(
                    KEY_FORCE_SOFTWARE_CRYPTO,
                    false
            );
        } catch (RuntimeException error) {
            try {
                pref.edit()
                        .remove(KEY_FORCE_SOFTWARE_CRYPTO)
                        .apply();
            } catch (RuntimeException ignored) {
                // Không tạo exception mới.
            }

            forceSoftwareCrypto = false;
        }

        if (forceSoftwareCrypto) {
            return storeWithSoftwareKey(key, source);
        }

        try {
            String encrypted = encryptField(
                    key,
                    source,
                    getOrCreateKeystoreKey(),
                    "v1"
            );

            pref.edit()
                    .putString(key, encrypted)
                    .apply();

            return true;
        } catch (Exception error) {
            Log.w(
                    "AuthSessionManager",
                    "AndroidKeyStore failed for auth field, "
                            + "using software fallback: "
                            + key,
                    error
            );

            // The flag is written before the retry, so every later storeField call goes straight
            // to the software key until clearAll removes it.
            pref.edit()
                    .putBoolean(
                            KEY_FORCE_SOFTWARE_CRYPTO,
                            true
                    )
                    .apply();

            try {
                String encrypted = encryptField(
                        key,
                        source,
                        getSoftwareKey(),
                        "v1s"
                );

                pref.edit()
                        .putString(key, encrypted)
                        .apply();

                return true;
            } catch (Exception fallbackError) {
                Log.e(
                        "AuthSessionManager",
                        "Failed to encrypt and store auth field: "
                                + key,
                        fallbackError
                );

                // Only the token and the user JSON trigger the wipe; a failed provider or cache
                // field just returns false.
                if (KEY_ACCESS_TOKEN.equals(key)
                        || KEY_USER_JSON.equals(key)) {
                    clearAll();
                }

                return false;
            }
        }
    }

    /**
     * Picks the key by prefix: "v1" uses the keystore key and "v1s" the software key. An unknown
     * format or prefix returns null rather than "", and readField passes that null on to its
     * caller.
     */
    public final String decryptField(String key, String value)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableEntryException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // With limit 3 a value has at most three parts. A value without two colons, such as "abc",
        // gives one part and returns null.
        String[] parts = value.split(":", 3);

        if (parts.length != 3) {
            Log.w(
                    "AuthSessionManager",
                    "Unsupported encrypted value format"
            );
            return null;
        }

        byte[] iv = Base64.decode(
                parts[1],
                Base64.NO_WRAP
        );

        byte[] encrypted = Base64.decode(
                parts[2],
                Base64.NO_WRAP
        );

        SecretKey secretKey;

        if ("v1".equals(parts[0])) {
            secretKey = getOrCreateKeystoreKey();
        } else if ("v1s".equals(parts[0])) {
            // If no software key is stored, getSoftwareKey makes a new one. The tag check then
            // fails with AEADBadTagException (a BadPaddingException), and readField removes the
            // value.
            secretKey = getSoftwareKey();
        } else {
            Log.w(
                    "AuthSessionManager",
                    "Unsupported encrypted value prefix"
            );
            return null;
        }

        Cipher cipher =
                Cipher.getInstance(
                        "AES"
                                + "/"
                                + "GCM"
                                + "/"
                                + "NoPadding"
                );

        // The 128-bit tag length must match the tag produced at encryption, or doFinal throws.
        cipher.init(
                Cipher.DECRYPT_MODE,
                secretKey,
                new GCMParameterSpec(
                        128,
                        iv
                )
        );

        // The AAD must be the same field name used when encrypting; any other name makes the tag
        // check fail.
        cipher.updateAAD(
                key.getBytes(
                        StandardCharsets.UTF_8
                )
        );

        return new String(
                cipher.doFinal(encrypted),
                StandardCharsets.UTF_8
        );
    }

    /**
     * Returns "" for a missing, wrongly typed or undecryptable value, and null only for an
     * unrecognized format. A bad value is removed; for the token the whole file is wiped instead.
     */
    public final String readField(String key) {
        SharedPreferences pref =
                (SharedPreferences) target;

        String encrypted;

        try {
            encrypted = pref.getString(key, "");
        } catch (RuntimeException error) {
            Log.e(
                    "AuthSessionManager",
                    "Invalid stored type for auth field: "
                            + key
                            + ". Recovering safely.",
                    error
            );

            // The token anchors the session: if it is unreadable, every field is cleared, not just
            // the token.
            if (KEY_ACCESS_TOKEN.equals(key)) {
                clearAll();
                return "";
            }

            try {
                pref.edit()
                        .remove(key)
                        .apply();
            } catch (RuntimeException ignored) {
                // Không tạo exception mới.
            }

            return "";
        }

        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }

        try {
            return decryptField(key, encrypted);
        } catch (Exception error) {
            Log.e(
                    "AuthSessionManager",
                    "Failed to decrypt auth field: "
                            + key
                            + ". Recovering safely.",
                    error
            );

            if (KEY_ACCESS_TOKEN.equals(key)) {
                clearAll();
                return "";
            }

            try {
                pref.edit()
                        .remove(key)
                        .apply();
            } catch (RuntimeException ignored) {
                // Không tạo exception mới.
            }

            return "";
        }
    }

    /**
     * accessToken must not be null, since it is trimmed first. The method stores the token, user
     * JSON and provider, checks them by reading the token back, and if needed retries once using
     * only the software key. It returns false, with everything wiped, when the retry also fails.
     */
    public final boolean saveSession(
            JSONObject user,
            String accessToken,
            String provider
    ) {
        SharedPreferences pref =
                (SharedPreferences) target;

        String normalizedToken =
                accessToken.trim();

        String userJson =
                user == null ? "" : user.toString();

        String safeProvider =
                provider == null ? "" : provider;

        boolean tokenStored = storeField(
                KEY_ACCESS_TOKEN,
                normalizedToken
        );

        boolean userStored = storeField(
                KEY_USER_JSON,
                userJson
        );

        boolean providerStored = storeField(
                KEY_LAST_PROVIDER,
                safeProvider
        );

        // Reading the token back catches a keystore that encrypts but can't decrypt. It also
        // catches a blank token: "  " trims to "", which reads back as "" and counts as a failure
        // even though all three stores succeeded, so both attempts fail and the method returns
        // false.
        boolean storageFailed =
                !tokenStored
                        || !userStored
                        || !providerStored
                        || TextUtils.isEmpty(
                        readField(KEY_ACCESS_TOKEN)
                );

        if (storageFailed) {
            // clearAll also removes the force flag, which is why the flag is written again right
            // after.
            clearAll();

            pref.edit()
                    .putBoolean(
                            KEY_FORCE_SOFTWARE_CRYPTO,
                            true
                    )
                    .apply();

            tokenStored = storeWithSoftwareKey(
                    KEY_ACCESS_TOKEN,
                    normalizedToken
            );

            userStored = storeWithSoftwareKey(
                    KEY_USER_JSON,
                    userJson
            );

            providerStored = storeWithSoftwareKey(
                    KEY_LAST_PROVIDER,
                    safeProvider
            );

            storageFailed =
                    !tokenStored
                            || !userStored
                            || !providerStored
                            || TextUtils.isEmpty(
                            readField(KEY_ACCESS_TOKEN)
                    );

            if (storageFailed) {
                clearAll();
                return false;
            }
        }

        // Reached only on success; the old avatar, subscription cache and mutation marker go, and
        // the sync time is stamped.
        pref.edit()
                .remove(KEY_LOCAL_AVATAR_URI)
                .apply();

        // The cache fields are overwritten with encrypted empty strings rather than removed;
        // readJson turns those into null.
        clearSubscriptionCache();
        pref.edit()
                .remove(
                        KEY_PROFILE_LOCAL_MUTATION_AT
                )
                .apply();

        pref.edit()
                .putLong(
                        KEY_PROFILE_SYNC_AT,
                        System.currentTimeMillis()
                )
                .apply();

        return true;
    }

    /**
     * Decrypts the token on every call; as a side effect of readField, an unreadable token wipes
     * the session.
     */
    public final boolean hasAccessToken() {
        return !TextUtils.isEmpty(
                readField(KEY_ACCESS_TOKEN)
        );
    }

    /**
     * An empty field gives null. Unparseable JSON is overwritten with an encrypted "" and also
     * gives null.
     */
    public final JSONObject getUserJson() {
        try {
            String value =
                    readField(KEY_USER_JSON);

            if (TextUtils.isEmpty(value)) {
                return null;
            }

            return new JSONObject(value);
        } catch (Exception e) {
            Log.w(
                    "AuthSessionManager",
                    "Invalid stored user profile JSON. Clearing it.",
                    e
            );

            storeField(KEY_USER_JSON, "");
            return null;
        }
    }

    public final String getUserId() {
        JSONObject user = getUserJson();

        String id = "";

        if (user != null) {
            Object value = user.opt("id");

            if (value != null) {
                id = String.valueOf(value);
            }
        }

        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        String email = optText(
                "email",
                getUserJson()
        );

        if (TextUtils.isEmpty(email)) {
            return "";
        }

        return email.trim()
                .toLowerCase(Locale.US);
    }

    /**
     * account_type is trimmed and a literal "null" counts as empty. Only an empty result falls
     * back to "device_guest", and only when the last provider was "device_guest" in any letter
     * case.
     */
    public final String getAccountType() {
        JSONObject user = getUserJson();

        String accountType = "";

        if (user != null) {
            accountType = user.optString(
                    "account_type",
                    ""
            );

            if (accountType == null) {
                accountType = "";
            } else {
                accountType = accountType.trim();

                if ("null".equalsIgnoreCase(accountType)) {
                    accountType = "";
                }
            }
        }

        if (TextUtils.isEmpty(accountType)
                && "device_guest".equalsIgnoreCase(
                readField(KEY_LAST_PROVIDER)
        )) {
            accountType = "device_guest";
        }

        return accountType;
    }

    /**
     * Any of three guest flags, an account_type of "device_guest", or a last provider of
     * "device_guest" makes the user a guest. The provider check still runs when no user JSON is
     * stored.
     */
    public final boolean isDeviceGuest() {
        JSONObject user = getUserJson();

        if (user != null) {
            if (user.optBoolean(
                    "is_device_guest",
                    false
            )
                    || user.optBoolean(
                    "is_guest",
                    false
            )
                    || user.optBoolean(
                    "guest",
                    false
            )) {
                return true;
            }

            String accountType = user.optString(
                    "account_type",
                    ""
            );

            accountType = accountType == null
                    ? ""
                    : accountType.trim();

            if ("null".equalsIgnoreCase(accountType)) {
                accountType = "";
            }

            if ("device_guest".equalsIgnoreCase(
                    accountType
            )) {
                return true;
            }
        }

        return "device_guest".equalsIgnoreCase(
                readField(KEY_LAST_PROVIDER)
        );
    }

    /**
     * Returns "" when there is no user, no avatar_url, or the text "null"; otherwise the trimmed
     * URL.
     */
    public final String getAvatarUrl() {
        JSONObject user = getUserJson();

        if (user == null) {
            return "";
        }

        String avatar = user.optString(
                "avatar_url",
                ""
        );

        if (avatar == null) {
            return "";
        }

        avatar = avatar.trim();

        if ("null".equalsIgnoreCase(avatar)) {
            return "";
        }

        return avatar;
    }

    /**
     * Returns "" for a null object, a missing key, JSON null, blank text or the words "null" and
     * "undefined" in any case. Other values are stringified and trimmed, so 5 gives "5".
     */
    public static String optText(
            String key,
            JSONObject source
    ) {
        if (source == null
                || !source.has(key)
                || source.isNull(key)) {
            return "";
        }

        Object value = source.opt(key);

        if (value == null
                || value == JSONObject.NULL) {
            return "";
        }

        String text =
                String.valueOf(value).trim();

        if (TextUtils.isEmpty(text)
                || "null".equalsIgnoreCase(text)
                || "undefined".equalsIgnoreCase(text)) {
            return "";
        }

        return text;
    }

    /**
     * Takes the upper-cased first letters of the first two words of the name ("mary ann lee" gives
     * "MA"). Without a name it uses the e-mail's first letter ("bob@x" gives "B"), and with
     * neither it returns "S".
     */
    public final String getInitials() {
        String name = optText(
                "name",
                getUserJson()
        );

        if (TextUtils.isEmpty(name)) {
            String email = optText(
                    "email",
                    getUserJson()
            );

            if (!TextUtils.isEmpty(email)) {
                return email.substring(0, 1)
                        .toUpperCase(Locale.US);
            }
        } else {
            String[] parts =
                    name.trim()
                            .split("\\s+");

            StringBuilder initials =
                    new StringBuilder();

            for (String part : parts) {
                if (TextUtils.isEmpty(part)) {
                    continue;
                }

                if (initials.length() < 2) {
                    initials.append(
                            part.substring(
                                    0,
                                    1
                            ).toUpperCase(
                                    Locale.US
                            )
                    );
                }
            }

            if (initials.length() != 0) {
                return initials.toString();
            }
        }

        return "S";
    }

    /**
     * Same recovery as getUserJson but for any key: a bad stored value is overwritten with an
     * encrypted "" and null is returned.
     */
    public final JSONObject readJson(String key) {
        try {
            String value =
                    readField(key);

            if (TextUtils.isEmpty(value)) {
                return null;
            }

            return new JSONObject(value);
        } catch (Exception e) {
            Log.w(
                    "AuthSessionManager",
                    "Invalid stored JSON for key: " + key
                            + ". Clearing it.",
                    e
            );

            storeField(key, "");
            return null;
        }
    }

    /**
     * True only when capabilities.features holds true for featureKey; a missing file entry, a
     * missing object or a missing key all give false.
     */
    public final boolean hasFeature(String featureKey) {
        JSONObject capabilities =
                readJson(KEY_CAPABILITIES_JSON);

        if (capabilities == null) {
            return false;
        }

        JSONObject features =
                capabilities.optJSONObject(
                        "features"
                );

        return features != null
                && features.optBoolean(
                featureKey,
                false
        );
    }

    /**
     * Any of the summary's VIP Plus or personal IPTV flags, or the matching capability features,
     * count as premium.
     */
    public final boolean hasPremiumSubscription() {
        JSONObject summary =
                readJson(
                        KEY_SUBSCRIPTION_SUMMARY_JSON
                );

        if (summary != null
                && (summary.optBoolean(
                "has_vip_plus",
                false
        )
                || summary.optBoolean(
                "has_personal_iptv",
                false
        ))) {
            return true;
        }

        return hasFeature("vip_plus_streaming")
                || hasFeature("personal_iptv");
    }

    /**
     * Whether the stored subscription summary or capabilities show any paid subscription of the
     * signed-in account: general premium (VIP) or VIP Plus / personal IPTV.
     */
    public final boolean hasPaidSubscription() {
        JSONObject summary = readJson(KEY_SUBSCRIPTION_SUMMARY_JSON);
        if (summary != null
                && (summary.optBoolean("has_any_paid_subscription", false)
                || summary.optBoolean("has_general_premium", false)
                || summary.optBoolean("has_vip", false))) {
            return true;
        }
        // The fallback decrypts and parses the summary a second time inside hasPremiumSubscription
        // before it checks the general VIP feature.
        return hasPremiumSubscription() || hasFeature("general_vip_content");
    }

    /**
     * Goes through storeField, so a keystore failure here can also switch the file to software
     * crypto.
     */
    public final void clearSubscriptionCache() {
        storeField(
                KEY_SUBSCRIPTION_SUMMARY_JSON,
                ""
        );
        storeField(
                KEY_CAPABILITIES_JSON,
                ""
        );
    }

    /**
     * user must not be null. The sync time is stamped even when storeField returns false, because
     * its result is ignored.
     */
    public final void saveUserJson(JSONObject user) {
        storeField(
                KEY_USER_JSON,
                user.toString()
        );

        SharedPreferences pref =
                (SharedPreferences) target;

        pref.edit()
                .putLong(
                        KEY_PROFILE_SYNC_AT,
                        System.currentTimeMillis()
                )
                .apply();
    }

    /**
     * Removes every key present in the file, including the software key and the force flag, so the
     * next store starts again with the keystore.
     */
    public final void clearAll() {
        synchronized (lock) {
            SharedPreferences pref =
                    (SharedPreferences) target;

            SharedPreferences.Editor editor =
                    pref.edit();

            Map<String, ?> values =
                    pref.getAll();

            Set<String> keys =
                    values.keySet();

            for (String key : keys) {
                editor.remove(key);
            }

            editor.apply();
        }
    }

    /**
     * The NTP client reads its synced flag and offset under one lock, so both come from the same
     * update. An unsynced clock gives the unset marker.
     */
    public final void applyClockOffset() {
        ClockedSession session = (ClockedSession) target;

        long offset;

        offset = SntpClient.getElapsedRealtimeOffsetMs();

        // The offset is written into the session before processManifest(true) is called, so that
        // call already sees the new value.
        session.timeOffsetMs = offset;
        session.processManifest(true);
    }

    /**
     * target must be a FavoritesActivity; a null helper means the drag request is ignored.
     */
    public final void startItemDrag(RecyclerView.ViewHolder viewHolder) {
        Object activityObject =
                target;

        FavoritesActivity activity = (FavoritesActivity) activityObject;

        ItemTouchHelper touchHelper = activity.itemTouchHelper;

        // The helper checks that its callback allows dragging and that the holder belongs to its
        // RecyclerView (logging either failure), resets the drag deltas and selects the holder in
        // the drag action state.
        if (touchHelper != null) {
            touchHelper.startDrag(viewHolder);
        }
    }

    /**
     * Keys listed in MetadataInfo.KEY_TYPES must match their type (0 long, 1 text, 2 bitmap, 3 rating).
     * A mismatch is reported and nothing is written. Unlisted keys accept any type.
     */
    public final void putBitmap(String key, Bitmap bitmap) {
        Integer type = (Integer) MetadataInfo.KEY_TYPES.get(key);

        // A key listed with type 0, for example, is reported and left unset instead of being
        // stored as a Bitmap.
        if (type != null && type.intValue() != 2) {
            ErrorHelper.report(
                    StringUtils.concat("The ", key, " key cannot be used to put a Bitmap")
            );
            return;
        }

        ((Bundle) target).putParcelable(key, bitmap);
    }

    /**
     * Listed keys must have type 0; otherwise the error is reported and nothing is written.
     */
    public final void putLong(String key, long value) {
        Integer type = (Integer) MetadataInfo.KEY_TYPES.get(key);

        if (type != null && type.intValue() != 0) {
            ErrorHelper.report(
                    StringUtils.concat("The ", key, " key cannot be used to put a long")
            );
            return;
        }

        ((Bundle) target).putLong(key, value);
    }

    /**
     * rating must not be null, since its value is read before the type check. The converted
     * android.media.Rating is cached on the rating, so putting the same rating again reuses it.
     */
    public final void putRating(String key, RatingData rating) {
        float value = rating.value;

        Integer type = (Integer) MetadataInfo.KEY_TYPES.get(key);

        if (type != null && type.intValue() != 3) {
            ErrorHelper.report(
                    StringUtils.concat("The ", key, " key cannot be used to put a Rating")
            );
            return;
        }

        Bundle bundle = (Bundle) target;

        Parcelable framework;

        // Tạo và lưu đệm đối tượng android.media.Rating tương ứng.
        if (rating.framework == null) {
            boolean rated = rating.isRated();
            int style = rating.style;

            if (rated) {
                boolean positive = true;

                // Heart and thumb styles are set only when value is exactly 1.0 (1.0 gives a heart
                // or thumb up, 0.0 gives none). Star styles 3 to 5 use their style as the star
                // count, and 6 gives a percentage.
                switch (style) {
                    case 1:
                        rating.framework = Rating.newHeartRating(
                                style != 1 || value != 1.0F ? false : positive
                        );
                        framework = rating.framework;
                        break;
                    case 2:
                        rating.framework = Rating.newThumbRating(
                                style != 2 || value != 1.0F ? false : positive
                        );
                        framework = rating.framework;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        rating.framework = Rating.newStarRating(
                                style,
                                rating.getStarRating()
                        );
                        framework = rating.framework;
                        break;
                    case 6:
                        rating.framework = Rating.newPercentageRating(
                                style != 6 || !rating.isRated() ? -1.0F : value
                        );
                        framework = rating.framework;
                        break;
                    default:
                        // An unknown style stores null under the key, and since nothing is cached
                        // it is converted again on every put.
                        framework = null;
                        break;
                }
            } else {
                rating.framework = Rating.newUnratedRating(style);
                framework = rating.framework;
            }
        } else {
            framework = rating.framework;
        }

        bundle.putParcelable(key, framework);
    }

    /**
     * Listed keys must have type 1; the String is stored as a CharSequence, the same way putText
     * stores text.
     */
    public final void putString(String key, String value) {
        Integer type = (Integer) MetadataInfo.KEY_TYPES.get(key);

        if (type != null && type.intValue() != 1) {
            ErrorHelper.report(
                    StringUtils.concat("The ", key, " key cannot be used to put a String")
            );
            return;
        }

        ((Bundle) target).putCharSequence(key, value);
    }

    /**
     * Same type-1 check as putString.
     */
    public final void putText(CharSequence text, String key) {
        Integer type = (Integer) MetadataInfo.KEY_TYPES.get(key);

        if (type != null && type.intValue() != 1) {
            ErrorHelper.report(
                    StringUtils.concat("The ", key, " key cannot be used to put a CharSequence")
            );
            return;
        }

        ((Bundle) target).putCharSequence(key, text);
    }

    // A failure sink for an owner holding a FailureHandler; no interface of this tree declares it.
    public final void reportError(Exception exception) {
        ((FailureHandler) target).handle(exception);
    }

    /**
     * target is a MediaBrowserService.Result. Each Parcel is rewound to position 0 before it is
     * read, then recycled, so callers must not reuse it. Input that is neither a list nor a
     * Parcel, null included, sends a null result.
     */
    public final void sendResult(Object patterns) {
        MediaBrowserService.Result result = (MediaBrowserService.Result) target;

        if (patterns instanceof List) {
            List list = (List) patterns;
            ArrayList arrayList = new ArrayList(list.size());

            Iterator it = list.iterator();
            while (it.hasNext()) {
                Parcel parcel = (Parcel) it.next();
                parcel.setDataPosition(0);
                MediaBrowser.MediaItem item = (MediaBrowser.MediaItem) MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel);
                arrayList.add(item);
                parcel.recycle();
            }

            result.sendResult(arrayList);
            return;
        }

        if (patterns instanceof Parcel) {
            Parcel parcel2 = (Parcel) patterns;
            parcel2.setDataPosition(0);
            MediaBrowser.MediaItem mediaItem = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel2);
            result.sendResult(mediaItem);
            parcel2.recycle();
            return;
        }

        result.sendResult(null);
    }

    // Left out: onEventFailure, an Ion-style loader failure hand-off (LoadTask, which nothing creates); moved to src/main/leftout/unnamed/AuthSessionManager.txt

    @Override
    public final void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu, boolean model) {
        // The boolean argument is ignored; only the menu is passed on.
        MenuDelegate target = (MenuDelegate) this.target;
        target.onMenuClosed(menu);
    }

    @Override
    public final boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder menu) {
        // Returns true even when the window has no callback, so opening the submenu always counts
        // as handled.
        Window.Callback callback = ((MenuDelegate) target).window.getCallback();
        if (callback == null) {
            return true;
        }

        callback.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        DrawerLayout dl = (DrawerLayout) target;
        // Closes the drawer with animation only when it is open and not locked open (2 is
        // DrawerLayout.LOCK_MODE_LOCKED_OPEN); otherwise the command is reported as not handled.
        if (dl.isDrawerOpen(view) && dl.getDrawerLockMode(view) != 2) {
            dl.closeDrawer(view, true);
            return true;
        }
        return false;
    }

    // Left out: writeTo, protobuf-lite's group field writer (protobuf internals; nothing calls it); moved to src/main/leftout/unnamed/AuthSessionManager.txt

    @Override
    public final void onResult(JSONObject json) {
        // Kind 7 hands the JSON to AuthActivity's UI thread through SwitchTask 23. Every other
        // kind updates PlayerActivity directly on the calling thread.
        switch (kind) {
            case 7:
                AuthActivity instance = (AuthActivity) target;
                instance.runOnUiThread(new SwitchTask(this, json, (byte) 23));
                break;
            default:
                PlayerActivity instance2 = (PlayerActivity) target;
                instance2.updateOnlineCount(json);
                instance2.scheduleIdleHide();
                break;
        }
    }

    @Override
    public final void onError(String message) {
        switch (kind) {
            case 7:
                AuthActivity instance = (AuthActivity) target;
                instance.runOnUiThread(new SwitchTask(this, message, (byte) 24));
                break;
            case 19:
                ServiceHolder3 instance2 = (ServiceHolder3) target;
                // Kind 19 replaces an empty or null message with the network error key before
                // passing it on.
                String errorMessage = TextUtils.isEmpty(message) ? "vod_sources_network_error" : message;
                instance2.onError(errorMessage);
                break;
            default:
                PlayerActivity instance3 = (PlayerActivity) target;
                // For the player, a concurrent stream limit error runs PlayerAction 8 on the UI
                // thread; any other error only reschedules the idle hide.
                if (!PlayerActivity.isConcurrentStreamLimitError(message)) {
                    instance3.scheduleIdleHide();
                } else {
                    instance3.runOnUiThread(new PlayerAction(instance3, (byte) 8));
                }
                break;
        }
    }

    @Override
    public final void onJsonReceived(JSONObject json) {
        ((ProtocolHandler) target).f(json);
    }

    @Override
    public final void onStringResponse(String list) {
        ServiceHolder3 serviceHolder3 = (ServiceHolder3) target;
        try {
            Gson proxyHandler = new Gson();
            EpisodeSources serviceInfoResponse =
                    (EpisodeSources) proxyHandler.fromJson(list, TypeToken.get(EpisodeSources.class));
            // A null response or a null sources list becomes an empty list, so onSources always
            // receives a list.
            List items = (serviceInfoResponse == null || serviceInfoResponse.getSources() == null) ? Collections.emptyList() : serviceInfoResponse.getSources();
            serviceHolder3.onSources(items);
        } catch (Exception e) {
            // An exception thrown by onSources itself is also caught here and reported as a parse
            // error.
            serviceHolder3.onError("vod_sources_parse_error");
        }
    }

    /**
     * Kind 19: a failed sources fetch. A stale cached body still stands in for the answer; without
     * one the failure goes to onError, which reports the generic network error key.
     */
    @Override
    public final void handleError(VolleyError error, int statusCode, String staleBody) {
        if (!TextUtils.isEmpty(staleBody)) {
            onStringResponse(staleBody);
            return;
        }
        // The empty message makes onError's kind 19 branch substitute the network error key; under
        // any other kind it goes to that kind's target instead.
        onError("");
    }

    /**
     * Reports a fixed parse error key to the ProtocolHandler target whenever this callback
     * finishes.
     */
    @Override
    public final void onFinished() {
        ((ProtocolHandler) target).onError("page_section_items_parse_error");
    }

    // Left out: onFailure(Call, IOException), an okhttp callback into a missing ResultFuture (no app code uses this role); moved to src/main/leftout/unnamed/AuthSessionManager.txt

    // Left out: onResponse(Call, Response), the same okhttp role; moved to src/main/leftout/unnamed/AuthSessionManager.txt
}
