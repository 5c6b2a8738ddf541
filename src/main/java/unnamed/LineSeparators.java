/*
 * Shared newline and CRLF separators plus a newline-delimited ClosedState.
 */
package unnamed;

public abstract class LineSeparators {
    public static final Logger3 NEWLINE = Logger3.of("\n");
    public static final Logger3 CRLF = Logger3.of("\r\n");
    public static final ClosedState newlineDelimiter = new ClosedState("\n", (byte) 7);
}
