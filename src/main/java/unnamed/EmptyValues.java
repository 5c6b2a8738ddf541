/*
 * Holds one shared DataHolder built from three empty strings.
 */
package unnamed;

public abstract class EmptyValues {

    public static final DataHolder EMPTY =
            DataHolder.escapeJsonStrings("", "", "");
}
