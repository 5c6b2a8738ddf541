/*
 * Enum of message event types whose protobuf numbers are 0, 1 and 2, exposed through
 * ProtoEnum.getNumber().
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum MessageEventType implements ProtoEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final byte value;

    MessageEventType(int i) {
        // Stored as a byte, which holds the values 0 to 2 exactly.
        this.value = (byte) i;
    }

    @Override // ProtoEnum
    public final int getNumber() {
        return this.value;
    }
}
