/*
 * Converts Tink AEAD keys and parameters between their proto serialization and in-memory objects
 * (AES-CTR-HMAC, AES-EAX, AES-GCM, KMS envelope and KMS AEAD), and builds AEAD primitives from
 * parsed keys. It also adapts an Android binder to a service interface, turns local and remote
 * module versions into a stream-state record, and reads configuration flag values. One class
 * implements all of these single-method interfaces, and the byte type chosen at construction
 * decides which branch parseKey, getFlagValue and wrapPrimitive take. Shared instances are made
 * once in the static initializer, and each one holds only its type code.
 */
package unnamed;

import com.google.crypto.tink.internal.ProtoKeySerialization;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.security.GeneralSecurityException;
import java.util.List;

/**
 * Only parseKey, getFlagValue and wrapPrimitive switch on type. serializeKey, asInterface,
 * resolveModuleStatus and parseParameters ignore it and behave the same on every instance, so any
 * instance can serve those four interfaces.
 */
public final class MultiProtoSerialization implements KeySerializer, KeyParser, ParametersParser, ParametersSerializer, InterfaceAdapter, KeyDeserializer, Holder {
    public static final MultiProtoSerialization TYPE_0;
    public static final MultiProtoSerialization TYPE_1;
    public static final MultiProtoSerialization TYPE_10;
    public static final MultiProtoSerialization TYPE_11;
    public static final MultiProtoSerialization TYPE_12;
    public static final MultiProtoSerialization TYPE_14;
    public static final MultiProtoSerialization TYPE_16;
    public static final MultiProtoSerialization TYPE_17;
    public static final MultiProtoSerialization TYPE_18;
    public static final MultiProtoSerialization TYPE_19;
    public static final MultiProtoSerialization TYPE_2;
    public static final MultiProtoSerialization TYPE_20;
    public static final MultiProtoSerialization TYPE_4;
    public static final MultiProtoSerialization TYPE_5;
    public static final MultiProtoSerialization TYPE_6;
    public static final MultiProtoSerialization TYPE_7;
    public static final MultiProtoSerialization TYPE_8;
    public static final MultiProtoSerialization TYPE_9;
    /**
     * The selector read by the switch statements. It is final and set only by the constructor, so
     * an instance's behaviour does not change after it is built.
     */
    public final byte type;

    static {
        TYPE_0 = new MultiProtoSerialization((byte) 0);
        TYPE_1 = new MultiProtoSerialization((byte) 1);
        TYPE_2 = new MultiProtoSerialization((byte) 2);
        TYPE_4 = new MultiProtoSerialization((byte) 4);
        TYPE_5 = new MultiProtoSerialization((byte) 5);
        TYPE_6 = new MultiProtoSerialization((byte) 6);
        TYPE_7 = new MultiProtoSerialization((byte) 7);
        TYPE_8 = new MultiProtoSerialization((byte) 8);
        TYPE_9 = new MultiProtoSerialization((byte) 9);
        TYPE_10 = new MultiProtoSerialization((byte) 10);
        TYPE_11 = new MultiProtoSerialization((byte) 11);
        TYPE_12 = new MultiProtoSerialization((byte) 12);
        TYPE_14 = new MultiProtoSerialization((byte) 14);
        TYPE_16 = new MultiProtoSerialization((byte) 16);
        TYPE_17 = new MultiProtoSerialization((byte) 17);
        TYPE_18 = new MultiProtoSerialization((byte) 18);
        TYPE_19 = new MultiProtoSerialization((byte) 19);
        TYPE_20 = new MultiProtoSerialization((byte) 20);
    }

    /**
     * Accepts any byte. A code that a switch does not list falls to that switch's default branch,
     * which runs real work (AES-GCM parsing, a flag read, AeadFactory) rather than failing.
     */
    public MultiProtoSerialization(byte type) {
        this.type = type;
    }

