package unnamed;

import java.util.HashMap;
import java.util.Map;

/** One published registry state (Registry): fixed copies of the builder's four maps. */
public final class RegistryState {
    public final Map parsers;
    public final Map serializers;
    public final Map keyParsers;
    public final Map keySerializers;

    public RegistryState(RegistryBuilder builder) {
        this.parsers = new HashMap(builder.parsers);
        this.serializers = new HashMap(builder.serializers);
        this.keyParsers = new HashMap(builder.keyParsers);
        this.keySerializers = new HashMap(builder.keySerializers);
    }
}
