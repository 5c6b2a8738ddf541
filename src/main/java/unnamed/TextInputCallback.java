package unnamed;

/**
 * Receives the text saved in a settings input dialog. Returns an error message to show under the
 * field and keep the dialog open, or null when the value was accepted.
 */
public interface TextInputCallback {
    String onTextSaved(String value);
}
