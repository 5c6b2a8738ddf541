package unnamed;

/**
 * Stored ad unit ids are kept encoded; this build carries no decoder for them, so every value
 * reads as empty and no ad unit is configured from it.
 */
public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(String encoded) {
        return "";
    }
}
