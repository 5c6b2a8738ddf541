/*
 * An immutable wrapper for one string, with a constant ZERO holding "0".
 */
package unnamed;

public final class Token {

    public static final String ZERO = "0";

    public final String value;

    public Token(String value) {
        this.value = value;
    }

}
