/*
 * One class implementing many single-method callbacks; the byte variant chosen at construction
 * picks the behaviour in the methods that switch on it. It gathers static throw helpers and
 * conversion of Tink HMAC parameters and keys to and from their protobuf forms. It also holds
 * extractor selection, JSON response checks, an ID3 frame filter, primitive construction, an
 * installer-name lookup, and two Firebase messaging continuations: one mapping a result bundle and
 * one queueing a topic operation. The only state is the immutable variant, read by
 * createExtractors, isValid, evaluate and constructPrimitive.
 */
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

public final class RequestOptions implements PrimitiveConstructorFunction, ComponentCreator, SuccessContinuation, ContextValueExtractor, AuthCallback, Continuation, ParametersParserFunction, ParametersSerializerFunction, Id3Decoder.FramePredicate, ExtractorSource, JsonResponseConsumer, FetchCallback, PrimitiveFactory, KeyParserFunction, KeySerializerFunction {
    public final byte variant;

    public RequestOptions(byte tag) {
        this.variant = tag;
    }

    /**
     * The target argument is not stored; only the tag is kept.
     */
    public RequestOptions(Object target, byte tag) {
        this.variant = tag;
    }

    /**
     * Each static throw helper below always throws, so callers use a call to one as the last
     * statement of a branch.
     */
    public static void throwOverflow() {
        throw new BadParcelableException("Overflow in the size of parcelable");
    }

