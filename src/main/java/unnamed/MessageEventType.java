/*
 * Message event kinds numbered 0 to 2, stored as bytes and widened to int by getNumber.
 */
package unnamed;

public enum MessageEventType implements NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final byte value;

    MessageEventType(int i) {
        this.value = (byte) i;
    }

    @Override // unnamed.NumberedEnum
    public final int getNumber() {
        return this.value;
    }
}
