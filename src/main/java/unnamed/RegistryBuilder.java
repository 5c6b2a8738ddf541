package unnamed;

import java.util.HashMap;

/**
 * A registry state being changed (Registry): the parsers and serializers of parameters and keys,
 * copied from the published state so that state itself never changes.
 */
public final class RegistryBuilder {
    public final HashMap parsers;
    public final HashMap serializers;
    public final HashMap keyParsers;
    public final HashMap keySerializers;

    public RegistryBuilder() {
        this.parsers = new HashMap();
        this.serializers = new HashMap();
        this.keyParsers = new HashMap();
        this.keySerializers = new HashMap();
    }

    public RegistryBuilder(RegistryState state) {
        this.parsers = new HashMap(state.parsers);
        this.serializers = new HashMap(state.serializers);
        this.keyParsers = new HashMap(state.keyParsers);
        this.keySerializers = new HashMap(state.keySerializers);
    }
}
