package unnamed;

/** Helpers for HTTP header values. */
public final class HeaderParser {
    private HeaderParser() {
    }

    /**
     * A delta-seconds value: a negative or unreadable value gives -1, a value too large for an
     * int gives Integer.MAX_VALUE.
     */
    public static int parseSeconds(String value) {
        if (value == null) {
            return -1;
        }
        try {
            long seconds = Long.parseLong(value.trim());
            if (seconds < 0) {
                return -1;
            }
            return seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) seconds;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
