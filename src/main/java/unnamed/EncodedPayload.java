/*
 * Immutable holder pairing raw bytes with their MIME type; the array is stored as passed.
 */
package unnamed;

public final class EncodedPayload {

    public final byte[] data;
    public final String mimeType;

    public EncodedPayload(byte[] data, String mimeType) {
        this.data = data;
        this.mimeType = mimeType;
    }
}
