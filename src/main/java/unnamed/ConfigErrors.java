package unnamed;

/**
 * The error that rejects an invalid appearance config (themes, channel badges): fail() and
 * invalidConfig() throw it, so a config that fails a check never yields an object.
 */
public final class ConfigErrors extends IllegalArgumentException {

    public ConfigErrors(String message) {
        super(message);
    }

    public static void fail() {
        throw new ConfigErrors("invalid appearance config");
    }

    public static void invalidConfig() {
        throw new ConfigErrors("invalid appearance theme");
    }
}
