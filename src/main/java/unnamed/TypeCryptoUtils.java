/*
 * Static helpers grouped in one holder: the class initializer builds the ChaCha20-Poly1305
 * parameter and key serializer and parser pairs, and the remaining methods keep no state of their
 * own. The reflection helpers feed each other: isAssignableFrom asks canRequestAds for the generic
 * form of a supertype as seen from a raw class, then lets resolve replace type variables with the
 * context's arguments, while toRequestURL, getRawClass2 and the two-Type toViaCollectionList
 * canonicalize, strip and compare types. Other groups cover Set equality, hashing, bulk removal
 * and filtered views; hex and UTF-8 length encoding; paywall and ad-consent checks; Keystore key
 * generation; and URI query cleanup.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;

import com.google.android.material.appbar.MaterialToolbar;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

import javax.crypto.KeyGenerator;

import org.json.JSONObject;

public abstract class TypeCryptoUtils {
    /**
     * Shared zero-length array; resolve uses it as the lower bounds of a rebuilt upper-bounded
     * wildcard.
     */
    public static final Type[] EMPTY_TYPES = new Type[0];
    public static final TagValue NULL_TAG = new TagValue((byte) 14);
    public static final TypeTag VOID_TAG = new TypeTag((byte) 29);
    public static final ParamsSerializer CHACHA_KEY_MANAGER;
    public static final ParamsParser LEGACY_KEY_TYPE;
    public static final KeyObjectSerializer GENERIC_KEY_TYPE;
    public static final KeyObjectParser ANY_KEY_TYPE;

    static {
        // Serializers are keyed by the Java class they write (ChaChaParameters, ChaChaKey) and
        // parsers by the key type URL string they read, with both parsers using the same URL; the
        // byte codes are handed to the function objects as given.
        Class<ChaChaParameters> parametersClass = ChaChaParameters.class;
        ProtoCodecFunction parametersFunction = new ProtoCodecFunction((byte) 27);
        CHACHA_KEY_MANAGER = new ParamsSerializer(parametersClass, parametersFunction);
        ProtoParseFunction parseFunction = new ProtoParseFunction((byte) 28);
        LEGACY_KEY_TYPE = new ParamsParser("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", parseFunction);
        Class<ChaChaKey> keyClass = ChaChaKey.class;
        ProtoKeyFunction keyFunction = new ProtoKeyFunction((byte) 27);
        GENERIC_KEY_TYPE = new KeyObjectSerializer(keyClass, keyFunction);
        ProtoCodecFunction keyParseFunction = new ProtoCodecFunction((byte) 28);
        ANY_KEY_TYPE = new KeyObjectParser("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", keyParseFunction);
    }

    /**
     * Builds "[a, b]" style text for count elements starting at objArr[offset]; an element
     * identical to selfCollection prints as "(this Collection)" so a collection holding itself
     * does not recurse into its own toString. Example: ["x", self] with offset 0 and count 2 gives
     * "[x, (this Collection)]". The capacity count * 3 + 2 is only a starting size, and indexes
     * past the array end throw ArrayIndexOutOfBoundsException.
     */
    public static final String rangeToString(Object[] objArr, int offset, int count, SelfCollection selfCollection) {
        StringBuilder sb = new StringBuilder((count * 3) + 2);
        sb.append("[");
        for (int index = 0; index < count; index++) {
            if (index > 0) {
                sb.append(", ");
            }
            Object obj = objArr[offset + index];
            if (obj == selfCollection) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String typeToString(Type type) {
        // Classes print via getName (for example "java.lang.String", or "[I" for int[]); every
        // other Type kind uses its own toString.
        if (type instanceof Class<?>) {
            Class<?> cls = (Class<?>) type;
            return cls.getName();
        }
        return type.toString();
    }

    // Counts the UTF-8 encoded length; falls back to the JDK encoder on an unpaired surrogate.
    public static int utf8Length(String str) {
        // total starts at one byte per char and the loops below add the extra bytes of non-ASCII
        // chars. Example: "é€" has length 2, é (U+00E9) adds 1 and € (U+20AC) adds 2, giving 5.
        int length = str.length();
        int index = 0;
        // Skips the leading ASCII run, which needs no adjustment.
        while (index < length && str.charAt(index) < 128) {
            index++;
        }
        int total = length;
        while (index < length) {
            char charAt = str.charAt(index);
            if (charAt < 2048) {
                // (127 - c) >>> 31 takes the sign bit of the difference: 1 when c is 128..2047, a
                // two-byte char, and 0 when c is ASCII.
                total += (127 - charAt) >>> 31;
                index++;
                continue;
            }
            // From the first char at or above 2048 the inner loop handles every remaining char,
            // later ASCII and two-byte ones included, so the outer loop breaks once it finishes.
            int extra;
            try {
                int fullLength = str.length();
                extra = 0;
                while (index < fullLength) {
                    char current = str.charAt(index);
                    if (current < 2048) {
                        extra += (127 - current) >>> 31;
                    } else {
                        // Chars from 2048 up take three bytes; a valid surrogate pair gets these 2
                        // extras on its high half and skips the low half, so the pair totals 2 + 2
                        // = 4 bytes.
                        extra += 2;
                        if ('\ud800' <= current && current <= '\udfff') {
                            // codePointAt returns the char itself when it is a high surrogate
                            // without a following low one, or a low surrogate met at this index,
                            // so a value below 65536 marks an unpaired surrogate.
                            if (Character.codePointAt(str, index) < 65536) {
                                throw new UnpairedSurrogateException("Unpaired surrogate at index " + index + " of " + fullLength);
                            }
                            index++;
                        }
                    }
                    index++;
                }
            } catch (UnpairedSurrogateException unused) {
                // The UTF-8 encoder substitutes replacement bytes for the lone surrogate, so the
                // length of its output is returned instead of the count.
                byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
                return bytes.length;
            }
            total += extra;
            break;
        }
        // total can only drop below length if the int sum wrapped past Integer.MAX_VALUE; the
        // message adds 2^32 to show the intended length.
        if (total >= length) {
            return total;
        }
        Failures.fail(MessageFormats.prefixed(total + 4294967296L, "UTF-8 length does not fit in int: "));
        return 0;
    }

    /**
     * TYPE_B and TYPE_D both become VARIANT_B. Any other value, null included, throws
     * GeneralSecurityException carrying the value's String.valueOf text.
     */
    public static OutputPrefix getOutputPrefixName2(OutputPrefixTypeEnum outputPrefixType) throws GeneralSecurityException {
        if (outputPrefixType == OutputPrefixTypeEnum.TYPE_A) {
            return OutputPrefix.VARIANT_A;
        }
        if (outputPrefixType == OutputPrefixTypeEnum.TYPE_B || outputPrefixType == OutputPrefixTypeEnum.TYPE_D) {
            return OutputPrefix.VARIANT_B;
        }
        if (outputPrefixType == OutputPrefixTypeEnum.TYPE_C) {
            return OutputPrefix.VARIANT_C;
        }
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + String.valueOf(outputPrefixType));
    }

    /**
     * Reverse mapping; VARIANT_B always serializes as TYPE_D, so a TYPE_B value read by
     * getOutputPrefixName2 comes back as TYPE_D.
     */
    public static OutputPrefixTypeEnum fromOutputPrefix(OutputPrefix variant) throws GeneralSecurityException {
        if (variant == OutputPrefix.VARIANT_A) {
            return OutputPrefixTypeEnum.TYPE_A;
        }
        if (variant != OutputPrefix.VARIANT_B) {
            if (variant == OutputPrefix.VARIANT_C) {
                return OutputPrefixTypeEnum.TYPE_C;
            }
            throw new GeneralSecurityException("Unable to serialize variant: " + String.valueOf(variant));
        }
        return OutputPrefixTypeEnum.TYPE_D;
    }

    public static DecoratedExecutorService decorate(ExecutorService executorService) {
        // The DecoratedExecutorService check comes first so an already decorated service is
        // returned as is rather than wrapped again; scheduled services get
        // ScheduledExecutorDecorator, all others ExecutorServiceDecorator.
        if (executorService instanceof DecoratedExecutorService) {
            return (DecoratedExecutorService) executorService;
        }
        if (executorService instanceof ScheduledExecutorService) {
            return new ScheduledExecutorDecorator((ScheduledExecutorService) executorService);
        }
        return new ExecutorServiceDecorator(executorService);
    }

    public static void checkNotNull(Object object, String message) {
        if (object != null) {
            return;
        }
        Failures.fail(message);
    }

    public static final void logAsync(Level level, Executor executor, Exception exception, String message, Object... args) {
        // The log record is built on the calling thread and the current trace span is captured
        // here, so the task the executor runs later is a ContextualRunnable carrying that span and
        // a fresh RunState.
        LogRecordAction action = new LogRecordAction(level, exception, message, args, (byte) 14, false);
        int marker = TraceConfig.mode;
        TraceSpan span = TraceSpans.current();
        RunState state = new RunState();
        executor.execute(new ContextualRunnable(state, span, action, (byte) 7));
    }

    public static int adFormatOrdinal(String name) {
        // The lower-cased "app_open_ad" matches regardless of case (for example "App_Open_Ad"
        // gives 6); every other name must match an upper-case constant exactly, so "banner" falls
        // through to Failures.fail with the name appended.
        String lowerName = name.toLowerCase(Locale.ROOT);
        if (lowerName.equals("app_open_ad")) {
            return 6;
        }
        if (name != null) {
            if (name.equals("UNKNOWN")) {
                return 1;
            }
            if (name.equals("BANNER")) {
                return 2;
            }
            if (name.equals("INTERSTITIAL")) {
                return 3;
            }
            if (name.equals("NATIVE")) {
                return 4;
            }
            if (name.equals("REWARDED")) {
                return 5;
            }
            if (name.equals("APP_OPEN")) {
                return 6;
            }
            if (name.equals("REWARDED_INTERSTITIAL")) {
                return 7;
            }
            if (name.equals("SWIPEABLE_INTERSTITIAL")) {
                return 8;
            }
            if (name.equals("PICTURE_IN_PICTURE")) {
                return 9;
            }
            if (name.equals("SQUEEZEBACK")) {
                return 10;
            }
            Failures.fail("No enum constant ads_mobile_sdk.oc.".concat(name));
        } else {
            ErrorHelper.failNull("Name is null");
        }
        return 0;
    }

    public static int hashString(String str, int seed) {
        // Passes the seed first and 31 second to StringHash.compute and returns its result
        // unchanged.
        return StringHash.compute(seed, 31, str);
    }

    public static int errorCodeFromResult(Result3 result) {
        // requireNonNull throws NullPointerException for null input. Mapping: u21 gives 1, v21
        // gives 3, n21 gives 5 when its c is a CancellationException and 6 otherwise, p21 gives 4
        // for N() == 7 and 2 for N() == 3; every other p21 code and every other subtype gives 7.
        Result3 result2 = (Result3) Objects.requireNonNull(result);
        if (result2 instanceof ads_mobile_sdk.u21) {
            return 1;
        }
        if (result2 instanceof ads_mobile_sdk.v21) {
            return 3;
        }
        if (result2 instanceof ads_mobile_sdk.n21) {
            return ((ads_mobile_sdk.n21) result2).c instanceof CancellationException ? 5 : 6;
        }
        if (result2 instanceof ads_mobile_sdk.p21) {
            int code = ((ads_mobile_sdk.p21) result2).c.N();
            if (code != 7) {
                if (code == 3) {
                    return 2;
                }
            } else {
                return 4;
            }
        }
        return 7;
    }

    public static boolean adFormatFromName(Context context) {
        // Returns false for a null context or one that AppChecks.eligible rejects; otherwise
        // reports the consent information's canRequestAds for the application context.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (AppChecks.eligible(applicationContext)) {
                return AdsConsentInfo.get(applicationContext.getApplicationContext()).consentInformation.canRequestAds();
            }
        }
        return false;
    }

    public static boolean paywall(PlayerActivity activity) {
        // Checks run in a fixed order and the first match decides: no access token or a guest
        // device gives true; blockedForOrg gives false; a valid server sync with
        // server_has_any_paid set gives false; a locally premium state gives false. Only then are
        // the two stored JSON objects consulted.
        Context applicationContext = activity.getApplicationContext();
        AuthSessionManager authSessionManager = new AuthSessionManager(applicationContext);
        if (!authSessionManager.hasAccessToken() || authSessionManager.isDeviceGuest()) {
            return true;
        }
        if (AppChecks.blockedForOrg(applicationContext)) {
            return false;
        }
        PremiumStateManager premiumStateManager = new PremiumStateManager(applicationContext, (byte) 3);
        if (premiumStateManager.isServerSyncValid() && ((SharedPreferences) premiumStateManager.secondary).getBoolean("server_has_any_paid", false)) {
            return false;
        }
        if (premiumStateManager.isPremium()) {
            return false;
        }
        JSONObject summary = authSessionManager.readJson("user_auth_subscription_summary_json");
        JSONObject capabilities = authSessionManager.readJson("user_auth_capabilities_json");
        // True only when neither JSON reports any premium flag and at least one reports an
        // explicit false paid flag. Example: summary {"has_any_active_subscription": false} with
        // no capabilities stored gives true; with both missing, hasPaidSubscription is false for
        // each and the result is false.
        return !hasAnyPremium(summary) && !hasAnyPremium(capabilities) && (hasPaidSubscription(summary) || hasPaidSubscription(capabilities));
    }

    public static Type toRequestURL(Type type) {
        // Array classes are rebuilt recursively as GenericArrayTypeImpl, so int[][] becomes a
        // generic array of a generic array whose innermost component is int.class; plain classes
        // and type variables return unchanged.
        if (type instanceof Class) {
            Class cls = (Class) type;
            if (cls.isArray()) {
                return new GenericArrayTypeImpl(toRequestURL(cls.getComponentType()));
            }
            return cls;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            // getRawType is cast to Class, so a parameterized type whose raw type is some other
            // Type throws ClassCastException.
            return new ParameterizedTypeImpl(parameterizedType.getOwnerType(), (Class) parameterizedType.getRawType(), parameterizedType.getActualTypeArguments());
        } else if (type instanceof GenericArrayType) {
            GenericArrayType genericArrayType = (GenericArrayType) type;
            return new GenericArrayTypeImpl(genericArrayType.getGenericComponentType());
        } else if (!(type instanceof WildcardType)) {
            return type;
        } else {
            WildcardType wildcardType = (WildcardType) type;
            return new WildcardTypeImpl(wildcardType.getUpperBounds(), wildcardType.getLowerBounds());
        }
    }

    public static void checkNotPrimitive(Type type) {
        // Only primitive Class objects fail: int.class is rejected, while Integer.class and every
        // non-Class Type pass.
        if ((type instanceof Class) && ((Class) type).isPrimitive()) {
            Failures.fail("Primitive type is not allowed");
        }
    }

    public static BufferReader size(byte[] src, int offset, int end) {
        // The third argument goes to wrap as a length, so the slice covers src[offset] through
        // src[offset + end - 1]. Example: offset 2 and end 3 give bytes 2, 3 and 4, with the
        // slice's index 0 at src[2]. wrap throws IndexOutOfBoundsException when offset + end
        // exceeds src.length.
        ByteBuffer buf = ByteBuffer.wrap(src, offset, end).slice();
        return new BufferReader(buf, (byte) 4);
    }

    public static byte[] hexToBytes(String hex) {
        // An odd length fails before any parsing; an empty string yields an empty array.
        if (hex.length() % 2 == 0) {
            byte[] bytes = new byte[hex.length() / 2];
            int i = 0;
            while (i < bytes.length) {
                // Character.digit accepts upper and lower case, so "0aFf" gives {0x0a, (byte)
                // 0xff}; any other char returns -1 and fails the whole call.
                int high = Character.digit(hex.charAt(i << 1), 16);
                int low = Character.digit(hex.charAt((i << 1) + 1), 16);
                if (high == -1 || low == -1) {
                    Failures.fail("input is not hexadecimal");
                    return null;
                }
                // The high nibble is shifted left four bits before the low one is added; the byte
                // cast maps 255 to -1.
                bytes[i] = (byte) ((high << 4) + low);
                i++;
            }
            return bytes;
        }
        Failures.fail("Expected a string of even length");
        return null;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            // b & 255 turns negative bytes into 128..255 before splitting into nibbles, so (byte)
            // -1 becomes 255 and prints "ff". Output is lower-case, two chars per byte.
            ret.append("0123456789abcdef".charAt((b & 255) / 16));
            ret.append("0123456789abcdef".charAt((b & 255) % 16));
        }
        return ret.toString();
    }

    public static boolean toViaCollectionList(Type from, Type to) {
        // Identity short-cuts first; otherwise types compare structurally by kind, and mismatched
        // kinds give false, so int[] as a Class never equals a GenericArrayType of int.
        if (from == to) {
            return true;
        }
        if (from instanceof Class) {
            return from.equals(to);
        }
        if (from instanceof ParameterizedType) {
            if (!(to instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType fromParametrized = (ParameterizedType) from;
            ParameterizedType toParametrized = (ParameterizedType) to;
            return Objects.equals(fromParametrized.getOwnerType(), toParametrized.getOwnerType()) && fromParametrized.getRawType().equals(toParametrized.getRawType()) && Arrays.equals(fromParametrized.getActualTypeArguments(), toParametrized.getActualTypeArguments());
        } else if (from instanceof GenericArrayType) {
            if (!(to instanceof GenericArrayType)) {
                return false;
            }
            GenericArrayType fromArrayType = (GenericArrayType) from;
            GenericArrayType toArrayType = (GenericArrayType) to;
            return toViaCollectionList(fromArrayType.getGenericComponentType(), toArrayType.getGenericComponentType());
        } else if (from instanceof WildcardType) {
            if (!(to instanceof WildcardType)) {
                return false;
            }
            WildcardType fromWildcardType = (WildcardType) from;
            WildcardType toWildcardType = (WildcardType) to;
            return Arrays.equals(fromWildcardType.getUpperBounds(), toWildcardType.getUpperBounds()) && Arrays.equals(fromWildcardType.getLowerBounds(), toWildcardType.getLowerBounds());
        } else if (!(from instanceof TypeVariable)) {
            return false;
        } else {
            if (!(to instanceof TypeVariable)) {
                return false;
            }
            TypeVariable<?> fromTypeVariable = (TypeVariable) from;
            TypeVariable<?> toTypeVariable = (TypeVariable) to;
            // Type variables match when they share the same declaring class, method or constructor
            // and the same name.
            return Objects.equals(fromTypeVariable.getGenericDeclaration(), toTypeVariable.getGenericDeclaration()) && fromTypeVariable.getName().equals(toTypeVariable.getName());
        }
    }

    public static boolean node(Set set, Object object) {
        // Follows the Set.equals contract: same size and this set containing every element of the
        // other.
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set set2 = (Set) object;
            try {
                if (set.size() != set2.size() || !set.containsAll(set2)) {
                    return false;
                }
                return true;
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean hasPaidSubscription(JSONObject object) {
        // opt returns null for missing keys and only a Boolean FALSE value matches, so a string
        // "false" does not count. Because && binds tighter than ||, the test reads: either of the
        // first two keys is explicitly false, or both vip keys are explicitly false.
        if (object != null) {
            Boolean no = Boolean.FALSE;
            if (no.equals(object.opt("has_any_active_subscription")) || no.equals(object.opt("has_any_paid_subscription"))
                    || no.equals(object.opt("has_vip")) && no.equals(object.opt("has_vip_plus"))) {
                return true;
            }
        }
        return false;
    }

    public static SortedSetWrapper filterSet(Set set, ElementFilter filter) {
        // When the input is already a SortedSetWrapper, its existing filter and the new one are
        // merged into one AllOfFilter over the wrapper's delegate, existing filter first, so views
        // do not stack. Other sorted inputs get a SortedSetView, unsorted ones a SortedSetWrapper.
        if (set instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) set;
            if (sortedSet instanceof SortedSetWrapper) {
                SortedSetWrapper wrapper = (SortedSetWrapper) sortedSet;
                ElementFilter existingFilter = wrapper.comparator;
                Objects.requireNonNull(existingFilter);
                List filters = Arrays.asList(new ElementFilter[]{existingFilter, filter});
                return new SortedSetView((SortedSet) wrapper.delegate, new AllOfFilter(filters));
            }
            return new SortedSetView(sortedSet, filter);
        } else if (set instanceof SortedSetWrapper) {
            SortedSetWrapper wrapper2 = (SortedSetWrapper) set;
            ElementFilter existingFilter2 = wrapper2.comparator;
            Objects.requireNonNull(existingFilter2);
            List filters2 = Arrays.asList(new ElementFilter[]{existingFilter2, filter});
            return new SortedSetWrapper((Set) wrapper2.delegate, new AllOfFilter(filters2));
        } else {
            // getClass() here only forces a NullPointerException for a null set.
            set.getClass();
            return new SortedSetWrapper(set, filter);
        }
    }

    public static void generateGcmKey(String str) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            NoSuchProviderException {
        // Creates a 256-bit AES key for encryption and decryption in the Android Keystore under
        // alias str, limited to GCM mode without padding; the key stays in the keystore and
        // nothing is returned.
        KeyGenParameterSpec keyGenParams = new KeyGenParameterSpec
                .Builder(str, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(256)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build();
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(keyGenParams);
        keyGenerator.generateKey();
    }

    public static Type canRequestAds(Type subtype, Class rawSupertype, Class superclass) {
        // Finds the generic form of superclass in the supertype hierarchy of rawSupertype,
        // returning subtype unchanged when the two classes are equal. Example: rawSupertype
        // ArrayList and superclass List give List<E>, E being ArrayList's own variable.
        if (superclass == rawSupertype) {
            return subtype;
        }
        Class subtypeInterface;
        if (superclass.isInterface()) {
            Class[] interfaceClass = rawSupertype.getInterfaces();
            int length = interfaceClass.length;
            for (int i = 0; i < length; i++) {
                // getInterfaces and getGenericInterfaces list interfaces in the same declaration
                // order, so index i picks the generic form of the matched interface; an indirect
                // match recurses with that interface as the new raw type.
                if (interfaceClass[i] == superclass) {
                    return rawSupertype.getGenericInterfaces()[i];
                }
                if (superclass.isAssignableFrom(interfaceClass[i])) {
                    return canRequestAds(rawSupertype.getGenericInterfaces()[i], interfaceClass[i], superclass);
                }
            }
        }
        if (!rawSupertype.isInterface()) {
            // Walks the class chain upward; each step returns the generic superclass on a direct
            // match, recurses into an ancestor that reaches superclass, or moves up one level,
            // stopping at Object.
            while (rawSupertype != Object.class) {
                subtypeInterface = rawSupertype.getSuperclass();
                if (subtypeInterface == superclass) {
                    return rawSupertype.getGenericSuperclass();
                }
                if (superclass.isAssignableFrom(subtypeInterface)) {
                    return canRequestAds(rawSupertype.getGenericSuperclass(), subtypeInterface, superclass);
                }
                rawSupertype = subtypeInterface;
            }
        }
        // When no path is found the raw superclass itself is returned, so resolve sees no
        // ParameterizedType and leaves the variable unresolved.
        return superclass;
    }

    // Resolves the type variables in toResolve against the given context type; visited guards against cycles.
    public static Type resolve(Type context, Class contextRawType, Type toResolve, HashMap visited) {
        // firstVariable remembers the first type variable met so the final result can be cached
        // under it at the end.
        TypeVariable firstVariable = null;
        TypeVariable typeVariable;
        outer:
        do {
            // Non-variable types are rebuilt only when a nested part changed, so an already
            // resolved type comes back as the same instance; each branch ends at the break below.
            if (!(toResolve instanceof TypeVariable)) {
                if (toResolve instanceof Class && ((Class) toResolve).isArray()) {
                    Class original = (Class) toResolve;
                    Class componentType = original.getComponentType();
                    Type newComponentType = resolve(context, contextRawType, componentType, visited);
                    toResolve = Objects.equals(componentType, newComponentType) ? original : new GenericArrayTypeImpl(newComponentType);
                } else if (toResolve instanceof GenericArrayType) {
                    GenericArrayType genericArrayType = (GenericArrayType) toResolve;
                    Type genericComponentType = genericArrayType.getGenericComponentType();
                    Type newComponentType = resolve(context, contextRawType, genericComponentType, visited);
                    if (!Objects.equals(genericComponentType, newComponentType)) {
                        toResolve = new GenericArrayTypeImpl(newComponentType);
                    }
                } else if (toResolve instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) toResolve;
                    Type ownerType = parameterizedType.getOwnerType();
                    Type newOwnerType = resolve(context, contextRawType, ownerType, visited);
                    boolean ownerUnchanged = Objects.equals(newOwnerType, ownerType);
                    Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                    int length = actualTypeArguments.length;
                    boolean changed = false;
                    for (int i = 0; i < length; i++) {
                        Type resolvedArgument = resolve(context, contextRawType, actualTypeArguments[i], visited);
                        if (!Objects.equals(resolvedArgument, actualTypeArguments[i])) {
                            if (!changed) {
                                // The argument array is cloned on the first change only, so the
                                // array from getActualTypeArguments is not written to and
                                // unchanged types allocate nothing.
                                actualTypeArguments = (Type[]) actualTypeArguments.clone();
                                changed = true;
                            }
                            actualTypeArguments[i] = resolvedArgument;
                        }
                    }
                    if (!ownerUnchanged || changed) {
                        Class rawType = (Class) parameterizedType.getRawType();
                        toResolve = new ParameterizedTypeImpl(newOwnerType, rawType, actualTypeArguments);
                    }
                } else if (toResolve instanceof WildcardType) {
                    WildcardType wildcardType = (WildcardType) toResolve;
                    Type[] lowerBounds = wildcardType.getLowerBounds();
                    Type[] upperBounds = wildcardType.getUpperBounds();
                    // A single lower bound takes priority and yields ? super X with upper bound
                    // Object; if X resolved to a wildcard, its own bounds are taken over so
                    // wildcards are not nested.
                    if (lowerBounds.length == 1) {
                        Type lowerBound = resolve(context, contextRawType, lowerBounds[0], visited);
                        if (lowerBound != lowerBounds[0]) {
                            Type[] bounds = lowerBound instanceof WildcardType ? ((WildcardType) lowerBound).getLowerBounds()
                                    : new Type[]{lowerBound};
                            toResolve = new WildcardTypeImpl(new Type[]{Object.class}, bounds);
                        }
                    } else if (upperBounds.length == 1) {
                        Type upperBound = resolve(context, contextRawType, upperBounds[0], visited);
                        if (upperBound != upperBounds[0]) {
                            Type[] bounds = upperBound instanceof WildcardType ? ((WildcardType) upperBound).getUpperBounds()
                                    : new Type[]{upperBound};
                            toResolve = new WildcardTypeImpl(bounds, EMPTY_TYPES);
                        }
                    }
                }
                break;
            }
            typeVariable = (TypeVariable) toResolve;
            Type previouslyResolved = (Type) visited.get(typeVariable);
            Class<Void> inProgress = void.class;
            // void.class marks a variable whose resolution is in progress; meeting it again
            // returns the variable unresolved, which breaks cycles, while any other entry is a
            // finished result reused as is.
            if (previouslyResolved != null) {
                return previouslyResolved == inProgress ? toResolve : previouslyResolved;
            }
            visited.put(typeVariable, inProgress);
            if (firstVariable == null) {
                firstVariable = typeVariable;
            }
            GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
            Class declaredBy;
            if (genericDeclaration instanceof Class) {
                declaredBy = (Class) genericDeclaration;
            } else {
                // Variables declared by a method or constructor have no declaring class here and
                // stay unresolved.
                declaredBy = null;
            }
            if (declaredBy != null) {
                // Looks up how the context sees the declaring class; only a ParameterizedType
                // carries actual arguments, and the variable's position among the class's type
                // parameters selects the matching one.
                Type supertypes = canRequestAds(context, contextRawType, declaredBy);
                if (supertypes instanceof ParameterizedType) {
                    TypeVariable[] typeParameterArray = declaredBy.getTypeParameters();
                    int length = typeParameterArray.length;
                    for (int i = 0; i < length; i++) {
                        if (typeVariable.equals(typeParameterArray[i])) {
                            toResolve = ((ParameterizedType) supertypes).getActualTypeArguments()[i];
                            // continue jumps to the loop condition; a different argument, such as
                            // a class, another variable or a parameterized type, loops again, so
                            // chains like E resolving to T resolving to String are followed.
                            continue outer;
                        }
                    }
                    // A variable attributed to this declaring class but absent from its type
                    // parameters is treated as an error.
                    ErrorHelper.failNoElement();
                    return null;
                }
            }
            // Assigning the variable back ends the loop through the condition below.
            toResolve = typeVariable;
        } while (toResolve != typeVariable);
        if (firstVariable != null) {
            // Only the first variable is cached with the final result. Example: ArrayList<String>
            // as context and List<E> as input resolve E to String and return List<String>.
            visited.put(firstVariable, toResolve);
        }
        return toResolve;
    }

    public static Class getRawClass2(Type type) {
        // Parameterized types reduce to their raw class, generic arrays to the array class of
        // their raw component (List<String>[] gives List[].class via a zero-length
        // Array.newInstance), type variables to Object regardless of bounds, and wildcards to the
        // raw class of their first upper bound, so ? super Integer gives Object; null and other
        // kinds go to failWith.
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawClass2(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawClass2(((WildcardType) type).getUpperBounds()[0]);
        }
        MessageFailures.failWith("Expected a Class, ParameterizedType, or GenericArrayType, but <", type, "> is of type ",
                type == null ? "null" : type.getClass().getName());
        return null;
    }

    public static Type isAssignableFrom(Type context, Class contextRawType, Class supertype) {
        // A wildcard context is narrowed to its first upper bound. The supertype's generic form is
        // then resolved with a fresh cache per call, so nothing is shared between calls; a class
        // outside the hierarchy throws IllegalArgumentException.
        if (context instanceof WildcardType) {
            context = ((WildcardType) context).getUpperBounds()[0];
        }
        if (supertype.isAssignableFrom(contextRawType)) {
            return resolve(context, contextRawType, canRequestAds(context, contextRawType, supertype), new HashMap());
        }
        throw new IllegalArgumentException(contextRawType + " is not the same as or a subtype of " + supertype);
    }

    public static ArrayList findTextViewsWithText(MaterialToolbar latestFirstAlbumArt, CharSequence arrayList) {
        ArrayList smallImageBitmap = new ArrayList();
        // Only direct children of the toolbar are scanned, not nested view groups;
        // TextUtils.equals compares text content and treats two nulls as equal.
        for (int toolbarActions = 0; toolbarActions < latestFirstAlbumArt.getChildCount(); toolbarActions++) {
            View latestFirstAlbumArt2 = latestFirstAlbumArt.getChildAt(toolbarActions);
            if (latestFirstAlbumArt2 instanceof TextView) {
                TextView arrayList2 = (TextView) latestFirstAlbumArt2;
                CharSequence album = arrayList2.getText();
                if (TextUtils.equals(album, arrayList)) {
                    smallImageBitmap.add(arrayList2);
                }
            }
        }
        return smallImageBitmap;
    }

    public static int node(Set set) {
        // Follows the Set.hashCode contract: the sum of element hashes with null counting 0,
        // independent of iteration order; int overflow wraps.
        int hash = 0;
        for (Object object : set) {
            hash += object != null ? object.hashCode() : 0;
        }
        return hash;
    }

    public static boolean hasAnyPremium(JSONObject object) {
        return object != null && (object.optBoolean("has_vip") || object.optBoolean("has_vip_plus")
                || object.optBoolean("has_general_premium") || object.optBoolean("has_personal_iptv")
                || object.optBoolean("has_any_active_subscription") || object.optBoolean("has_any_paid_subscription"));
    }

    public static SetUnionView union(SetSource set, SetSource set2) {
        // Both sets are checked first, with "set1" and "set2" as the failure messages, before the
        // union view is built over them.
        Checks.checkNotNull(set, "set1");
        Checks.checkNotNull(set2, "set2");
        return new SetUnionView(set, set2);
    }

    public static boolean toViaCollectionList(EditText latestFirstAlbumArt) {
        // Zero is InputType.TYPE_NULL, so true means the field accepts some kind of typed input.
        return latestFirstAlbumArt.getInputType() != 0;
    }

    public static boolean removeAllFrom(Set set, Collection collection) {
        // getClass() forces a NullPointerException for a null collection; a CollectionWrapper is
        // unwrapped to its underlying collection before any membership test.
        collection.getClass();
        if (collection instanceof CollectionWrapper) {
            collection = ((CollectionView) ((CollectionWrapper) collection)).unwrap();
        }
        boolean changed = false;
        // When the collection is a larger Set, iterating the smaller target and asking the
        // collection is cheaper: a 3-element set against a 1000-element HashSet costs 3 lookups
        // instead of 1000 removals. Otherwise each collection element is removed from the set;
        // both paths return true if anything was removed.
        if ((collection instanceof Set) && collection.size() > set.size()) {
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                if (collection.contains(iterator.next())) {
                    iterator.remove();
                    changed = true;
                }
            }
            return changed;
        }
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            changed |= set.remove(it.next());
        }
        return changed;
    }

    public static Uri requestURL(Uri uri) {
        // Opaque URIs and URIs without a CMCD parameter are returned as the same instance; a CMCD
        // key with an empty value still counts as present.
        if (!uri.isHierarchical()) {
            return uri;
        }
        if (uri.getQueryParameter("CMCD") == null) {
            return uri;
        }
        Uri.Builder newBuilder = uri.buildUpon();
        // The query is cleared and rebuilt from every other parameter name, keeping repeated
        // values of a name, so all CMCD occurrences are dropped while buildUpon keeps path and
        // fragment.
        newBuilder.clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals("CMCD")) {
                for (String value : uri.getQueryParameters(name)) {
                    newBuilder.appendQueryParameter(name, value);
                }
            }
        }
        return newBuilder.build();
    }

    public static final void clearRange(Object[] array, int start, int end) {
        // getClass() forces NullPointerException on a null array. Slots start through end - 1 are
        // nulled; start >= end changes nothing, and indexes past the array end throw
        // ArrayIndexOutOfBoundsException.
        array.getClass();
        while (start < end) {
            array[start] = null;
            start++;
        }
    }
}
