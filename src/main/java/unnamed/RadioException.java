/*
 * Checked exception for the radio code, with an optional message.
 */
package unnamed;

public final class RadioException extends Exception {
    public RadioException() {
    }

    public RadioException(String str) {
        super(str);
    }
}
