/*
 * Process-wide registry of Tink parameter and key parsers and serializers. The current tables live
 * in a state object behind an atomic reference. Each register call copies that state into a
 * builder, adds at most one entry and publishes a new state, so a reader of the reference sees the
 * tables either before or after a registration. The register methods are synchronized so
 * concurrent writers cannot lose each other's additions. Parsers are keyed by object-identifier
 * string and serializers by class. The static initializer seeds serializers for Tink's legacy
 * proto parameters and keys.
 */
package unnamed;

import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.LegacyProtoParameters;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class Registry {

    public static final Registry INSTANCE;

    static {
        Registry registry;
        try {
            registry = new Registry();
            
            // Tink's legacy proto parameters and keys serialize to the proto form they wrap.
            Class<LegacyProtoParameters> keyClass = LegacyProtoParameters.class;
            ParametersSerializer.ParametersSerializationFunction<LegacyProtoParameters, ProtoParametersSerialization> factory = LegacyProtoParameters::getSerialization;
            ParametersSerializer serializer = ParametersSerializer.create(factory, keyClass, ProtoParametersSerialization.class);
            registry.registerSerializer(serializer);

            Class<LegacyProtoKey> keyClass2 = LegacyProtoKey.class;
            KeySerializer.KeySerializationFunction<LegacyProtoKey, ProtoKeySerialization> factory2 = LegacyProtoKey::getSerialization;
            KeySerializer keySerializer = KeySerializer.create(factory2, keyClass2, ProtoKeySerialization.class);
            registry.registerKeySerializer(keySerializer);

        } catch (Exception e) {
            PermissionResultCallback.report(e);
            registry = null;
        }
        // A failure while seeding is reported and leaves INSTANCE null rather than holding a
        // partly filled registry.
        INSTANCE = registry;
    }

    /**
     * Holds the current RegistryState; this class replaces it whole and never edits it in place.
     */
    public final AtomicReference ref;

    public Registry() {
        RegistryBuilder policy = new RegistryBuilder();
        RegistryState state = new RegistryState(policy);
        this.ref = new AtomicReference(state);
    }

    public final synchronized void registerParser(ParametersParser parser) throws GeneralSecurityException {
        // Working on a copy means a thrown exception discards the builder and leaves the published
        // state untouched.
        RegistryBuilder policy = new RegistryBuilder((RegistryState) this.ref.get());
        String typeName = parser.getObjectIdentifier().toString();
        HashMap parsers = (HashMap) policy.parsers;
        if (parsers.containsKey(typeName)) {
            ParametersParser existingParser = (ParametersParser) parsers.get(typeName);
            // Passes only when the very same instance is registered again. Example: registering
            // parser p twice succeeds, but registering p and then a distinct q with p.equals(q)
            // throws.
            if (!existingParser.equals(parser) || parser != existingParser) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: ".concat(typeName));
            }
        } else {
            parsers.put(typeName, parser);
        }
        // A new state is published even when the entry already existed and nothing changed.
        RegistryState state = new RegistryState(policy);
        this.ref.set(state);
    }

    public final synchronized void registerSerializer(ParametersSerializer serializer) throws GeneralSecurityException {
        RegistryBuilder policy = new RegistryBuilder((RegistryState) this.ref.get());
        HashMap serializers = (HashMap) policy.serializers;
        // Serializers are keyed by the parameters class they accept.
        Class typeName = serializer.getParametersClass();
        if (serializers.containsKey(typeName)) {
            ParametersSerializer existingSerializer = (ParametersSerializer) serializers.get(typeName);
            // Same rule as for parsers: only the identical instance may be registered again under
            // one class.
            if (!existingSerializer.equals(serializer) || serializer != existingSerializer) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: ".concat(String.valueOf(typeName)));
            }
        } else {
            serializers.put(typeName, serializer);
        }
        RegistryState state = new RegistryState(policy);
        this.ref.set(state);
    }

    public final synchronized void registerKeyParser(KeyParser keyParser) throws GeneralSecurityException {
        RegistryBuilder policy = new RegistryBuilder((RegistryState) this.ref.get());
        // Key parsers share the string-identifier keying of parameter parsers but live in a
        // separate table.
        String typeName = keyParser.getObjectIdentifier().toString();
        HashMap keyParsers = (HashMap) policy.keyParsers;
        if (keyParsers.containsKey(typeName)) {
            KeyParser existingParser = (KeyParser) keyParsers.get(typeName);
            if (!existingParser.equals(keyParser) || keyParser != existingParser) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: ".concat(typeName));
            }
        } else {
            keyParsers.put(typeName, keyParser);
        }
        RegistryState state = new RegistryState(policy);
        this.ref.set(state);
    }

    public final synchronized void registerKeySerializer(KeySerializer keySerializer) throws GeneralSecurityException {
        RegistryBuilder policy = new RegistryBuilder((RegistryState) this.ref.get());
        HashMap keySerializers = (HashMap) policy.keySerializers;
        // Key serializers are keyed by the key class they accept, so one class can have only one
        // serializer instance.
        Class typeName = keySerializer.getKeyClass();
        if (keySerializers.containsKey(typeName)) {
            KeySerializer existingSerializer = (KeySerializer) keySerializers.get(typeName);
            if (!existingSerializer.equals(keySerializer) || keySerializer != existingSerializer) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: ".concat(String.valueOf(typeName)));
            }
        } else {
            keySerializers.put(typeName, keySerializer);
        }
        RegistryState state = new RegistryState(policy);
        this.ref.set(state);
    }
}
