/*
 * Holds one shared DataHolder, built once by DataHolder.escapeJsonStrings from six arguments.
 */
package unnamed;

public abstract class Constants {
    public static final DataHolder EMPTY_FIELDS = DataHolder.escapeJsonStrings("", "", "", "", "", "");
}
