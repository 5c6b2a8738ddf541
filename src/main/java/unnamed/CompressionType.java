/*
 * Lists the three compression modes a caller can select.
 */
package unnamed;

public enum CompressionType {
    UNCOMPRESSED,
    COMPRESSED,
    DO_NOT_USE_CRUNCHY_UNCOMPRESSED
}
