/*
 * Builder that checks mutability through ensureMutable before writing each field into its message
 * as a MessageImpl.
 */
package unnamed;

public final class MessageBuilder4 extends MessageBuilderBase {
    public final void addField(FieldValue value) {
        ensureMutable();
        MessageImpl.setField((MessageImpl) this.message, value);
    }

    public MessageBuilder4(BaseMessage message) {
        super(message);
    }
}
