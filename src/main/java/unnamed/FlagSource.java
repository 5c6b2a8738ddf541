/*
 * Puts several unrelated callbacks behind one type: measurement flag lookups, conversion of AEAD
 * keys and parameters to and from their protobuf serialization, AEAD primitive creation and a Task
 * continuation. The byte kind set at construction picks the branch in createPrimitive,
 * parseParameters and getFlagValue; the other methods ignore it. The static instances cover flag
 * kinds only, so the branches for kinds 1, 26 and 28 need an instance made with the public
 * constructor. serializeKey and parseKey form a pair for remote KMS keys, and serializeParameters
 * writes the EAX format that parseParameters reads back for kind 28.
 */
package unnamed;

import com.google.crypto.tink.internal.ProtoKeySerialization;
import android.content.Context;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.security.GeneralSecurityException;
import java.util.List;

import javax.crypto.Cipher;

// One instance per kind; every method dispatches on kind.
public final class FlagSource implements PrimitiveFactory, KeyParser, VersionReader, ParametersSerializer, ParametersParser, Continuation, ModuleSelector, FlagValueSource, KeySerializer {
    /**
     * Kind values match the getFlagValue case labels; kind 23 has no case of its own and is
     * handled by the default branch.
     */
    public static final FlagSource UPLOAD_MAX_BUNDLES = new FlagSource((byte) 0);
    public static final FlagSource ATTRIBUTION_URI_PATH = new FlagSource((byte) 2);
    public static final FlagSource USER_PROPERTIES_MAP = new FlagSource((byte) 3);
    public static final FlagSource QUERY_PARAMETERS_TO_REMOVE = new FlagSource((byte) 4);
    public static final FlagSource RETRY_DELAY_SECONDS = new FlagSource((byte) 5);
    public static final FlagSource MAX_TRIGGER_REGISTRATIONS_PER_DAY = new FlagSource((byte) 6);
    public static final FlagSource NOTIFY_APP_DELAY_MILLIS = new FlagSource((byte) 7);
    public static final FlagSource CACHE_TIME_MILLIS = new FlagSource((byte) 8);
    public static final FlagSource FLAG_BOOLEAN_9 = new FlagSource((byte) 9);
    public static final FlagSource FLAG_BOOLEAN_10 = new FlagSource((byte) 10);
    public static final FlagSource FLAG_BOOLEAN_12 = new FlagSource((byte) 12);
    public static final FlagSource FLAG_BOOLEAN_13 = new FlagSource((byte) 13);
    public static final FlagSource FLAG_BOOLEAN_14 = new FlagSource((byte) 14);
    public static final FlagSource UUID_GENERATION_ENABLED = new FlagSource((byte) 15);
    public static final FlagSource MAX_TRIGGER_URIS_ENABLED = new FlagSource((byte) 16);
    public static final FlagSource AD_ID_CACHE_TIME = new FlagSource((byte) 19);
    public static final FlagSource FLAG_BOOLEAN_21 = new FlagSource((byte) 21);
    public static final FlagSource FLAG_BOOLEAN_22 = new FlagSource((byte) 22);
    public static final FlagSource FLAG_BOOLEAN_DEFAULT = new FlagSource((byte) 23);
    /**
     * A value without its own case falls to the default branch: in getFlagValue that is the
     * default boolean flag, in createPrimitive the two-key AEAD, and in parseParameters AES-GCM.
     * For example, UPLOAD_MAX_BUNDLES (kind 0) takes the two-key path in createPrimitive.
     */
    public final byte kind;

    public FlagSource(byte kind) {
        this.kind = kind;
    }

    /**
     * Delegates straight to ModuleVersions; compareFlags calls this through its VersionReader with
     * flag set to true.
     */
    @Override
    public final int readIntFlag(Context context, String name, boolean flag) {
        return ModuleVersions.readIntFlag(context, name, flag);
    }