    @Override
    public final ProtoKeySerialization serializeKey(ParcelHelper parcelHelper) throws GeneralSecurityException {
        KeyRequest key = (KeyRequest) parcelHelper;
        Builder aeadKeyBuilder = AesCtrHmacAeadKey.newBuilder();
        Builder aesCtrKeyBuilder = AesCtrKey.newBuilder();
        Builder aesCtrParamsBuilder = AesCtrParams.newBuilder();
        int ivSize = key.parameters.ivSizeBytes;
        // copyOnWrite comes before every direct write to builder.instance, so each static setter
        // changes a message the builder owns. Skipping it could alter a message that build has
        // already handed out.
        aesCtrParamsBuilder.copyOnWrite();
        AesCtrParams.setIvSize((AesCtrParams) aesCtrParamsBuilder.instance, ivSize);
        AesCtrParams aesCtrParams = (AesCtrParams) aesCtrParamsBuilder.build();
        aesCtrKeyBuilder.copyOnWrite();
        AesCtrKey.setParams((AesCtrKey) aesCtrKeyBuilder.instance, aesCtrParams);
        // The secret bytes are copied whole, from offset 0 for their full length, into an
        // immutable byte sequence for the proto field.
        byte[] aesKeyBytes = ((ByteSecret) key.aesKeyBytes.payload).toBytes();
        LiteralBytes aesKeyValue = ByteSequence.copyFrom(aesKeyBytes, 0, aesKeyBytes.length);
        aesCtrKeyBuilder.copyOnWrite();
        AesCtrKey.setKeyValue((AesCtrKey) aesCtrKeyBuilder.instance, aesKeyValue);
        AesCtrKey aesCtrKey = (AesCtrKey) aesCtrKeyBuilder.build();
        aeadKeyBuilder.copyOnWrite();
        AesCtrHmacAeadKey.setAesCtrKey((AesCtrHmacAeadKey) aeadKeyBuilder.instance, aesCtrKey);
        Builder hmacKeyBuilder = HmacKey.newBuilder();
        DemParamsB parameters = key.parameters;
        // Tag size and hash type come from the same parameters object. No HMAC key size is
        // written; parseKey later takes that size from the length of the stored key value.
        HmacParams hmacParams = ProtoConversions.toHmacParams(parameters);
        hmacKeyBuilder.copyOnWrite();
        HmacKey.setParams((HmacKey) hmacKeyBuilder.instance, hmacParams);
        byte[] hmacKeyBytes = ((ByteSecret) key.hmacKeyBytes.payload).toBytes();
        LiteralBytes hmacKeyValue = ByteSequence.copyFrom(hmacKeyBytes, 0, hmacKeyBytes.length);
        hmacKeyBuilder.copyOnWrite();
        HmacKey.setKeyValue((HmacKey) hmacKeyBuilder.instance, hmacKeyValue);
        HmacKey hmacKey = (HmacKey) hmacKeyBuilder.build();
        aeadKeyBuilder.copyOnWrite();
        AesCtrHmacAeadKey.setHmacKey((AesCtrHmacAeadKey) aeadKeyBuilder.instance, hmacKey);
        // The type URL matches the one that parseKey case 26 checks, so a key serialized here can
        // be read back by that branch.
        return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", ((AesCtrHmacAeadKey) aeadKeyBuilder.build()).toByteSequence(), KeyConstants.SYMMETRIC, ProtoConversions.toOutputPrefixType(parameters.variant), key.idRequirement);
    }

