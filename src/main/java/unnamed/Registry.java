package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Process-wide registry. If either built-in registration below throws, the error is reported and
 * INSTANCE stays null, so callers must handle a null INSTANCE.
 */
public final class Registry {

    public static final Registry INSTANCE;

    static {
        Registry registry;
        try {
            registry = new Registry();
            
            Class<ParametersSerialization> keyClass = ParametersSerialization.class;
            SerializationFunction factory = new SerializationFunction((byte) 26);
            ObjectSerializer serializer = new ObjectSerializer(keyClass, factory);
            registry.registerSerializer(serializer);

            Class<KeySerialization> keyClass2 = KeySerialization.class;
            SerializationFunction factory2 = new SerializationFunction((byte) 27);
            KeySerializer keySerializer = new KeySerializer(keyClass2, factory2);
            registry.registerKeySerializer(keySerializer);

        } catch (Exception e) {
            PermissionResultCallback.report(e);
            registry = null;
        }
        INSTANCE = registry;
    }

    public final AtomicReference ref;

    /**
     * The registry state is swapped as a whole through the AtomicReference, so readers always see
     * one published state and never a half-finished change.
     */
    public Registry() {
        RedirectPolicy policy = new RedirectPolicy((byte) 18);
        RegistryState state = new RegistryState(policy);
        this.ref = new AtomicReference(state);
    }

    /**
     * Parsers are keyed by type name. Writers are synchronized, so two concurrent registrations
     * cannot both read the same state and overwrite each other's result.
     */
    public final synchronized void registerParser(ObjectParser parser) throws GeneralSecurityException {
        RedirectPolicy policy = new RedirectPolicy((RegistryState) this.ref.get());
        String typeName = parser.typeName;
        HashMap parsers = (HashMap) policy.parsers;
        if (parsers.containsKey(typeName)) {
            ObjectParser existingParser = (ObjectParser) parsers.get(typeName);
            // A repeat registration under an existing name passes only if it is the very same
            // instance and equal to the stored one. Anything else throws before a new state is
            // published.
            if (!existingParser.equals(parser) || parser != existingParser) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: ".concat(typeName));
            }
        } else {
            parsers.put(typeName, parser);
        }
        // Publishes the new state even when nothing was added, so re-registering the same instance
        // is a harmless no-op.
        RegistryState state = new RegistryState(policy);
        this.ref.set(state);
    }

    /**
     * Serializers are keyed by their Class, not by a name string. Duplicates follow the same rules
     * as registerParser.
     */
    public final synchronized void registerSerializer(ObjectSerializer serializer) throws GeneralSecurityException {
        RedirectPolicy policy = new RedirectPolicy((RegistryState) this.ref.get());
        HashMap serializers = (HashMap) policy.serializers;
        Class typeName = serializer.type;
        if (serializers.containsKey(typeName)) {
            ObjectSerializer existingSerializer = (ObjectSerializer) serializers.get(typeName);
            if (!existingSerializer.equals(serializer) || serializer != existingSerializer) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: ".concat(String.valueOf(typeName)));
            }
        } else {
            serializers.put(typeName, serializer);
        }
        RegistryState state = new RegistryState(policy);
        this.ref.set(state);
    }

    /**
     * Same duplicate rule as registerParser, but for key parsers keyed by type name.
     */
    public final synchronized void registerKeyParser(KeyParser keyParser) throws GeneralSecurityException {
        RedirectPolicy policy = new RedirectPolicy((RegistryState) this.ref.get());
        String typeName = keyParser.typeName;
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

    /**
     * Same duplicate rule as registerSerializer, but for key serializers keyed by Class.
     */
    public final synchronized void registerKeySerializer(KeySerializer keySerializer) throws GeneralSecurityException {
        RedirectPolicy policy = new RedirectPolicy((RegistryState) this.ref.get());
        HashMap keySerializers = (HashMap) policy.keySerializers;
        Class typeName = keySerializer.type;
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
