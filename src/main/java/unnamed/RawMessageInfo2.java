/*
 * Holds a message, its raw info string and object table, and decodes a flags integer from the
 * string's leading characters.
 */
package unnamed;

public final class RawMessageInfo2 {
    public final ProtoMessage info;
    public final String rawInfo;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo2(ProtoMessage message, String str, Object[] objArr) {
        char nextChar;
        this.info = message;
        this.rawInfo = str;
        this.objects = objArr;
        // Flags are stored in 13-bit chunks; chars from 0xD800 up mark a following chunk
        char firstChar = str.charAt(0);
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }
        int i = firstChar & 8191;
        int i2 = 13;
        int i3 = 1;
        while (true) {
            int i4 = i3 + 1;
            nextChar = str.charAt(i3);
            if (nextChar < 55296) {
                break;
            }
            i |= (nextChar & 8191) << i2;
            i2 += 13;
            i3 = i4;
        }
        // Example: chars 0xD801 then 0x0002 give 0x1801 from the first chunk, then 0x1801 | (2 <<
        // 13) = 22529.
        this.flags = i | (nextChar << i2);
    }

    /**
     * Bit 1 set gives 1, else bit 4 set gives 3, else 2.
     */
    public final int getCardinality() {
        return (this.flags & 1) != 0 ? 1 : (this.flags & 4) == 4 ? 3 : 2;
    }
}
