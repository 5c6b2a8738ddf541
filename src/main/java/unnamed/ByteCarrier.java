/*
 * Final wrapper that passes one byte straight to its superclass constructor.
 */
package unnamed;

public final class ByteCarrier extends ads_mobile_sdk.c7 {
    public ByteCarrier(byte value) {
        super(value);
    }
}
