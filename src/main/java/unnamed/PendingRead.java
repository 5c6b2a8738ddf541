package unnamed;

/**
 * One read waiting in a ReadQueue: type 0 reads exactly length bytes for a BytesListener; any other type reads up
 * to a zero byte for a DelimitedDataListener (length is then the least number of bytes it waits for).
 */
public final class PendingRead {
    public final byte type;
    public final int length;
    public Object callback;

    public PendingRead(byte type, int length) {
        this.type = type;
        this.length = length;
    }
}
