/*
 * Protobuf enum of client operating systems, each sent as the number given to its constant.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum OsType implements ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final byte number;

    OsType(int number) {
        // Narrowing to byte keeps the values unchanged, since they run only from 0 to 3.
        this.number = (byte) number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
