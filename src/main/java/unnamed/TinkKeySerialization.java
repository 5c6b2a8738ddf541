/*
 * A single class fills several Tink serialization, parsing, primitive-factory and flag-lookup
 * roles, and keyType picks the branch inside each method. serializeKey turns key objects into
 * KeyData protos, and parseParameters and serializeParameters convert parameters to and from
 * SdkComponent. createPrimitive builds cipher objects, and getFlagValue reads one named
 * measurement flag. checkAvailability, then and getDefaultFlagValue ignore keyType. Every switch
 * sends an unmatched keyType to its default branch, so what an instance does depends on the method
 * called as well as its keyType.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.security.GeneralSecurityException;
import java.util.List;

import javax.crypto.Cipher;

public final class TinkKeySerialization
    implements
    AvailabilityChecker,
    KeyParser,
    KeySerializer,
    ParametersParser,
    ParametersSerializer,
    Continuation,
    FlagValueProvider,
    PrimitiveFactory
{

    /**
     * Selects the branch in serializeKey, parseParameters, createPrimitive and getFlagValue. Each
     * method matches different values, for example 16 in serializeKey but 1 in getFlagValue.
     */
    public final byte keyType;
    
    public TinkKeySerialization(byte keyType) {
        this.keyType = keyType;
    }
    
    /**
     * Shared instances for the listed keyType values. Each holds nothing beyond that final byte.
     */
    public static final TinkKeySerialization TYPE_1 = new TinkKeySerialization((byte) 1);
    public static final TinkKeySerialization TYPE_2 = new TinkKeySerialization((byte) 2);
    public static final TinkKeySerialization TYPE_3 = new TinkKeySerialization((byte) 3);
    public static final TinkKeySerialization TYPE_4 = new TinkKeySerialization((byte) 4);
    public static final TinkKeySerialization TYPE_5 = new TinkKeySerialization((byte) 5);
    public static final TinkKeySerialization TYPE_6 = new TinkKeySerialization((byte) 6);
    public static final TinkKeySerialization TYPE_7 = new TinkKeySerialization((byte) 7);
    public static final TinkKeySerialization TYPE_9 = new TinkKeySerialization((byte) 9);
    public static final TinkKeySerialization TYPE_10 = new TinkKeySerialization((byte) 10);
    public static final TinkKeySerialization TYPE_12 = new TinkKeySerialization((byte) 12);
    public static final TinkKeySerialization TYPE_13 = new TinkKeySerialization((byte) 13);
    public static final TinkKeySerialization TYPE_14 = new TinkKeySerialization((byte) 14);
    public static final TinkKeySerialization TYPE_15 = new TinkKeySerialization((byte) 15);
    public static final TinkKeySerialization TYPE_18 = new TinkKeySerialization((byte) 18);
    public static final TinkKeySerialization TYPE_19 = new TinkKeySerialization((byte) 19);

    @Override
    public AvailabilityResult checkAvailability(Context context, String packageName,
                                                ModuleLoader moduleLoader) {
        // The result starts from AvailabilityResult((byte) 2). Only localVersion, remoteVersion
        // and selection are assigned here.
        final AvailabilityResult result = new AvailabilityResult((byte) 2);
        result.localVersion = moduleLoader.getLocalVersion(context, packageName);
        // A nonzero local version wins: selection becomes -1 and the remote version is never
        // requested. For example, local version 3 gives selection -1, and remoteVersion is not
        // assigned here.
        if (result.localVersion != 0) {
            result.selection = -1;
            return result;
        }
        
        result.remoteVersion = moduleLoader.getRemoteVersion(context, packageName, true);
        // Reached only when the local version is 0. A nonzero remote version, say 5, sets
        // selection to 1. A remote version of 0 leaves selection as the constructor set it.
        if (result.remoteVersion != 0) {
            result.selection = 1;
        }
        
        return result;
    }

    @Override
    public KeyData serializeKey(KeyObject keyObject) throws GeneralSecurityException {
        // Each branch calls copyOnWrite on a builder before writing into builder.instance, then
        // serializes the built message to a ByteString. It wraps the result in KeyData with the
        // type URL, key material type, output prefix type and the key's idRequirement.
        switch (keyType) {
            case 16: {
                // This key carries no secret bytes, only the key URI inside a format message,
                // which is why it is marked KeyMaterialType.REMOTE.
                KmsAeadKey key = (KmsAeadKey) keyObject;
                ProtoBuilder builder = KmsAeadKeyProto.newBuilder();
                ProtoBuilder formatBuilder = KmsAeadKeyFormat.newBuilder();
                String keyUri = key.parameters.keyUri;
                formatBuilder.copyOnWrite();
                KmsAeadKeyFormat.setKeyUri((KmsAeadKeyFormat) formatBuilder.instance, keyUri);
                KmsAeadKeyFormat format = (KmsAeadKeyFormat) formatBuilder.buildMessage();
                // The format message is built completely before it is set as params on the outer
                // builder.
                builder.copyOnWrite();
                KmsAeadKeyProto.setParams((KmsAeadKeyProto) builder.instance, format);
                ByteString keyMaterial = ((KmsAeadKeyProto) builder.buildMessage()).toByteString();
                
                return KeyData.create(
                    "type.googleapis.com/google.crypto.tink.KmsAeadKey",
                    keyMaterial,
                    KeyMaterialType.REMOTE,
                    ByteUtil.toOutputPrefixType(key.parameters.variant),
                    key.idRequirement);
            }
            case 25: {
                AesGcmKey key = (AesGcmKey) keyObject;
                // Parameters pass through AesGcmUtil.validate before any key bytes are read.
                AesGcmUtil.validate(key.parameters);
                ProtoBuilder builder = AesGcmKeyProto.newBuilder();
                // The key bytes are taken as a plain array and copied whole, from offset 0 through
                // its length, into the ByteString.
                byte[] keyBytes = ((ByteArrayHolder) key.keyBytes.value).toByteArray();
                ByteString keyValue = ByteStrings.copyFrom(keyBytes, 0, keyBytes.length);
                builder.copyOnWrite();
                AesGcmKeyProto.setKeyValue((AesGcmKeyProto) builder.instance, keyValue);
                ByteString keyMaterial = ((AesGcmKeyProto) builder.buildMessage()).toByteString();
                
                return KeyData.create(
                    "type.googleapis.com/google.crypto.tink.AesGcmKey",
                    keyMaterial,
                    KeyMaterialType.SYMMETRIC,
                    AesGcmUtil.toOutputPrefixType(key.parameters.variant),
                    key.idRequirement);
            }
            case 27: {
                // Uses the same byte-copy pattern as the AES-GCM branch but has no validation
                // step, and maps the variant through ParameterUtil.
                ChaChaKey key = (ChaChaKey) keyObject;
                ProtoBuilder builder = ChaChaKeyProto.newBuilder();
                byte[] keyBytes = ((ByteArrayHolder) key.keyBytes.value).toByteArray();
                ByteString keyValue = ByteStrings.copyFrom(keyBytes, 0, keyBytes.length);
                builder.copyOnWrite();
                ChaChaKeyProto.setKeyValue((ChaChaKeyProto) builder.instance, keyValue);
                ByteString keyMaterial = ((ChaChaKeyProto) builder.buildMessage()).toByteString();
                
                return KeyData.create(
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                    keyMaterial,
                    KeyMaterialType.SYMMETRIC,
                    ParameterUtil.toOutputPrefixType(key.parameters.variant),
                    key.idRequirement);
            }
            default: {
                // Every keyType other than 16, 25 and 27 lands here and casts the key to
                // XAesGcmKey. copyOnWrite runs again before the second write to the same builder.
                XAesGcmKey key = (XAesGcmKey) keyObject;
                ProtoBuilder builder = XAesGcmKeyProto.newBuilder();
                byte[] keyBytes = ((ByteArrayHolder) key.keyBytes.value).toByteArray();
                ByteString keyValue = ByteStrings.copyFrom(keyBytes, 0, keyBytes.length);
                builder.copyOnWrite();
                XAesGcmKeyProto.setKeyValue((XAesGcmKeyProto) builder.instance, keyValue);
                ProtoBuilder formatBuilder = XAesGcmKeyFormat.newBuilder();
                ByteCodec parameters = key.parameters;
                // The salt size goes into a separate format message, which becomes the key's
                // params.
                int saltSize = parameters.saltSize;
                formatBuilder.copyOnWrite();
                XAesGcmKeyFormat.setSaltSize((XAesGcmKeyFormat) formatBuilder.instance, saltSize);
                XAesGcmKeyFormat format = (XAesGcmKeyFormat) formatBuilder.buildMessage();
                builder.copyOnWrite();
                XAesGcmKeyProto.setParams((XAesGcmKeyProto) builder.instance, format);
                ByteString keyMaterial = ((XAesGcmKeyProto) builder.buildMessage()).toByteString();
                KeyMaterialType keyMaterialType = KeyMaterialType.SYMMETRIC;
                    
                final OutputPrefixType variant = parameters.variant;
                final OutputPrefixTypeEnum prefixType;
                // Only two variants can be serialized: TINK maps to TINK and NO_PREFIX to RAW. Any
                // other variant throws GeneralSecurityException naming it.
                if (variant == OutputPrefixType.TINK) {
                    prefixType = OutputPrefixTypeEnum.TINK;
                } else if (variant == OutputPrefixType.NO_PREFIX) {
                    prefixType = OutputPrefixTypeEnum.RAW;
                } else {
                    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
                }

                return KeyData.create(
                    "type.googleapis.com/google.crypto.tink.XAesGcmKey",
                    keyMaterial,
                    keyMaterialType,
                    prefixType,
                    key.idRequirement);
            }
        }
    }

    @Override
    public SourceBase parseParameters(SdkComponent source) throws GeneralSecurityException {
        // Each branch checks the type URL, parses the format proto with the empty extension
        // registry and requires version 0. It then builds parameters using the output prefix type
        // from source. When a check fails, a logging helper is called; if that helper returns,
        // break leads to the final return null.
        switch (keyType) {
            case 24: {
                final String typeUrl = (String) source.typeUrl;
                if (!typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    // A mismatched type URL reaches only this error call, and no parse is
                    // attempted.
                    Log2.argumentError(StringJoin.concat(
                        "Wrong type URL in call to AesGcmProtoSerialization.parseParameters: ", typeUrl));
                } else {
                    AesGcmKeyFormatProto proto;
                    try {
                        proto = AesGcmKeyFormatProto.parseFrom(
                            (ByteStrings) source.value,
                            ExtensionRegistryLite.EMPTY);
                    } catch (InvalidProtoException e) {
                        // On a parse failure, break leaves the switch immediately and skips the
                        // version check.
                        Logger3.failWithCause("Parsing AesGcmParameters failed: ", e);
                        break;
                    }

                    if (proto.getVersion() != 0) {
                        Logger3.fail("Only version 0 parameters are accepted");
                    } else {
                        Environment2 parameters = IntCodec.builder();
                        // Only the key size comes from the proto; the IV and tag sizes are set to
                        // their defaults.
                        parameters.setKeySize(proto.getKeySize());
                        parameters.setDefaultIvSize();
                        parameters.setDefaultTagSize();
                        
                        final OutputPrefixTypeEnum prefixType = (OutputPrefixTypeEnum) source.outputPrefixType;
                        parameters.variant = AesGcmUtil.toVariant(prefixType);

                        return parameters.build();
                    }
                }

                break;
            }
            case 26: {
                final String typeUrl = (String) source.typeUrl;
                if (!typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    Log2.argumentError(StringJoin.concat(
                        "Wrong type URL in call to AesGcmSivProtoSerialization.parseParameters: ", typeUrl));
                } else {
                    AesGcmSivKeyFormatProto proto;
                    try {
                        proto = AesGcmSivKeyFormatProto.parseFrom(
                            (ByteStrings) source.value,
                            ExtensionRegistryLite.EMPTY);
                    } catch (InvalidProtoException e) {
                        Logger3.failWithCause("Parsing AesGcmSivParameters failed: ", e);
                        break;
                    }

                    if (proto.getVersion() != 0) {
                        Logger3.fail("Only version 0 parameters are accepted");
                    } else {
                        SqlClause parameters = AesGcmSivFactory.builder();
                        // AES-GCM-SIV parameters take only the key size and the variant.
                        parameters.setKeySize(proto.getKeySize());
                        
                        final OutputPrefixTypeEnum prefixType = (OutputPrefixTypeEnum) source.outputPrefixType;
                        parameters.variant = Closeables.toVariant(prefixType);

                        return parameters.build();
                    }
                }

                break;
            }
            default: {
                final String typeUrl = (String) source.typeUrl;
                if (!typeUrl.equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
                    Log2.argumentError(StringJoin.concat(
                        "Wrong type URL in call to XAesGcmProtoSerialization.parseParameters: ", typeUrl));
                } else {
                    XAesGcmKeyFormatProto proto;
                    try {
                        proto = XAesGcmKeyFormatProto.parseFrom(
                            (ByteStrings) source.value,
                            ExtensionRegistryLite.EMPTY);
                    } catch (InvalidProtoException e) {
                        Logger3.failWithCause("Parsing XAesGcmParameters failed: ", e);
                        break;
                    }

                    if (proto.getVersion() != 0) {
                        Logger3.fail("Only version 0 parameters are accepted");
                    } else {
                        final OutputPrefixType outputPrefixType;
                        final OutputPrefixTypeEnum prefixType = (OutputPrefixTypeEnum) source.outputPrefixType;
                        // TINK becomes TINK and RAW becomes NO_PREFIX, the reverse of
                        // serializeKey's mapping. Any other prefix type throws rather than
                        // returning null.
                        if (prefixType == OutputPrefixTypeEnum.TINK) {
                            outputPrefixType = OutputPrefixType.TINK;
                        } else if (prefixType == OutputPrefixTypeEnum.RAW) {
                            outputPrefixType = OutputPrefixType.NO_PREFIX;
                        } else {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: "
                                .concat(String.valueOf(prefixType)));
                        }
                        
                        ByteCodec parameters = ByteCodec
                            .create(proto.getParams().getSaltSize(), outputPrefixType);
                        
                        return parameters;
                    }
                }
                
                break;
            }
        }
        
        // Reached only after a failed check whose error helper returned.
        return null;
    }

    @Override
    public SdkComponent serializeParameters(SourceBase parameters) throws GeneralSecurityException {
        // keyType is not consulted here. Every call casts to KmsEnvelopeAeadKey, so other
        // parameter types end in a ClassCastException.
        KmsEnvelopeAeadKey key = (KmsEnvelopeAeadKey) parameters;
        
        final OutputPrefixTypeEnum prefixType;
        final Precision precision = key.variant;
        // Uses the same two-way mapping as serializeKey's default branch: TINK to TINK and
        // NO_PREFIX to RAW. Anything else throws.
        if (Precision.TINK == precision) {
            prefixType = OutputPrefixTypeEnum.TINK;
        } else if (Precision.NO_PREFIX == precision) {
            prefixType = OutputPrefixTypeEnum.RAW;
        } else {
            throw new GeneralSecurityException("Unable to serialize variant: " + key.variant);
        }

        // The proto that QueueStateHelper.toProto builds from the key is serialized and carried
        // along with the type URL and prefix type.
        SdkComponent component = SdkComponent.create(
            "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey",
            prefixType,
            QueueStateHelper.toProto(key).toByteString());

        return component;
    }

    @Override
    public Object then(Task task) {
        // A continuation for a Google Play services Task that returns whatever
        // TaskResults.getResult yields for the finished task.
        return TaskResults.getResult(task);
    }

    @Override
    public Object getFlagValue() {
        // Each case reads one flag by name and default value, and the result is boxed for the
        // Object return. Cases 1 to 7 and 14 call a cache supplier's get() before reading.
        switch (keyType) {
            case 1: {
                List list = FlagSource.flags;
                FlagCache.supplier.get();
                // The flag is read as a Long and narrowed to int, so the caller receives an
                // Integer. The default 27 comes back as Integer 27, and a stored value outside the
                // int range would wrap.
                return (int)
                    ((Long) FlagRegistry.factory
                     .longFlag(23, 27L, "measurement.upload.max_item_scoped_custom_parameters")
                     .get())
                    .longValue();
            }
            case 2: {
                List list = FlagSource.flags;
                FlagCache.supplier.get();
                // Unlike cases 1, 3 and 7, this long flag is returned as a Long without narrowing.
                return (Long) FlagRegistry.factory
                    .longFlag(61, 604800000L, "measurement.sdk.attribution.cache.ttl")
                    .get();
            }
            case 3: {
                List list = FlagSource.flags;
                FlagCache.supplier.get();
                return (int)
                    ((Long) FlagRegistry.factory
                     .longFlag(18, 1L, "measurement.dma_consent.max_daily_dcu_realtime_events")
                     .get())
                    .longValue();
            }
            case 4: {
                List list = FlagSource.flags;
                FlagCache.supplier.get();
                // stringFlag takes the name before the default, while longFlag takes the default
                // before the name.
                return (String) FlagRegistry.factory
                    .stringFlag(58, "measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion")
                    .get();
            }
            case 5: {
                List list = FlagSource.flags;
                FlagCache.supplier.get();
                return (String) FlagRegistry.factory
                    .stringFlag(13, "measurement.rb.attribution.event_params", "value|currency")
                    .get();
            }
            case 6: {
                List list = FlagSource.flags;
                FlagCache.supplier.get();
                return (Long) FlagRegistry.factory
                    .longFlag(57, 864000000L, "measurement.rb.attribution.max_queue_time")
                    .get();
            }
            case 7: {
                List list = FlagSource.flags;
                FlagCache.supplier.get();
                return (int)
                    ((Long) FlagRegistry.factory
                     .longFlag(24, 1000L, "measurement.rb.max_trigger_registrations_per_day")
                     .get())
                    .longValue();
            }
            case 9: {
                List list = FlagSource.flags;
                // Cases 9, 10, 12, 13 and 15 load a provider's instance, then return a static
                // setting of that flag class cast to Boolean.
                FlagA9 flag = (FlagA9) LazyProvider.supplier.delegate.instance;
                return (Boolean) FlagA9.setting.get();
            }
            case 10: {
                List list = FlagSource.flags;
                FlagA10 flag = (FlagA10) ProviderA10.supplier.delegate.instance;
                return (Boolean) FlagA10.setting.get();
            }
            case 12: {
                List list = FlagSource.flags;
                FlagA12 flag = (FlagA12) ProviderA12.supplier.delegate.instance;
                return (Boolean) FlagA12.setting.get();
            }
            case 13: {
                List list = FlagSource.flags;
                FlagA13 flag = (FlagA13) ProviderA13.supplier.delegate.instance;
                return (Boolean) FlagA13.setting.get();
            }
            case 14: {
                List list = FlagSource.flags;
                FlagCache14.supplier.get();
                // booleanFlag takes the name first and then its default of true.
                return (Boolean) FlagRegistry14.factory
                    .booleanFlag(7, "measurement.rb.attribution.enable_trigger_redaction", true)
                    .get();
            }
            case 15: {
                List list = FlagSource.flags;
                FlagA15 flag = (FlagA15) ProviderA15.supplier.delegate.instance;
                return (Boolean) FlagA15.setting.get();
            }
            case 18: {
                FlagA18 flag = (FlagA18) ProviderA18.supplier.delegate.instance;
                // Cases 18 and 19 skip the FlagSource.flags read and return a new Boolean built
                // from the setting.
                return new Boolean((Boolean) FlagA18.setting.get());
            }
            default: {
                // Every unmatched keyType, including 8, 11 and 16, ends here and reads FlagA19.
                FlagA19 flag = (FlagA19) ProviderA19.supplier.delegate.instance;
                return new Boolean((Boolean) FlagA19.setting.get());
            }
        }
    }

    @Override
    public Object getDefaultFlagValue() {
        ConfigValue holder = ConfigHolder.value;
        // ConfigHolder.value goes through ArgumentChecks.checkNotNull before it is wrapped, and
        // each call returns a new Wrapper.
        ArgumentChecks.checkNotNull(holder);
        return new Wrapper(holder);
    }

    @Override
    public Object createPrimitive(KeyObject keyObject) throws GeneralSecurityException {
        // keyType 0 builds from an ECIES key's embedded KeyData and keyType 8 from ChaCha
        // parameters. Any other keyType treats the key as an HpkeKey.
        switch (keyType) {
            case 0: {
                EciesKey key = (EciesKey) keyObject;
                EmptyBody config = EmptyBody.DEFAULT;
                KeyData keyData = key.keyData;
                
                // Validation against EmptyBody.DEFAULT happens before the HPKE parameters are
                // parsed from the key data bytes.
                EciesKey.validate(keyData, config);
                
                // The parser is looked up in the global registry by the HpkeParams class and the
                // key data's type URL.
                HpkeParams params = (HpkeParams) ProtoRegistry.global
                    .getParser(HpkeParams.class, (String) keyData.typeUrl)
                    .parse((ByteStrings) keyData.value);
                    
                // The output prefix, computed from the prefix type and idRequirement, is passed to
                // PrimitiveWrapper as a byte array alongside the parsed parameters.
                byte[] aad = KeyObject.outputPrefix(
                    (OutputPrefixTypeEnum) keyData.outputPrefixType,
                    (Integer) keyData.idRequirement)
                    .toByteArray();
                
                PrimitiveWrapper primitive = new PrimitiveWrapper(params, aad);
                return primitive;
            }
            case 8: {
                ChaChaKeyParam key = (ChaChaKeyParam) keyObject;
                return ChaChaPrimitives.create(key);
            }
            default: {
                HpkeKey key = (HpkeKey) keyObject;
                ByteArrayHolder aad = key.aadBytes;
                Filter privateKey = key.keyBytes;
                
                Object primitive;
                // When CipherUtil reports support, the primitive uses the provider of the Cipher
                // it returns. Otherwise PrimitiveWrapper is built from the same two byte arrays
                // with the byte 0.
                if (CipherUtil.isSupported()) {
                    Cipher cipher = CipherUtil.getCipher();
                    primitive = new AeadPrimitive(
                        ((ByteArrayHolder) privateKey.value).toByteArray(),
                        aad.toByteArray(),
                        cipher.getProvider());
                } else {
                    primitive = new PrimitiveWrapper(
                        ((ByteArrayHolder) privateKey.value).toByteArray(),
                        aad.toByteArray(),
                        (byte) 0);
                }
                
                return primitive;
            }
        }
    }
}
