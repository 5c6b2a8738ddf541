/*
 * Plain holder of an offset, a length and a type, settable directly or through the constructors.
 */
package unnamed;

public final class StreamState {
    public int offset;
    public int length;
    public int type;

    /**
     * Variant 2 gives all zeros. Any other variant gives offset 0, length 4096 and the current
     * StreamDefaults.defaultType.
     */
    public StreamState(byte variant) {
        switch (variant) {
            case 2:
                type = 0;
                offset = 0;
                length = 0;
                return;
            default:
                offset = 0;
                length = 4096;
                type = StreamDefaults.defaultType;
                return;
        }
    }

    public StreamState(int type, int offset, int length) {
        this.type = type;
        this.offset = offset;
        this.length = length;
    }

    public StreamState() {}
}
