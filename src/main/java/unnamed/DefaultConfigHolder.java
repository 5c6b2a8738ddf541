/*
 * Holds one shared ConfigMessage, built once during class initialization with its value set to
 * "E".
 */
package unnamed;

public final class DefaultConfigHolder {
    public static final ConfigMessage defaultConfig;

    static {
        ConfigMessageBuilder builder = ConfigMessage.newBuilder();
        builder.copyOnWrite();
        ((ConfigMessage) builder.instance).setValue("E");
        defaultConfig = (ConfigMessage) builder.build();
    }
}
