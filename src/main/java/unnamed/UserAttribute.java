/*
 * Parcelable user attribute holding a name, timestamp, origin and one value kept as a long, double
 * or string. The eight-argument constructor takes each field directly and, for type 1, reads the
 * value from floatValue; the other two build a type 2 attribute by sorting a value object into its
 * slot. getValue returns whichever slot is set.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAttribute extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new SafeParcelCreator((byte) 8);
    public final Double doubleValue;
    public final Long longValue;
    public final String name;
    public final String origin;
    public final String stringValue;
    public final long timestamp;
    public final int type;

    public UserAttribute(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // Type 1 keeps its value in floatValue, widened to Double (1.5f becomes 1.5); every other
        // type uses doubleValue and ignores floatValue.
        this.doubleValue = type == 1 ? floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null : doubleValue;
        this.stringValue = stringValue;
        this.origin = origin;
    }

    /**
     * Checks long, then double, then string, so a set long wins over the others; null when no slot
     * is set.
     */
    public final Object getValue() {
        Long longValue = this.longValue;
        if (longValue != null) {
            return longValue;
        }
        Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            return doubleValue;
        }
        String stringValue = this.stringValue;
        if (stringValue != null) {
            return stringValue;
        }
        return null;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        SafeParcelCreator.write(this, parcel);
    }

    public UserAttribute(UserAttributeData data) {
        this(data.timestamp, data.value, data.name, data.origin);
    }

    public UserAttribute(long timestamp, Object value, String name, String origin) {
        Preconditions.checkNotEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        // A null value leaves all three slots null, so getValue returns null.
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
            return;
        }
        // Only Long, String and Double are accepted; an Integer or Float is not converted and
        // reaches the error branch.
        if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            Logger2.fail("User attribute given of un-supported type");
            // If Logger2.fail returns, throw null raises a NullPointerException.
            throw null;
        }
    }
}