    @Override
    public final ParcelHelper parseKey(ProtoKeySerialization keyData) throws GeneralSecurityException {
        byte type = this.type;
        // Stays null on the reporting and logging paths. That null is what each case returns when
        // it does not build a key.
        AeadKeyBase result = null;
        switch (type) {
            case 22:
                if (((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
                    try {
                        ProtoRequest2 envelopeKey = ProtoRequest2.parseFrom((ByteSequence) keyData.value, ProtoExtensionRegistry.EMPTY);
                        // Only version 0 is accepted. The exception message embeds the whole
                        // parsed key's string form.
                        if (envelopeKey.getVersion() != 0) {
                            throw new GeneralSecurityException("KmsEnvelopeAeadKeys are only accepted with version 0, got "
                                    .concat(String.valueOf(envelopeKey)));
                        }
                        KmsEnvelopeAeadKeyFormat format = envelopeKey.getParams();
                        PrefixType prefixType = (PrefixType) keyData.outputPrefixType;
                        // Only RAW and TINK pass, and accepted ends equal to the incoming prefix.
                        // For TINK, the first test fails because it is not RAW, accepted becomes
                        // TINK, and the second test matches. Any other prefix throws.
                        PrefixType accepted = PrefixType.RAW;
                        if (prefixType != accepted) {
                            accepted = PrefixType.TINK;
                            if (prefixType != accepted) {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: "
                                        .concat(String.valueOf(prefixType)));
                            }
                        }
                        // The parsed format and the accepted prefix are turned into envelope
                        // parameters, and the id requirement is taken from the serialization as an
                        // Integer.
                        result = LegacyKmsEnvelopeKey.create(KmsParamsConverter.toEnvelopeParameters(format, accepted), (Integer) keyData.idRequirement);
                    } catch (ProtoParseException e) {
                        // A proto parse failure is logged with its cause rather than thrown, so
                        // this case then returns null.
                        Logger2.errorWithCause("Parsing KmsEnvelopeAeadKey failed: ", e);
                    }
                } else {
                    ErrorReporter2.report("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseKey");
                }
                return result;
            case 26:
                if (((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
                    try {
                        AesCtrHmacAeadKey aeadKey = AesCtrHmacAeadKey.parseFrom((ByteSequence) keyData.value, ProtoExtensionRegistry.EMPTY);
                        if (aeadKey.getVersion() != 0) {
                            // The outer key and both inner keys must all be version 0. Each gives
                            // a distinct message, so a failure shows which layer was rejected.
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        if (aeadKey.getAesCtrKey().getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted");
                        }
                        if (aeadKey.getHmacKey().getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted");
                        }
                        // Key sizes come from the lengths of the stored key values, not from any
                        // size field. For example, a 32-byte AES value and a 32-byte HMAC value
                        // give sizes 32 and 32, while IV size, tag size and hash come from the
                        // nested params.
                        AesCtrHmacParamsBuilder paramsBuilder = DemParamsB.builder();
                        paramsBuilder.setAesKeySizeBytes(aeadKey.getAesCtrKey().getKeyValue().size());
                        paramsBuilder.setHmacKeySizeBytes(aeadKey.getHmacKey().getKeyValue().size());
                        paramsBuilder.setIvSizeBytes(aeadKey.getAesCtrKey().getParams().getIvSize());
                        paramsBuilder.setTagSizeBytes(aeadKey.getHmacKey().getParams().getTagSize());
                        paramsBuilder.hashType = ProtoConversions.toHashType(aeadKey.getHmacKey().getParams().getHash());
                        // The variant is mapped back from the prefix type, which undoes the
                        // toOutputPrefixType mapping that serializeKey applies.
                        paramsBuilder.variant = ProtoConversions.toVariant((PrefixType) keyData.outputPrefixType);
                        DemParamsB parameters = paramsBuilder.build();
                        // All holder fields are cleared first, then filled in order: parameters,
                        // AES secret, HMAC secret and id requirement, before buildAesCtrHmacKey
                        // reads them.
                        AuthStorageHolder keyBuilder = new AuthStorageHolder();
                        keyBuilder.second = null;
                        keyBuilder.third = null;
                        keyBuilder.fourth = null;
                        keyBuilder.first = parameters;
                        byte[] aesKeyBytes = aeadKey.getAesCtrKey().getKeyValue().toByteArray();
                        // ByteSecret.copyOf copies the array, so the returned key does not share
                        // bytes with the parsed proto.
                        keyBuilder.second = new SecretValue(ByteSecret.copyOf(aesKeyBytes), (byte) 7);
                        byte[] hmacKeyBytes = aeadKey.getHmacKey().getKeyValue().toByteArray();
                        keyBuilder.third = new SecretValue(ByteSecret.copyOf(hmacKeyBytes), (byte) 7);
                        keyBuilder.fourth = (Integer) keyData.idRequirement;
                        result = keyBuilder.buildAesCtrHmacKey();
                    } catch (ProtoParseException e) {
                        Logger2.error("Parsing AesCtrHmacAeadKey failed");
                    }
                } else {
                    ErrorReporter2.report("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
                }
                return result;
            case 28:
                if (((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        AesEaxKey eaxKey = AesEaxKey.parseFrom((ByteSequence) keyData.value, ProtoExtensionRegistry.EMPTY);
                        if (eaxKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        EaxParamsBuilder paramsBuilder = EaxParameters.builder();
                        paramsBuilder.setKeySizeBytes(eaxKey.getKeyValue().size());
                        paramsBuilder.setIvSizeBytes(eaxKey.getParams().getIvSize());
                        // The tag size is not read from the proto. The builder default is used,
                        // and the variant comes from the prefix type.
                        paramsBuilder.useDefaultTagSize();
                        paramsBuilder.variant = EaxVariantConverter.toVariant((PrefixType) keyData.outputPrefixType);
                        EaxParameters parameters = paramsBuilder.build();
                        DataRecord keyBuilder = new DataRecord((byte) 21);
                        keyBuilder.second = null;
                        keyBuilder.third = null;
                        keyBuilder.first = parameters;
                        byte[] keyBytes = eaxKey.getKeyValue().toByteArray();
                        keyBuilder.second = new SecretValue(ByteSecret.copyOf(keyBytes), (byte) 7);
                        // The id requirement is the last field set before buildAesEaxKey.
                        keyBuilder.third = (Integer) keyData.idRequirement;
                        result = keyBuilder.buildAesEaxKey();
                    } catch (ProtoParseException e) {
                        Logger2.error("Parsing AesEaxKey failed");
                    }
                } else {
                    ErrorReporter2.report("Wrong type URL in call to AesEaxProtoSerialization.parseKey");
                }
                return result;
            default:
                // Any type other than 22, 26 or 28 reaches this branch. An instance with an
                // unexpected code therefore accepts AES-GCM keys and reports a wrong URL for every
                // other type.
                if (((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        AesGcmKey gcmKey = AesGcmKey.parseFrom((ByteSequence) keyData.value, ProtoExtensionRegistry.EMPTY);
                        if (gcmKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        AuthStorageHolder paramsBuilder = DemParamsA.builder();
                        paramsBuilder.setKeySizeBytes(gcmKey.getKeyValue().size());
                        // Only the key size comes from the proto. The IV and tag sizes both use
                        // builder defaults.
                        paramsBuilder.useDefaultIvSize();
                        paramsBuilder.useDefaultTagSize();
                        // In this holder, fourth carries the variant mapped from the prefix type,
                        // and buildAesGcmParams reads it.
                        paramsBuilder.fourth = GcmVariantConverter.toVariant((PrefixType) keyData.outputPrefixType);
                        DemParamsA parameters = paramsBuilder.buildAesGcmParams();
                        DataRecord keyBuilder = new DataRecord((byte) 22);
                        keyBuilder.second = null;
                        keyBuilder.third = null;
                        keyBuilder.first = parameters;
                        byte[] keyBytes = gcmKey.getKeyValue().toByteArray();
                        keyBuilder.second = new SecretValue(ByteSecret.copyOf(keyBytes), (byte) 7);
                        keyBuilder.third = (Integer) keyData.idRequirement;
                        result = keyBuilder.buildAesGcmKey();
                    } catch (ProtoParseException e) {
                        Logger2.error("Parsing AesGcmKey failed");
                    }
                } else {
                    ErrorReporter2.report("Wrong type URL in call to AesGcmProtoSerialization.parseKey");
                }
                return result;
        }
    }

    @Override
    public final Object asInterface(IBinder iBinder) {
        int i = HpoaServiceStub.stubVersion;
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
        if (queryLocalInterface instanceof HpoaService) {
            return (HpoaService) queryLocalInterface;
        }
        return new BinderProxy(iBinder, "com.google.android.play.core.hsdp.protocol.IHpoaService", (byte) 5);
    }

    @Override
    public final StreamState resolveModuleStatus(Context context, String str, ModuleVersions versions) {
        StreamState mo = new StreamState((byte) 2);
        mo.flushMode = versions.getLocalVersion(context, str);
        int i = mo.flushMode;
        if (i != 0) {
            mo.windowSize = -1;
        } else {
            mo.readPosition = versions.getRemoteVersion(context, str, true);
            if (mo.readPosition != 0) {
                mo.windowSize = 1;
            }
        }
        return mo;
    }

    @Override
    public final DemParameters parseParameters(DataRecord record) throws GeneralSecurityException {
        String str = (String) record.second;
        if (str.equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
            KmsAeadKeyFormat format;
            try {
                format = KmsAeadKeyFormat.parseFrom((ByteSequence) record.first, ProtoExtensionRegistry.EMPTY);
            } catch (ProtoParseException e) {
                Logger2.errorWithCause("Parsing KmsAeadKeyFormat failed: ", e);
                return null;
            }
            String keyUri = format.getKeyUri();
            PrefixType prefixType = (PrefixType) record.third;
            KeyConstants variant;
            // RAW maps to NO_PREFIX and TINK to TINK, and any other prefix throws. The result
            // holds only the key URI and this variant.
            if (prefixType == PrefixType.RAW) {
                variant = KeyConstants.NO_PREFIX;
            } else {
                if (prefixType != PrefixType.TINK) {
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(prefixType)));
                }
                variant = KeyConstants.TINK;
            }
            return new LegacyKmsAeadParams(keyUri, variant);
        }
        ErrorReporter2.report(TextUtil.concat("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: ", str));
        return null;
    }

    @Override
    public final Object getFlagValue() {
        switch (this.type) {
            case 0: {
                List flags = FlagRegistry.flags;
                // Each case first fetches the relevant holder's supplier before reading its flag,
                // so the flag factory or flag object is obtained through that holder.
                ConfigFlagsHolder.supplier.get();
                // The long flag is narrowed to int, and the cast keeps only the low 32 bits.
                // Values outside the int range do not come back unchanged.
                return Integer.valueOf((int) ((Long) ConfigFlags.factory.longFlag(18, "measurement.dma_consent.max_daily_dcu_realtime_events", 1L).get()).longValue());
            }
            case 1: {
                List flags = FlagRegistry.flags;
                ConfigFlagsHolder.supplier.get();
                return (String) ConfigFlags.factory.stringFlag("measurement.rb.attribution.uri_authority", 56, "google-analytics.com").get();
            }
            case 2: {
                List flags = FlagRegistry.flags;
                ConfigFlagsHolder.supplier.get();
                return (String) ConfigFlags.factory.stringFlag("measurement.rb.attribution.app_allowlist", 32, "").get();
            }
            case 4: {
                List flags = FlagRegistry.flags;
                ConfigFlagsHolder.supplier.get();
                // Unlike the other long flags, this one is returned as a Long without narrowing.
                return (Long) ConfigFlags.factory.longFlag(57, "measurement.rb.attribution.max_queue_time", 864000000L).get();
            }
            case 5: {
                List flags = FlagRegistry.flags;
                ConfigFlagsHolder.supplier.get();
                return Integer.valueOf((int) ((Long) ConfigFlags.factory.longFlag(25, "measurement.rb.attribution.max_trigger_uris_queried_at_once", 0L).get()).longValue());
            }
            case 6: {
                List flags = FlagRegistry.flags;
                ConfigFlagsHolder.supplier.get();
                return (Boolean) ConfigFlags.factory.booleanFlag("measurement.config.notify_trigger_uris_on_backgrounded", true, 31).get();
            }
            case 7: {
                List flags = FlagRegistry.flags;
                ConfigFlagsHolder.supplier.get();
                return (Boolean) ConfigFlags.factory.booleanFlag("measurement.config.default_flag_values", true, 10).get();
            }
            case 8: {
                List flags = FlagRegistry.flags;
                // The bundle instance is fetched from its holder, but the flag itself is read from
                // a static field of FlagBundle. Cases 9 through 17 follow the same pattern with
                // their own holders.
                FlagBundle bundle = (FlagBundle) FlagBundleHolder.INSTANCE.supplier.value;
                return (Boolean) FlagBundle.firstFlag.get();
            }
            case 9: {
                List flags = FlagRegistry.flags;
                FlagBundle bundle = (FlagBundle) FlagBundleHolder.INSTANCE.supplier.value;
                return (Boolean) FlagBundle.secondFlag.get();
            }
            case 10: {
                List flags = FlagRegistry.flags;
                Toggle toggle = (Toggle) ToggleHolder.INSTANCE.supplier.value;
                return (Boolean) Toggle.flag.get();
            }
            case 11: {
                List flags = FlagRegistry.flags;
                Limit limit = (Limit) LimitHolder.INSTANCE.supplier.value;
                // The Long flag is narrowed to int, as in cases 0, 5 and 18.
                return Integer.valueOf((int) ((Long) Limit.flag.get()).longValue());
            }
            case 12: {
                List flags = FlagRegistry.flags;
                FeatureSwitch featureSwitch = (FeatureSwitch) FeatureSwitchHolder.INSTANCE.supplier.value;
                return (Boolean) FeatureSwitch.flag.get();
            }
            case 14: {
                List flags = FlagRegistry.flags;
                AttributionFlagsHolder.supplier.get();
                return (Boolean) AttributionFlags.factory.booleanFlag("measurement.rb.attribution.client2", true, 1).get();
            }
            case 16: {
                List flags = FlagRegistry.flags;
                Option option = (Option) OptionHolder.INSTANCE.supplier.value;
                return (Boolean) Option.flag.get();
            }
            case 17: {
                List flags = FlagRegistry.flags;
                Gate gate = (Gate) GateHolder.INSTANCE.supplier.value;
                return (Boolean) Gate.flag.get();
            }
            case 18: {
                List flags = FlagRegistry.flags;
                ConfigFlagsHolder.supplier.get();
                return Integer.valueOf((int) ((Long) ConfigFlags.factory.longFlag(71, "measurement.upload.max_events_per_day", 100000L).get()).longValue());
            }
            case 19: {
                // Cases 19 and default read the pair's first and second flag respectively. Each
                // unboxes the value and re-boxes it in a newly allocated Boolean.
                FlagPair pair = (FlagPair) FlagPairHolder.INSTANCE.supplier.value;
                boolean booleanValue = (Boolean) FlagPair.firstFlag.get();
                return new Boolean(booleanValue);
            }
            default: {
                FlagPair pair = (FlagPair) FlagPairHolder.INSTANCE.supplier.value;
                boolean booleanValue = (Boolean) FlagPair.secondFlag.get();
                return new Boolean(booleanValue);
            }
        }
    }

    @Override
    public final Object wrapPrimitive(ParcelHelper parcelHelper) throws GeneralSecurityException {
        switch (this.type) {
            case 3:
                return PrefixingAead.create((PrefixedAeadKey) parcelHelper);
            case 13: {
                LegacyKmsEnvelopeKey envelopeKey = (LegacyKmsEnvelopeKey) parcelHelper;
                EnvelopeParams parameters = envelopeKey.parameters;
                String kekUri = parameters.kekUri;
                AeadParams dekParameters = parameters.dekParameters;
                // The KEK URI is checked before a KMS client AEAD is looked up for it, so an
                // unacceptable URI fails before any client is obtained.
                KekUriChecker.check(kekUri);
                RemoteAead remoteAead = KmsClientRegistry.getAead(kekUri);
                byte[] constantBytes = EnvelopeAead.constantBytes;
                KeyTemplateProto dekTemplate;
                try {
                    if (false) {
                        throw (ProtoParseException) null;
                    }
                    // The DEK parameters are encoded and parsed back as a key-template proto,
                    // because EnvelopeAead takes a template. A parse failure is rethrown as a
                    // GeneralSecurityException.
                    dekTemplate = KeyTemplateProto.parseFrom(ParametersEncoder.encode(dekParameters), ProtoExtensionRegistry.EMPTY);
                } catch (ProtoParseException e) {
                    throw new GeneralSecurityException(e);
                }
                EnvelopeAead envelopeAead = new EnvelopeAead(dekTemplate, remoteAead);
                ByteSecret outputPrefix = envelopeKey.outputPrefix;
                // The envelope AEAD is wrapped together with the key's output prefix bytes, the
                // same wrapper class that case 3 uses through PrefixingAead.create.
                return new PrefixingAead(envelopeAead, outputPrefix.toBytes());
            }
            default:
                // Every code except 3 and 13, including all the shared instances, builds the AEAD
                // through AeadFactory. The key must be an AeadKeyModel.
                return AeadFactory.create((AeadKeyModel) parcelHelper);
        }
    }
}
