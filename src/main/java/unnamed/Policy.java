/*
 * Bundles many small callback and adapter roles in one class, and a byte tag picks the branch
 * where behaviour differs. For RSA-SSA-PSS keys, parsePrivateKey turns a serialized private key
 * into key objects, create serializes such a key back under the same type URL, and createPrimitive
 * turns a key into a signer or verifier. createPrimitive tries a provider-backed factory first and
 * builds from a KeyFactory otherwise. The other roles stand alone: a SQLite query of transport
 * contexts, a DNS lookup filtered to public addresses, dispatch to component factories, a failure
 * logger, and static helpers that build a message and throw.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.datatransport.TransportRegistrar;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public final class Policy implements PrimitiveFactory, PrivateKeyParser, KeySerializer, ValueMapper, Consumer2, Consumer3, EventAction, ComponentCreator, TemplateFactory, OnFailureListener, Dns {
    /**
     * Shared instances tagged 13 to 17; none of these tags is 2, 19 or 20, so each takes the
     * verifier branch of createPrimitive and the TransportRegistrar.a factory in getComponents.
     */
    public static final Policy type13 = new Policy((byte) 13);
    public static final Policy type14 = new Policy((byte) 14);
    public static final Policy type15 = new Policy((byte) 15);
    public static final Policy type16 = new Policy((byte) 16);
    public static final Policy type17 = new Policy((byte) 17);
    /**
     * Fixed at construction; createPrimitive compares it with 2 and getComponents with 19 and 20,
     * while every other method ignores it.
     */
    public final byte tag;

    public Policy(byte b) {
        this.tag = b;
    }

    @Override
    public final TemplateEntry[] createKeyTemplates() {
        // Returns a one-element array whose entry is built from fixed values (two 1s, a zero
        // LongValue, an empty-list DemPrimitive and the shared default key ref), so every call
        // yields the same template.
        LongValue longValue = new LongValue(0L);
        ErrorInfo errorInfo = ErrorCodes.emptyIterator;
        com.google.common.collect.ImmutableList errorSentinel = com.google.common.collect.ImmutableList.of();
        DemPrimitive demPrimitive = new DemPrimitive(0, errorSentinel);
        CoroutineKeyRef coroutineKeyRef = SharedConstants.DEFAULT_KEY_REF;
        return new TemplateEntry[]{new BasicTemplateEntry(1, 1, coroutineKeyRef, longValue, demPrimitive)};
    }

    @Override
    public final ParcelReader parsePrivateKey(SerializedForm serialization) throws GeneralSecurityException {
        // Any other SerializedForm fails this cast with ClassCastException; the type URL is
        // checked next, so only RsaSsaPssPrivateKey payloads are parsed.
        ProtoSerializedKey serializedKey = (ProtoSerializedKey) serialization;
        String str = serializedKey.typeUrl;
        if (str.equals("type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey")) {
            try {
                // Parsed with the empty extension registry; a malformed payload throws
                // InvalidProtocolBufferException, which the catch below handles.
                PrivateKeyMessage privateKeyMessage = PrivateKeyMessage.parseFrom(serializedKey.value, ExtensionRegistry.getEmptyRegistry());
                // Both the private message and its nested public key must be version 0; any other
                // version throws GeneralSecurityException, which the catch below does not
                // intercept.
                if (privateKeyMessage.getVersion() == 0) {
                    PublicKeyMessage publicKeyMessage = privateKeyMessage.getPublicKey();
                    if (publicKeyMessage.getVersion() == 0) {
                        // The modulus size is derived from the value, not stored: a modulus whose
                        // highest set bit is bit 2047 gives bitLength 2048, which becomes
                        // modulusSizeBits.
                        BigInteger positiveBigInteger = TypefaceCompatBase.toPositiveBigInteger(publicKeyMessage.getN().toByteArray());
                        int bitLength = positiveBigInteger.bitLength();
                        BigInteger positiveBigInteger2 = TypefaceCompatBase.toPositiveBigInteger(publicKeyMessage.getE().toByteArray());
                        PssParametersBuilder b = PssParameters.builder();
                        b.sigHashType = (PssHashType) PssKeyConverters.hashTypes.fromProto(publicKeyMessage.getParams().getSigHash());
                        b.mgf1HashType = (PssHashType) PssKeyConverters.hashTypes.fromProto(publicKeyMessage.getParams().getMgf1Hash());
                        b.publicExponent = positiveBigInteger2;
                        b.modulusSizeBits = bitLength;
                        b.setSaltLengthBytes(publicKeyMessage.getParams().getSaltLength());
                        // The variant comes from the serialization's output prefix type, not from
                        // the payload; create writes it back with the same variants converter
                        // using toProto.
                        b.variant = (PssVariant) PssKeyConverters.variants.fromProto(serializedKey.outputPrefixType);
                        // The callback assembles the public key from the built parameters, the
                        // modulus and the serialization's id requirement.
                        KeyBuildCallback keyBuildCallback = new KeyBuildCallback((byte) 7);
                        keyBuildCallback.context = b.build();
                        keyBuildCallback.preferences = positiveBigInteger;
                        keyBuildCallback.handler = serializedKey.idRequirement;
                        RsaSsaPssPublicKeyProto buildRsaSsaPssKey = keyBuildCallback.buildRsaSsaPssKey();
                        // All private fields start null and are then filled from the message's P,
                        // Q, D, DP, DQ and CRT values, each wrapped as a SecretNumber before
                        // build.
                        PrivateKeyAssembler assembler = new PrivateKeyAssembler();
                        assembler.privateExponent = null;
                        assembler.primeP = null;
                        assembler.primeQ = null;
                        assembler.primeExponentP = null;
                        assembler.primeExponentQ = null;
                        assembler.crtCoefficient = null;
                        assembler.publicKey = buildRsaSsaPssKey;
                        SecretNumber a = PssKeyConverters.toSecret(privateKeyMessage.getP());
                        SecretNumber a2 = PssKeyConverters.toSecret(privateKeyMessage.getQ());
                        assembler.primeP = a;
                        assembler.primeQ = a2;
                        assembler.privateExponent = PssKeyConverters.toSecret(privateKeyMessage.getD());
                        SecretNumber a3 = PssKeyConverters.toSecret(privateKeyMessage.getDp());
                        SecretNumber a4 = PssKeyConverters.toSecret(privateKeyMessage.getDq());
                        assembler.primeExponentP = a3;
                        assembler.primeExponentQ = a4;
                        assembler.crtCoefficient = PssKeyConverters.toSecret(privateKeyMessage.getCrt());
                        return assembler.build();
                    }
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            } catch (InvalidProtocolBufferException | IllegalArgumentException unused) {
                ErrorReporter2.fail("Parsing RsaSsaPssPrivateKey failed");
                return null;
            }
        }
        // A mismatched type URL is logged rather than thrown, and the caller gets null.
        ErrorLog.error(SqlUtils.join("Wrong type URL in call to RsaSsaPssProtoSerialization.parsePrivateKey: ", str));
        return null;
    }

    /**
     * Reads the Configuration field holding the user's font weight adjustment; that field exists
     * from Android API level 31.
     */
    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * Casts the code unit to char for the message: i = 65, i2 = 3 gives Failed writing A at index
     * 3.
     */
    public static void throwWriteFailure(int i, int i2) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) i) + " at index " + i2);
    }

    /**
     * Takes the length as a long so a value past the int range, such as 3000000000, can be
     * reported exactly.
     */
    public static void throwUtf8TooLong(long j) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + j);
    }

    /**
     * The message is str followed by obj and obj2 with no separator: str "bad: ", obj 1, obj2 2
     * gives "bad: 12"; a null str throws NullPointerException from concat instead.
     */
    public static void throwIllegalArgumentWithDetail(Object obj, Object obj2, String str) {
        throw new IllegalArgumentException(str.concat(String.valueOf(obj)).concat(String.valueOf(obj2)));
    }

    /**
     * Throws an Error, not an Exception, so catch blocks for Exception do not stop it.
     */
    public static void throwAssertion(Object obj, String str) {
        throw new AssertionError(str.concat(String.valueOf(obj)));
    }

    /**
     * Keeps th as the cause so its stack trace survives in the new exception.
     */
    public static void throwRuntimeWithCause(String str, Object obj, Throwable th) {
        throw new RuntimeException(str.concat(String.valueOf(obj)), th);
    }

    /**
     * Mutates the caller's builder by appending obj before its text becomes the message.
     */
    public static void throwIllegalState(StringBuilder sb, Object obj) {
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Any argument that is not a CallbackHolder fails with ClassCastException; the callback runs
     * on the calling thread.
     */
    @Override
    public final void accept(Object obj) {
        ((CallbackHolder) obj).callback.run();
    }

    /**
     * Lists transport contexts that have at least one event; DISTINCT collapses the join, so a
     * context with many events appears once.
     */
    @Override
    public final Object apply(Object obj) {
        Cursor rawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList arrayList = new ArrayList();
            // Columns are read by position (1 backend name, 2 priority, 3 extras), so their order
            // must match the SELECT list.
            while (rawQuery.moveToNext()) {
                TransportInfoBuilder builder = TransportInfo.builder();
                builder.setBackendName(rawQuery.getString(1));
                // The stored integer priority is mapped back to its code through PriorityCodes.
                builder.priority = PriorityCodes.fromValue(rawQuery.getInt(2));
                String string = rawQuery.getString(3);
                // Extras are stored Base64-encoded and decoded with default flags; a NULL column
                // stays null rather than becoming an empty array.
                builder.extras = string == null ? null : Base64.decode(string, 0);
                arrayList.add(builder.build());
            }
            return arrayList;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * Any argument that is not an EventTarget fails with ClassCastException before handle is
     * called.
     */
    @Override
    public final void invoke(Object obj) {
        ((EventTarget) obj).handle();
    }

    /**
     * Tag 2 builds a signer from a private key; every other tag builds a verifier from a public
     * key, and passing the wrong key type fails the cast.
     */
    @Override
    public final Object createPrimitive(ParcelReader key) {
        try {
            byte b = this.tag;
            // In both branches, LEGACY-variant keys get the legacy message suffix and all other
            // variants get the empty suffix.
            PssVariant legacy = PssVariant.LEGACY;
            if (b != 2) {
                RsaSsaPssPublicKeyProto rsaSsaPssPublicKeyProto = (RsaSsaPssPublicKeyProto) key;
                EnumConverter hashConverter = PssVerifierSupport.hashConverter;
                try {
                    // The provider-backed factory is tried first; only NoSuchProviderException
                    // falls through to the KeyFactory path, and other failures propagate.
                    return ProviderVerifier.create(rsaSsaPssPublicKeyProto);
                } catch (NoSuchProviderException unused) {
                    // Fallback when the preferred provider is unavailable
                    KeyFactory keyFactory = (KeyFactory) CryptoEngines.keyFactory.provider.getInstance("RSA");
                    BigInteger bigInteger = rsaSsaPssPublicKeyProto.modulus;
                    PssParameters parameters = rsaSsaPssPublicKeyProto.parameters;
                    BigInteger bigInteger2 = parameters.publicExponent;
                    // The fallback rebuilds a public key from modulus and public exponent, then
                    // hands hashes, salt length, output prefix and suffix to PssVerifier.
                    RSAPublicKey rSAPublicKey = (RSAPublicKey) keyFactory.generatePublic(new RSAPublicKeySpec(bigInteger, bigInteger2));
                    HashKind sigHash = (HashKind) hashConverter.toProto(parameters.sigHashType);
                    HashKind mgf1Hash = (HashKind) hashConverter.toProto(parameters.mgf1HashType);
                    int i = parameters.saltLengthBytes;
                    byte[] b2 = rsaSsaPssPublicKeyProto.outputPrefix.toByteArray();
                    byte[] messageSuffix = parameters.variant.equals(legacy) ? PssVerifierSupport.legacySuffix : PssVerifierSupport.emptySuffix;
                    return new PssVerifier(rSAPublicKey, sigHash, mgf1Hash, i, b2, messageSuffix);
                }
            } else {
                RsaSsaPssPrivateKeyProto rsaSsaPssPrivateKeyProto = (RsaSsaPssPrivateKeyProto) key;
                try {
                    return PssSigner.create(rsaSsaPssPrivateKeyProto);
                } catch (NoSuchProviderException unused2) {
                    // Fallback when the preferred provider is unavailable
                    KeyFactory keyFactory2 = (KeyFactory) CryptoEngines.keyFactory.provider.getInstance("RSA");
                    RsaSsaPssPublicKeyProto rsaSsaPssPublicKeyProto2 = rsaSsaPssPrivateKeyProto.publicKey;
                    // All eight CRT values are supplied, so the private key carries its CRT
                    // parameters; each secret's value is cast to BigInteger.
                    RSAPrivateCrtKey rSAPrivateCrtKey = (RSAPrivateCrtKey) keyFactory2.generatePrivate(new RSAPrivateCrtKeySpec(rsaSsaPssPublicKeyProto2.modulus, rsaSsaPssPublicKeyProto2.parameters.publicExponent, (BigInteger) rsaSsaPssPrivateKeyProto.privateExponent.value, (BigInteger) rsaSsaPssPrivateKeyProto.primeP.value, (BigInteger) rsaSsaPssPrivateKeyProto.primeQ.value, (BigInteger) rsaSsaPssPrivateKeyProto.primeExponentP.value, (BigInteger) rsaSsaPssPrivateKeyProto.primeExponentQ.value, (BigInteger) rsaSsaPssPrivateKeyProto.crtCoefficient.value));
                    PssParameters nv32 = rsaSsaPssPublicKeyProto2.parameters;
                    HashKind sigHash = (HashKind) PssVerifierSupport.hashConverter.toProto(nv32.sigHashType);
                    HashKind mgf1Hash = (HashKind) PssVerifierSupport.hashConverter.toProto(nv32.mgf1HashType);
                    int i2 = nv32.saltLengthBytes;
                    byte[] outputPrefix = rsaSsaPssPrivateKeyProto.getOutputPrefix().toByteArray();
                    // As for the verifier, LEGACY keys sign the message with the legacy suffix.
                    byte[] messageSuffix = nv32.variant.equals(legacy) ? PssVerifierSupport.legacySuffix : PssVerifierSupport.emptySuffix;
                    PssSigner signer = new PssSigner();
                    // In FIPS-only mode the fallback refuses; the throw null after fail ensures
                    // the branch cannot continue, raising NullPointerException if fail returns.
                    if (FipsStatus.useOnlyFips()) {
                        ErrorReporter2.fail("Can not use RSA PSS in FIPS-mode, as BoringCrypto module is not available.");
                        throw null;
                    }
                    RsaValidators.validateSignatureHash(sigHash);
                    // The signer requires the signature hash and the MGF1 hash to be the same
                    // value; differing hashes are rejected.
                    if (!sigHash.equals(mgf1Hash)) {
                        ErrorReporter2.fail("sigHash and mgf1Hash must be the same");
                        throw null;
                    }
                    // Modulus size and public exponent are validated on the values held by the
                    // private key before the public key is derived from them.
                    RsaValidators.validateModulusSize(rSAPrivateCrtKey.getModulus().bitLength());
                    RsaValidators.validatePublicExponent(rSAPrivateCrtKey.getPublicExponent());
                    KeyFactory keyFactory3 = (KeyFactory) CryptoEngines.keyFactory.provider.getInstance("RSA");
                    // The public half is regenerated from the private key's modulus and exponent
                    // rather than converted from the stored public key.
                    RSAPublicKey rSAPublicKey2 = (RSAPublicKey) keyFactory3.generatePublic(new RSAPublicKeySpec(rSAPrivateCrtKey.getModulus(), rSAPrivateCrtKey.getPublicExponent()));
                    signer.privateKey = rSAPrivateCrtKey;
                    signer.publicKey = rSAPublicKey2;
                    signer.sigHash = sigHash;
                    signer.mgf1Hash = mgf1Hash;
                    signer.saltLength = i2;
                    signer.outputPrefix = outputPrefix;
                    signer.messageSuffix = messageSuffix;
                    return signer;
                }
            }
        } catch (Throwable th) {
            // Any throwable, checked or not, leaves unwrapped through sneakyThrow, so callers see
            // the original exception type.
            throw sneakyThrow(th);
        }
    }

    /**
     * Serializes a private key into the form parsePrivateKey accepts.
     */
    @Override
    public final ProtoSerializedKey create(ParcelReader key) {
        RsaSsaPssPrivateKeyProto rsaSsaPssPrivateKeyProto = (RsaSsaPssPrivateKeyProto) key;
        BaseWrapper h = PrivateKeyMessage.newBuilder();
        // Each setter on h.instance is preceded by copyOnWrite; a new field must follow the same
        // pairing.
        h.copyOnWrite();
        ((PrivateKeyMessage) h.instance).resetVersion();
        // parsePrivateKey rejects any version other than 0, so the version reset just above must
        // stay 0 for the round trip to work.
        PublicKeyMessage d = PssKeyConverters.toProtoPublicKey(rsaSsaPssPrivateKeyProto.publicKey);
        h.copyOnWrite();
        ((PrivateKeyMessage) h.instance).setPublicKey(d);
        // The six secret BigIntegers become byte sequences for D, P, Q, DP, DQ and CRT, the same
        // fields parsePrivateKey reads back.
        ByteSequence b = PssKeyConverters.toBytes((BigInteger) rsaSsaPssPrivateKeyProto.privateExponent.value);
        h.copyOnWrite();
        ((PrivateKeyMessage) h.instance).setD(b);
        ByteSequence b2 = PssKeyConverters.toBytes((BigInteger) rsaSsaPssPrivateKeyProto.primeP.value);
        h.copyOnWrite();
        ((PrivateKeyMessage) h.instance).setP(b2);
        ByteSequence b3 = PssKeyConverters.toBytes((BigInteger) rsaSsaPssPrivateKeyProto.primeQ.value);
        h.copyOnWrite();
        ((PrivateKeyMessage) h.instance).setQ(b3);
        ByteSequence b4 = PssKeyConverters.toBytes((BigInteger) rsaSsaPssPrivateKeyProto.primeExponentP.value);
        h.copyOnWrite();
        ((PrivateKeyMessage) h.instance).setDp(b4);
        ByteSequence b5 = PssKeyConverters.toBytes((BigInteger) rsaSsaPssPrivateKeyProto.primeExponentQ.value);
        h.copyOnWrite();
        ((PrivateKeyMessage) h.instance).setDq(b5);
        ByteSequence b6 = PssKeyConverters.toBytes((BigInteger) rsaSsaPssPrivateKeyProto.crtCoefficient.value);
        h.copyOnWrite();
        ((PrivateKeyMessage) h.instance).setCrt(b6);
        // The type URL matches the one parsePrivateKey checks, the output prefix type comes from
        // the variant, and the id requirement is copied as is.
        return ProtoSerializedKey.create("type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey", ((PrivateKeyMessage) h.build()).toByteString(), KeyMaterialType.ASYMMETRIC_PRIVATE, (OutputPrefixType) PssKeyConverters.variants.toProto(rsaSsaPssPrivateKeyProto.publicKey.parameters.variant), rsaSsaPssPrivateKeyProto.getIdRequirement());
    }

    /**
     * Resolves through the system resolver and drops any-local, loopback, link-local, site-local
     * and multicast addresses, then applies further range checks; an empty result throws
     * UnknownHostException.
     */
    @Override
    public final List lookup(String str) {
        try {
            ArrayList arrayList = new ArrayList();
            // Keep only publicly routable addresses
            for (InetAddress inetAddress : Dns.SYSTEM.lookup(str)) {
                if (!inetAddress.isAnyLocalAddress() && !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && !inetAddress.isSiteLocalAddress() && !inetAddress.isMulticastAddress()) {
                    byte[] address = inetAddress.getAddress();
                    // Sixteen bytes means IPv6, and only 2000::/3 passes: a first byte of 0x2a
                    // gives 0x2a & 0xE0 = 0x20 and is kept, while 0xfd gives 0xE0 and is skipped.
                    if (address.length == 16) {
                        if ((address[0] & 224) != 32) {
                            continue;
                        }
                    } else {
                        int i = address[0] & 255;
                        int i2 = address[1] & 255;
                        if (i <= 0 || i >= 224 || ((i == 100 && i2 >= 64 && i2 <= 127) || (i == 198 && (i2 == 18 || i2 == 19)))) {
                            continue;
                        }
                    }
                    arrayList.add(inetAddress);
                }
            }
            if (!arrayList.isEmpty()) {
                return arrayList;
            }
            // This checked exception reaches the caller unwrapped through sneakyThrow.
            throw new UnknownHostException("No public address for HLS host");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Logs under the tag UpdateManager; String.valueOf turns a null message into the text null.
     */
    @Override
    public final void onFailure(Exception exc) {
        Log.e("UpdateManager", "Update check failed: ".concat(String.valueOf(exc.getMessage())));
    }

    /**
     * Tag 19 picks TransportRegistrar.c, tag 20 picks b, and every other tag, including 13 to 17,
     * picks a.
     */
    @Override
    public final Object getComponents(ComponentContainer container) {
        int i = this.tag;
        if (i == 19) {
            return TransportRegistrar.c(container);
        }
        if (i != 20) {
            return TransportRegistrar.a(container);
        }
        return TransportRegistrar.b(container);
    }

    /**
     * T is inferred as an unchecked type at the call sites, so a checked Throwable escapes without
     * a throws clause; the method never returns, and its return type only lets callers write throw
     * sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
