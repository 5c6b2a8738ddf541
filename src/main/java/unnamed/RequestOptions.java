package unnamed;

import com.google.firebase.components.ComponentContainer;
import android.content.Context;
import android.os.BadParcelableException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.IOException;
import java.net.ProtocolException;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many unrelated interfaces. createExtractors, isValid, evaluate and
 * constructPrimitive choose their behaviour from variant, so the tag given to the constructor must
 * match the role the instance is used in.
 */
public final class RequestOptions implements ContextValueExtractor, AuthCallback, Continuation, Id3Decoder.FramePredicate, JsonResponseConsumer, FetchCallback { // the Tink/extractor/topic roles are left out below
    public final byte variant;

    public RequestOptions(byte tag) {
        this.variant = tag;
    }

    /**
     * target is ignored; only the tag is kept.
     */
    public RequestOptions(Object target, byte tag) {
        this.variant = tag;
    }

    /**
     * Always throws; never returns.
     */
    public static void throwOverflow() {
        throw new BadParcelableException("Overflow in the size of parcelable");
    }

    public static void throwStateError(Object obj, Object obj2, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalArgument(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    /**
     * The checked IOException leaves through sneakyThrow, so callers need not declare it.
     */
    public static void throwIoException(String str) {
        try {
            throw new IOException(str);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * A malformed zip archive (ReflectUtils' zip reader): the message leaves as an IOException; never returns.
     */
    public static void fail(String message) {
        throwIoException(message);
    }

    public static void throwRuntime(Throwable th) {
        throw new RuntimeException(th);
    }

    public static void throwIllegalState(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    /**
     * Same as throwIoException, for ProtocolException.
     */
    public static void throwProtocolException(String str) {
        try {
            throw new ProtocolException(str);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwIoWithValue(Object obj, String str) throws IOException {
        throw new IOException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalArgumentWithQuote(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append('\"');
        throw new IllegalArgumentException(sb.toString());
    }

    // Left out: parseParameters, a Tink HMAC parameters parser (Tink internals); moved to src/main/leftout/unnamed/RequestOptions.txt

    // Left out: createExtractors, a media3 extractors-factory copy (missing extractor classes); moved to src/main/leftout/unnamed/RequestOptions.txt

    /**
     * A null installer name yields an empty string; spaces and slashes become underscores (the form
     * Firebase puts in its user agent).
     */
    @Override
    public final String extract(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
    }

    /**
     * Only logs at debug level; the result is not acted on.
     */
    @Override
    public final void onPurchasesChecked(boolean obj, String str) {
        StringBuilder sb = new StringBuilder("Local billing refreshed before server sync. premium=");
        sb.append(obj);
        sb.append(", error=");
        sb.append(str);
        Log.d("GooglePlaySyncManager", sb.toString());
    }

    // Left out: serializeParameters, a Tink HMAC parameters serializer (Tink internals); moved to src/main/leftout/unnamed/RequestOptions.txt

    /**
     * Variant 13 treats null or empty input as an empty object and accepts any parseable JSON.
     * Variant 15 needs success true and an items array; all others need success true and a
     * sections array. A missing success counts as false. Malformed JSON throws JSONException
     * instead of returning false.
     */
    @Override
    public final boolean isValid(String str) throws JSONException {
        switch (this.variant) {
            case 13:
                // The object is built only so that invalid JSON throws.
                JSONObject jSONObject = new JSONObject(TextUtils.isEmpty(str) ? "{}" : str);
                return true;
            case 15:
                JSONObject jSONObject2 = new JSONObject(str);
                return jSONObject2.optBoolean("success", false) && jSONObject2.optJSONArray("items") != null;
            default:
                JSONObject jSONObject3 = new JSONObject(str);
                return jSONObject3.optBoolean("success", false) && jSONObject3.optJSONArray("sections") != null;
        }
    }

    // Left out: parseKey, a Tink HMAC key parser (Tink internals); moved to src/main/leftout/unnamed/RequestOptions.txt

    /**
     * Variant 28 always returns false. Otherwise, with i equal to 2, three ids are compared
     * against 80, 73, 67; for any other i, four are compared against 65, 80, 73, 67. The result is
     * false only on an exact match.
     */
    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        switch (this.variant) {
            case 28:
                return false;
            default:
                if (i == 2) {
                    return i2 != 80 || i3 != 73 || i4 != 67;
                }
                return i2 != 65 || i3 != 80 || i4 != 73 || i5 != 67;
        }
    }

    // Left out: constructPrimitive, a Tink HMAC primitive constructor (Tink internals); moved to src/main/leftout/unnamed/RequestOptions.txt

    // Left out: create, a Tink HMAC key serializer (Tink internals); moved to src/main/leftout/unnamed/RequestOptions.txt

    /**
     * Only casts; an argument that is not a JSONObject throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
    }

    // Left out: createComponent, a Firebase Installations component factory (a private registrar lambda); moved to src/main/leftout/unnamed/RequestOptions.txt

    /**
     * Bundle keys are checked in a fixed order: registration_id, then unregistered, then error.
     * The first one present wins.
     */
    @Override
    public final Object then(Task task) throws IOException {
        // getResult rethrows an IOException failure of the task as is; other failures arrive
        // wrapped by the task library.
        BaseBundle result = (Bundle) ((Task<?>) task).getResult(IOException.class);
        if (result != null) {
            String registrationId = result.getString("registration_id");
            if (registrationId != null) {
                return registrationId;
            }
            String unregistered = result.getString("unregistered");
            if (unregistered != null) {
                return unregistered;
            }
            String error = result.getString("error");
            // Error "RST" becomes INSTANCE_ID_RESET; any other error string is thrown as the
            // IOException message.
            if (!"RST".equals(error)) {
                if (error != null) {
                    throwIoException(error);
                    return null;
                }
                // A bundle with none of the three keys is logged with a stack trace and then
                // treated like a missing result.
                Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                throwIoException("SERVICE_NOT_AVAILABLE");
                return null;
            }
            throwIoException("INSTANCE_ID_RESET");
            return null;
        }
        throwIoException("SERVICE_NOT_AVAILABLE");
        return null;
    }

    // Left out: then(Object), a Firebase Messaging topic-subscribe continuation (Firebase internals); moved to src/main/leftout/unnamed/RequestOptions.txt

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns. The RuntimeException return type lets callers write throw
        // sneakyThrow(th), so the compiler treats that path as ended.
        throw (T) thrown;
    }
}
