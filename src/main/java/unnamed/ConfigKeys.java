/*
 * Exposes one shared KEYS holder built from three escaped strings.
 */
package unnamed;

public abstract class ConfigKeys {
    public static final MultiTypeHolder KEYS = MultiTypeHolder.ofEscapedStrings("nm", "mm", "hd");
}