    /**
     * Kind 1 expects a WrappedAeadKey and every other kind a DualKey, so passing the other key
     * type throws ClassCastException. On the two-key path, the first key's bytes and then the
     * second key's go to whichever AEAD is built.
     */
    @Override
    public final Object createPrimitive(ParcelHelper key) throws GeneralSecurityException {
        switch (kind) {
            case 1:
                return WrappedAeads.create((WrappedAeadKey) key);
            default:
                {
                    DualKey dualKey = (DualKey) key;
                    KeyBytes secondKey = dualKey.secondKey;
                    ValueBox firstKeyBox = dualKey.firstKey;
                    Object aead;
                    // Uses the AEAD tied to the JCE provider of CipherSupport's cipher when it
                    // reports availability, and otherwise the software implementation with the
                    // same key order.
                    if (CipherSupport.isAvailable()) {
                        Cipher cipher = CipherSupport.getCipher();
                        aead = new ProviderBackedAead(((KeyBytes) firstKeyBox.value).toBytes(), secondKey.toBytes(), cipher.getProvider());
                    } else {
                        aead = new SoftwareAead(((KeyBytes) firstKeyBox.value).toBytes(), secondKey.toBytes(), (byte) 0);
                    }
                    return aead;
                }
        }
    }

    /**
     * Accepts only the KmsAeadKey type URL at version 0, maps the output prefix to a key variant
     * and keeps the serialization's ID requirement.
     */
    @Override
    public final ParcelHelper parseKey(ProtoKeySerialization serialization) throws GeneralSecurityException {
        if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
            try {
                KmsAeadKeyProto keyProto = KmsAeadKeyProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.EMPTY);
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("KmsAeadKey are only accepted with version 0, got "
                            .concat(String.valueOf(keyProto)));
                }
                String keyUri = keyProto.getParams().getKeyUri();
                OutputPrefix prefix = (OutputPrefix) serialization.outputPrefix;
                KeyVariant variant;
                // Only PREFIXED and UNPREFIXED are accepted; any other prefix throws
                // GeneralSecurityException.
                if (prefix == OutputPrefix.PREFIXED) {
                    variant = KeyVariant.PREFIXED;
                } else {
                    if (prefix != OutputPrefix.UNPREFIXED) {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: "
                                .concat(String.valueOf(prefix)));
                    }
                    variant = KeyVariant.UNPREFIXED;
                }
                // The ID requirement is cast to Integer and passed on unchanged with the parsed
                // URI and variant.
                return RemoteAeadKey.create(new RemoteAeadParameters(keyUri, variant), (Integer) serialization.idRequirement);
            } catch (ProtoParseException e) {
                SecurityFailures.failWithCause("Parsing KmsAeadKey failed: ", e);
                return null;
            }
        }
        ArgumentFailures.fail("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey");
        return null;
    }

    @Override
    public final int readFlagIndex(Context context, String name) {
        return ModuleVersions.readFlagIndex(context, name);
    }

    /**
     * Writes only the EAX params and the key size. Because parseParameters kind 28 reads back the
     * key size and IV size and then applies the default tag size, the parsed tag size is the
     * default whatever the original was.
     */
    @Override
    public final Acceptor serializeParameters(DemParameters parameters) throws GeneralSecurityException {
        EaxParameters eaxParameters = (EaxParameters) parameters;
        OutputPrefix prefix = AdsUtil.toOutputPrefix(eaxParameters.variant);
        ProtoBuilder builder = EaxKeyFormatProto.newBuilder();
        EaxParamsProto paramsProto = AdsUtil.toParamsProto(eaxParameters);
        // prepare() comes before each direct write to builder.instance; keep that order when
        // adding fields.
        builder.prepare();
        EaxKeyFormatProto.setParams((EaxKeyFormatProto) builder.instance, paramsProto);
        int keySize = eaxParameters.keySize;
        builder.prepare();
        EaxKeyFormatProto.setKeySize((EaxKeyFormatProto) builder.instance, keySize);
        return Acceptor.create("type.googleapis.com/google.crypto.tink.AesEaxKey", prefix, ((EaxKeyFormatProto) builder.build()).toByteString());
    }

    /**
     * Starts from a StreamState of kind 2 and first asks the reader for an int flag. A nonzero
     * result is stored in readPosition, sets windowSize to 1 and skips the index lookup. Only when
     * it is zero is readFlagIndex called: its result goes into flushMode, and windowSize becomes
     * -1 if it is nonzero. If both are zero, windowSize keeps its constructed value. Example:
     * readIntFlag 0 and readFlagIndex 3 give flushMode 3 and windowSize -1.
     */
    @Override
    public final StreamState compareFlags(Context context, String name, VersionReader reader) {
        StreamState streamState = new StreamState((byte) 2);
        if ((streamState.readPosition = reader.readIntFlag(context, name, true)) != 0) {
            streamState.windowSize = 1;
            return streamState;
        }
        if ((streamState.flushMode = reader.readFlagIndex(context, name)) != 0) {
            streamState.windowSize = -1;
        }
        return streamState;
    }

    /**
     * Kind 26 parses AES-CTR-HMAC, kind 28 AES-EAX and any other kind AES-GCM. Each branch first
     * checks that the type URL matches its format and otherwise calls the argument failure helper;
     * result stays null on every failure path.
     */
    @Override
    public final DemParameters parseParameters(Acceptor serialization) throws GeneralSecurityException {
        byte kind = this.kind;
        AeadParameters result = null;
        switch (kind) {
            case 26:
                {
                    String typeUrl = (String) serialization.typeUrl;
                    if (typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
                        CtrHmacKeyFormatProto format;
                        try {
                            format = CtrHmacKeyFormatProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.EMPTY);
                        } catch (ProtoParseException e) {
                            SecurityFailures.failWithCause("Parsing AesCtrHmacAeadParameters failed: ", e);
                            return result;
                        }
                        // The version gate reads only the HMAC format.
                        if (format.getHmacFormat().getVersion() == 0) {
                            CtrHmacParametersBuilder builder = PlayerContext.builder();
                            // Sizes come from both sub-formats: AES key size and IV size from the
                            // AES part; HMAC key size, tag size and hash from the HMAC part.
                            builder.setAesKeySize(format.getAesFormat().getKeySize());
                            builder.setHmacKeySize(format.getHmacFormat().getKeySize());
                            builder.setIvSize(format.getAesFormat().getParams().getIvSize());
                            builder.setTagSize(format.getHmacFormat().getParams().getTagSize());
                            builder.hashType = CtrHmacConverters.toHashType(format.getHmacFormat().getParams().getHash());
                            builder.variant = CtrHmacConverters.toVariant((OutputPrefix) serialization.outputPrefix);
                            result = builder.build();
                        } else {
                            SecurityFailures.failWithMessage("Only version 0 keys are accepted");
                        }
                    } else {
                        ArgumentFailures.fail(SqlUtils.concat("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseParameters: ", typeUrl));
                    }
                    return result;
                }
            case 28:
                {
                    String typeUrl = (String) serialization.typeUrl;
                    if (typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                        EaxKeyFormatProto format;
                        try {
                            format = EaxKeyFormatProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.EMPTY);
                        } catch (ProtoParseException e) {
                            SecurityFailures.failWithCause("Parsing AesEaxParameters failed: ", e);
                            return result;
                        }
                        // EAX has no version check here; the IV size is taken from the proto, but
                        // the tag size is the builder default.
                        EaxParametersBuilder builder = EaxParameters.builder();
                        builder.setKeySize(format.getKeySize());
                        builder.setIvSize(format.getParams().getIvSize());
                        builder.useDefaultTagSize();
                        builder.variant = AdsUtil.toVariant((OutputPrefix) serialization.outputPrefix);
                        result = builder.build();
                    } else {
                        ArgumentFailures.fail(SqlUtils.concat("Wrong type URL in call to AesEaxProtoSerialization.parseParameters: ", typeUrl));
                    }
                    return result;
                }
            default:
                {
                    String typeUrl = (String) serialization.typeUrl;
                    if (typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                        GcmKeyFormatProto format;
                        try {
                            format = GcmKeyFormatProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.EMPTY);
                        } catch (ProtoParseException e) {
                            SecurityFailures.failWithCause("Parsing AesGcmParameters failed: ", e);
                            return result;
                        }
                        if (format.getVersion() == 0) {
                            GcmParametersBuilder builder = AuthStorageHolder.builder();
                            builder.setKeySize(format.getKeySize());
                            // GCM keeps only the key size from the proto; IV and tag sizes use the
                            // builder defaults.
                            builder.useDefaultIvSize();
                            builder.useDefaultTagSize();
                            builder.variant = nj6.toVariant((OutputPrefix) serialization.outputPrefix);
                            result = builder.build();
                        } else {
                            SecurityFailures.failWithMessage("Only version 0 parameters are accepted");
                        }
                    } else {
                        ArgumentFailures.fail(SqlUtils.concat("Wrong type URL in call to AesGcmProtoSerialization.parseParameters: ", typeUrl));
                    }
                    return result;
                }
        }
    }

    /**
     * Continuation step that returns whatever TaskResults.unwrap yields for the completed task.
     */
    @Override
    public final Object then(Task task) {
        return TaskResults.unwrap(task);
    }

    /**
     * The boxed type depends on kind: Integer for 0, 5, 6 and 7; Long for 8 and 19; String for 2,
     * 3 and 4; Boolean for the rest. Callers must cast to match the instance they use. Most
     * branches touch a holder supplier or a provider singleton before reading the flag.
     */
    @Override
    public final Object getFlagValue() {
        switch (this.kind) {
            case 0:
                {
                    List flags = FlagRegistry.ALL;
                    MeasurementFlagHolderFactory.SUPPLIER.get();
                    // The Long flag is narrowed with an int cast, so a stored 100 becomes Integer
                    // 100, and a value beyond int range would wrap.
                    return (int) ((Long) MeasurementFlags.FACTORY.createLong(67, "measurement.upload.max_bundles", 100L).get()).longValue();
                }
            case 2:
                {
                    List flags = FlagRegistry.ALL;
                    MeasurementFlagHolderFactory.SUPPLIER.get();
                    return (String) MeasurementFlags.FACTORY.createString("measurement.rb.attribution.uri_path", 58,
                            "privacy-sandbox/register-app-conversion").get();
                }
            case 3:
                {
                    List flags = FlagRegistry.ALL;
                    MeasurementFlagHolderFactory.SUPPLIER.get();
                    return (String) MeasurementFlags.FACTORY.createString("measurement.rb.attribution.user_properties", 80, "_npa,npa|_fot,fot").get();
                }
            case 4:
                {
                    List flags = FlagRegistry.ALL;
                    MeasurementFlagHolderFactory.SUPPLIER.get();
                    return (String) MeasurementFlags.FACTORY.createString("measurement.rb.attribution.query_parameters_to_remove", 59, "").get();
                }
            case 5:
                {
                    List flags = FlagRegistry.ALL;
                    MeasurementFlagHolderFactory.SUPPLIER.get();
                    return (int) ((Long) MeasurementFlags.FACTORY.createLong(54, "measurement.rb.attribution.max_retry_delay_seconds", 16L).get())
                            .longValue();
                }
            case 6:
                {
                    List flags = FlagRegistry.ALL;
                    MeasurementFlagHolderFactory.SUPPLIER.get();
                    return (int) ((Long) MeasurementFlags.FACTORY.createLong(24, "measurement.rb.max_trigger_registrations_per_day", 1000L).get())
                            .longValue();
                }
            case 7:
                {
                    List flags = FlagRegistry.ALL;
                    MeasurementFlagHolderFactory.SUPPLIER.get();
                    return (int) ((Long) MeasurementFlags.FACTORY.createLong(30, "measurement.rb.attribution.notify_app_delay_millis", 3000L).get())
                            .longValue();
                }
            case 8:
                {
                    List flags = FlagRegistry.ALL;
                    MeasurementFlagHolderFactory.SUPPLIER.get();
                    // Unlike kinds 0 and 5 through 7, this kind and kind 19 return the Long
                    // without narrowing.
                    return (Long) MeasurementFlags.FACTORY.createLong(11, "45769094", 3600000L).get();
                }
            case 9:
                {
                    List flags = FlagRegistry.ALL;
                    FlagBoolean9 values = (FlagBoolean9) FlagBoolean9Provider.INSTANCE.provider.value;
                    return (Boolean) FlagBoolean9.FLAG.get();
                }
            case 10:
                {
                    List flags = FlagRegistry.ALL;
                    FlagBoolean10 values = (FlagBoolean10) BbProvider.INSTANCE.provider.value;
                    return (Boolean) FlagBoolean10.FLAG.get();
                }
            case 12:
                {
                    List flags = FlagRegistry.ALL;
                    FlagBoolean12 values = (FlagBoolean12) FlagBoolean12Provider.INSTANCE.provider.value;
                    return (Boolean) FlagBoolean12.FLAG.get();
                }
            case 13:
                {
                    List flags = FlagRegistry.ALL;
                    FlagBoolean13 values = (FlagBoolean13) FlagBoolean13Provider.INSTANCE.provider.value;
                    return (Boolean) FlagBoolean13.FLAG.get();
                }
            case 14:
                {
                    List flags = FlagRegistry.ALL;
                    FlagBoolean14 values = (FlagBoolean14) FlagBoolean14Provider.INSTANCE.provider.value;
                    return (Boolean) FlagBoolean14.FLAG.get();
                }
            case 15:
                {
                    List flags = FlagRegistry.ALL;
                    UuidGenFlagHolderFactory.SUPPLIER.get();
                    // Kinds 15 and 16 build their boolean flags through DispatcherHolder rather
                    // than MeasurementFlags, passing true as the boolean argument.
                    return (Boolean) DispatcherHolder.FACTORY.createBoolean("measurement.rb.attribution.uuid_generation", true, 8).get();
                }
            case 16:
                {
                    List flags = FlagRegistry.ALL;
                    UuidGenFlagHolderFactory.SUPPLIER.get();
                    return (Boolean) DispatcherHolder.FACTORY.createBoolean("measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once",
                            true, 4).get();
                }
            case 19:
                {
                    List flags = FlagRegistry.ALL;
                    MeasurementFlagHolderFactory.SUPPLIER.get();
                    return (Long) MeasurementFlags.FACTORY.createLong(0, "measurement.ad_id_cache_time", 10000L).get();
                }
            case 21:
                {
                    // Kinds 21, 22 and the default unbox the flag and rebox it with new Boolean,
                    // so the result is never the shared Boolean.TRUE or Boolean.FALSE instance and
                    // identity comparisons with them fail.
                    FlagBoolean21 values = (FlagBoolean21) SingletonProvider.INSTANCE.provider.value;
                    boolean booleanValue = (Boolean) FlagBoolean21.FLAG.get();
                    return new Boolean(booleanValue);
                }
            case 22:
                {
                    FlagBoolean22 values = (FlagBoolean22) FlagBoolean22Provider.INSTANCE.provider.value;
                    boolean booleanValue = (Boolean) FlagBoolean22.FLAG.get();
                    return new Boolean(booleanValue);
                }
            default:
                {
                    FlagBooleanDefault values = (FlagBooleanDefault) DcProvider.INSTANCE.provider.value;
                    boolean booleanValue = (Boolean) FlagBooleanDefault.FLAG.get();
                    return new Boolean(booleanValue);
                }
        }
    }

    /**
     * Inverse of parseKey: writes the key URI into KMS params, tags the serialization with
     * KeyVariant.REMOTE, turns the parameters' variant back into an output prefix and passes
     * idRequirement through.
     */
    @Override
    public final ProtoKeySerialization serializeKey(ParcelHelper key) throws GeneralSecurityException {
        RemoteAeadKey remoteKey = (RemoteAeadKey) key;
        ProtoBuilder keyBuilder = KmsAeadKeyProto.newBuilder();
        ProtoBuilder paramsBuilder = KmsAeadParamsProto.newBuilder();
        String keyUri = remoteKey.parameters.keyUri;
        paramsBuilder.prepare();
        KmsAeadParamsProto.setKeyUri((KmsAeadParamsProto) paramsBuilder.instance, keyUri);
        KmsAeadParamsProto params = (KmsAeadParamsProto) paramsBuilder.build();
        keyBuilder.prepare();
        KmsAeadKeyProto.setParams((KmsAeadKeyProto) keyBuilder.instance, params);
        return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", ((KmsAeadKeyProto) keyBuilder.build()).toByteString(), KeyVariant.REMOTE, VariantConverter.toOutputPrefix(remoteKey.parameters.variant), remoteKey.idRequirement);
    }
}
