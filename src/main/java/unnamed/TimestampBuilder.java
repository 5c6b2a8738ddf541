package unnamed;

import ads_mobile_sdk.as0;
import ads_mobile_sdk.z11;

/**
 * Builder over an as0 message that sets only the timestamp.
 */
public final class TimestampBuilder extends z11.a {
    public TimestampBuilder(z11 instance) {
        super(instance);
    }

    // Marks the field as present (bit 2) and stores the value.
    public final void setTimestamp(long j) {
        d$4();
        as0 message = (as0) this.b;
        // ORing in bit 2 keeps any presence bits already set.
        as0.Z(message, as0.Y(message) | 2);
        as0.a0(message, j);
    }
}
