/*
 * Reads a flags integer from the start of a schema info string, where chars from 55296 upward
 * carry 13-bit pieces, low bits first. For example first char 0xD801 keeps 0x1801, and a following
 * 5 adds 5 << 13, giving 47105.
 */
package unnamed;

public final class MessageSchemaInfo {
    public final String info;
    public final int flags;
    public final MessageSchema schema;
    public final Object[] objects;

    public MessageSchemaInfo(MessageSchema messageSchema, String info, Object[] objects) {
        this.schema = messageSchema;
        this.info = info;
        this.objects = objects;
        // info must be non-empty, and a run of high chars must end with a char below 55296 before
        // the string ends, or charAt throws.
        char first = info.charAt(0);
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // Values above the surrogate range are spread over several chars, 13 bits each.
        int value = first & 8191;
        int index = 1;
        char next = info.charAt(1);
        int shift = 13;
        while (next >= 55296) {
            value |= (next & 8191) << shift;
            shift += 13;
            index++;
            next = info.charAt(index);
        }
        this.flags = value | (next << shift);
    }
}