    /**
     * The message is str followed directly by obj and then obj2, with no separators.
     */
    public static void throwStateError(Object obj, Object obj2, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalArgument(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    /**
     * The checked IOException is rethrown through sneakyThrow, so this method needs no throws
     * clause and never returns normally.
     */
    public static void throwIoException(String str) {
        try {
            throw new IOException(str);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwRuntime(Throwable th) {
        throw new RuntimeException(th);
    }

    public static void throwIllegalState(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    /**
     * Same pattern as throwIoException, applied to a checked ProtocolException.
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

    /**
     * Only a closing double quote is appended after the value, so any opening quote must come from
     * str.
     */
    public static void throwIllegalArgumentWithQuote(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append('\"');
        throw new IllegalArgumentException(sb.toString());
    }

    @Override
    public final KeyEntry parseParameters(FormatHolder holder) {
        try {
            KeyTemplateMessage template = (KeyTemplateMessage) holder.keyTemplate;
            if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                CompatHelper.throwFormatted(template.getTypeUrl(), "Wrong type URL in call to HmacProtoSerialization.parseParameters: ");
                return null;
            }
            HmacKeyFormatMessage keyFormat;
            try {
                keyFormat = HmacKeyFormatMessage.parseFrom(template.getValue(), ExtensionRegistry.getEmptyRegistry());
            } catch (InvalidProtocolBufferException e) {
                SecurityErrors.throwWithCause("Parsing HmacParameters failed: ", e);
                return null;
            }
            // For a template whose format reports version 1, the message reads "... unknown
            // Version 1".
            if (keyFormat.getVersion() != 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("Parsing HmacParameters failed: unknown Version ");
                int version = keyFormat.getVersion();
                sb.append(version);
                throw new GeneralSecurityException(sb.toString());
            }
            AuthStorageHolder builder = HmacParamSpec.builder();
            builder.keySize = keyFormat.getKeySize();
            builder.tagSize = keyFormat.getParams().getTagSize();
            builder.hashType = (HmacHashType) HmacProtoMappings.hashMapping.fromProto(keyFormat.getParams().getHash());
            builder.variant = (HmacVariant) HmacProtoMappings.variantMapping.fromProto(template.getOutputPrefixType());
            return builder.build();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final ContainerExtractor[] createExtractors() {
        // Variant 4 yields AlternateExtractor and every other variant yields StandardExtractor,
        // always in a one-element array.
        switch (this.variant) {
            case 4:
                return new ContainerExtractor[]{new AlternateExtractor()};
            default:
                return new ContainerExtractor[]{new StandardExtractor()};
        }
    }

    /**
     * A null installer name yields an empty string; spaces and slashes become underscores (the form
     * Firebase puts in its user agent).
     */
    @Override
    public final String extract(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
    }

    @Override
    public final void onPurchasesChecked(boolean obj, String str) {
        // Logging at debug level is the only effect. For example, premium=true with a null error
        // logs "premium=true, error=null".
        StringBuilder sb = new StringBuilder("Local billing refreshed before server sync. premium=");
        sb.append(obj);
        sb.append(", error=");
        sb.append(str);
        Log.d("GooglePlaySyncManager", sb.toString());
    }

    @Override
    public final FormatHolder serializeParameters(KeyEntry entry) {
        HmacParamSpec params = (HmacParamSpec) entry;
        KeyTemplateBuilder templateBuilder = KeyTemplateMessage.newBuilder();
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey");
        BaseWrapper formatBuilder = HmacKeyFormatMessage.newBuilder();
        BaseWrapper paramsBuilder = HmacParamsMessage.newBuilder();
        int tagSize = params.tagSize;
        // copyOnWrite comes before every direct write to a builder's instance here; any new field
        // needs the same pairing.
        paramsBuilder.copyOnWrite();
        ((HmacParamsMessage) paramsBuilder.instance).setTagSize(tagSize);
        HashTypeProto hash = (HashTypeProto) HmacProtoMappings.hashMapping.toProto(params.hashType);
        paramsBuilder.copyOnWrite();
        ((HmacParamsMessage) paramsBuilder.instance).setHash(hash);
        HmacParamsMessage paramsMessage = (HmacParamsMessage) paramsBuilder.build();
        formatBuilder.copyOnWrite();
        ((HmacKeyFormatMessage) formatBuilder.instance).setParams(paramsMessage);
        int keySize = params.keySize;
        formatBuilder.copyOnWrite();
        ((HmacKeyFormatMessage) formatBuilder.instance).setKeySize(keySize);
        templateBuilder.setValue(((HmacKeyFormatMessage) formatBuilder.build()).toByteString());
        templateBuilder.setOutputPrefixType((OutputPrefixType) HmacProtoMappings.variantMapping.toProto(params.variant));
        return FormatHolder.of((KeyTemplateMessage) templateBuilder.build());
    }

    @Override
    public final boolean isValid(String str) throws JSONException {
        switch (this.variant) {
            case 13:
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

    @Override
    public final ParcelReader parseKey(SerializedForm form) throws GeneralSecurityException {
        KeySerializationRecord serialization = (KeySerializationRecord) form;
        if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            Errors.throwSecurityException("Wrong type URL in call to HmacProtoSerialization.parseKey");
            return null;
        }
        try {
            HmacKeyMessage key = HmacKeyMessage.parseFrom(serialization.value, ExtensionRegistry.getEmptyRegistry());
            // This GeneralSecurityException is not in the catch list below, so it reaches the
            // caller with its own message.
            if (key.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            AuthStorageHolder builder = HmacParamSpec.builder();
            builder.keySize = key.getKeyValue().size();
            builder.tagSize = key.getParams().getTagSize();
            builder.hashType = (HmacHashType) HmacProtoMappings.hashMapping.fromProto(key.getParams().getHash());
            builder.variant = (HmacVariant) HmacProtoMappings.variantMapping.fromProto(serialization.outputPrefixType);
            HmacParamSpec params = builder.build();
            AdConfig keyBuilder = new AdConfig((byte) 11);
            keyBuilder.keyBytes = null;
            keyBuilder.idRequirement = null;
            keyBuilder.parameters = params;
            byte[] keyValue = key.getKeyValue().toByteArray();
            keyBuilder.keyBytes = new TaggedValue(ByteArrayData.copyFrom(keyValue), (byte) 28);
            keyBuilder.idRequirement = serialization.idRequirement;
            return keyBuilder.build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            SecurityErrors.throwMessage("Parsing HmacKey failed");
            return null;
        }
    }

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

    @Override
    public final Object constructPrimitive(ParcelReader reader) {
        // Variant 17 returns the FIPS primitive only when SqlUtils.isCompatible(2) holds and
        // otherwise raises a security error; all other variants wrap the key in HmacComputation.
        switch (this.variant) {
            case 17:
                HmacKeyData keyData = (HmacKeyData) reader;
                FipsHmacPrimitive primitive = new FipsHmacPrimitive();
                if (!SqlUtils.isCompatible(2)) {
                    SecurityErrors.throwMessage("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                    primitive = null;
                }
                return primitive;
            default:
                HmacKeyData keyData2 = (HmacKeyData) reader;
                return new HmacComputation(keyData2);
        }
    }

    @Override
    public final KeySerializationRecord create(ParcelReader reader) {
        HmacKeyData keyData = (HmacKeyData) reader;
        BaseWrapper keyBuilder = HmacKeyMessage.newBuilder();
        HmacParamSpec params = keyData.parameters;
        BaseWrapper paramsBuilder = HmacParamsMessage.newBuilder();
        int tagSize = params.tagSize;
        paramsBuilder.copyOnWrite();
        ((HmacParamsMessage) paramsBuilder.instance).setTagSize(tagSize);
        HashTypeProto hash = (HashTypeProto) HmacProtoMappings.hashMapping.toProto(params.hashType);
        paramsBuilder.copyOnWrite();
        ((HmacParamsMessage) paramsBuilder.instance).setHash(hash);
        HmacParamsMessage paramsMessage = (HmacParamsMessage) paramsBuilder.build();
        keyBuilder.copyOnWrite();
        ((HmacKeyMessage) keyBuilder.instance).setParams(paramsMessage);
        byte[] keyValue = ((ByteArrayData) keyData.keyBytes.value).toByteArray();
        // Copies the whole array, from offset 0 for its full length.
        ByteStringData keyValueString = ByteStringFactory.copyFrom(keyValue, 0, keyValue.length);
        keyBuilder.copyOnWrite();
        ((HmacKeyMessage) keyBuilder.instance).setKeyValue(keyValueString);
        ByteStringData serialized = ((HmacKeyMessage) keyBuilder.build()).toByteString();
        OutputPrefixType outputPrefixType = (OutputPrefixType) HmacProtoMappings.variantMapping.toProto(keyData.parameters.variant);
        Integer idRequirement = keyData.idRequirement;
        return KeySerializationRecord.create("type.googleapis.com/google.crypto.tink.HmacKey", serialized, KeyMaterialType.SYMMETRIC, outputPrefixType, idRequirement);
    }

    @Override
    public final void accept(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
    }

    @Override
    public final Object createComponent(ComponentContainer holder) {
        return FirebaseInstallationsRegistrar.a(holder);
    }

    @Override
    public final Object then(Task task) throws IOException {
        // getResult rethrows a task failure that is an IOException as that IOException.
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
            if (!"RST".equals(error)) {
                if (error != null) {
                    throwIoException(error);
                    // throwIoException always throws, so the null returns in this method are never
                    // reached.
                    return null;
                }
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

    @Override
    public final Task then(Object obj) {
        TopicSubscriber subscriber = (TopicSubscriber) obj;
        TopicOperation operation = new TopicOperation("S", "news");
        TopicOperationStore store = subscriber.store;
        synchronized (store) {
            SharedPreferencesQueue queue = store.queue;
            String serialized = operation.serialized;
            // An empty serialized form, or one containing a comma, is never queued, though a
            // completion source is still registered for it below.
            if (!TextUtils.isEmpty(serialized) && !serialized.contains(",")) {
                synchronized ((ArrayDeque) queue.internalQueue) {
                    if (((ArrayDeque) queue.internalQueue).add(serialized)) {
                        ((ScheduledThreadPoolExecutor) queue.syncExecutor).execute(new TaggedRunnable(queue, (byte) 23));
                    }
                }
            }
        }
        TaskCompletionSource source = new TaskCompletionSource<>();
        synchronized (subscriber.pendingOperations) {
            String serialized = operation.serialized;
            ArrayDeque deque;
            // Callers with the same serialized operation share one deque, so each gets its own
            // completion source in arrival order.
            if (subscriber.pendingOperations.containsKey(serialized)) {
                deque = (ArrayDeque) subscriber.pendingOperations.get(serialized);
            } else {
                deque = new ArrayDeque<>();
                subscriber.pendingOperations.put(serialized, deque);
            }
            deque.add(source);
        }
        Task task = source.getTask();
        if (subscriber.store.peekOperation() != null) {
            boolean syncing;
            // syncing is read under the subscriber's own monitor; a zero-delay sync starts only
            // when it is false, and the same task is returned either way.
            synchronized (subscriber) {
                syncing = subscriber.syncing;
            }
            if (!syncing) {
                subscriber.syncWithDelay(0L);
                return task;
            }
        }
        return task;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass as unchecked. The RuntimeException
        // return type lets callers write "throw sneakyThrow(th)" so the compiler sees the branch
        // end.
        throw (T) thrown;
    }
}
