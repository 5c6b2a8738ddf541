/*
 * Checked exception that carries a numeric error code and a recoverable flag, both public and
 * fixed at construction.
 */
package unnamed;

public final class AudioOutputException extends Exception {
    public final int errorCode;
    public final boolean recoverable;

    public AudioOutputException(int errorCode, boolean recoverable) {
        // For example, error code -3 produces the message "AudioOutput write failed: -3".
        super("AudioOutput write failed: " + errorCode);
        this.recoverable = recoverable;
        this.errorCode = errorCode;
    }
}
