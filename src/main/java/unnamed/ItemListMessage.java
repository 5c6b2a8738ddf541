/*
 * A message type whose only field is a list of items, which starts as the shared empty list. A
 * single default instance is created and registered with Session when the class loads.
 * dynamicMethod maps a numeric selector to a byte value, message info, a new instance, a builder,
 * the default instance or a lazily created parser. parseFrom decodes bytes against the default
 * instance.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends Session {
    private static final ItemListMessage defaultInstance;
    private static volatile MessageParser logger;
    private BaseItem items = EmptyList.EMPTY;

    @Override
    public final Object dynamicMethod(int i) {
        // Because of the i - 1 shift, selector 1 lands on case 0 and returns the byte 1.
        byte b = 1;
        switch (i - 1) {
            case 0:
                return Byte.valueOf(b);
            case 2:
                Object[] objArr = {""};
                return new MessageInfo2(defaultInstance, "", objArr);
            case 3:
                return new ItemListMessage();
            case 4:
                return new MessageBuilder3(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking: the volatile field lets readers skip the lock once it is
                // set, and the recheck inside the lock stops two threads from each creating a
                // parser.
                MessageParser parser = ItemListMessage.logger;
                if (parser == null) {
                    synchronized (ItemListMessage.class) {
                        parser = ItemListMessage.logger;
                        if (parser == null) {
                            parser = new StreamMessageParser(defaultInstance);
                            ItemListMessage.logger = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public static ItemListMessage parseFrom(byte[] writableBytes, InstanceHolder registry) throws ExtraIOException {
        return (ItemListMessage) Session.parseMessage(defaultInstance, writableBytes, registry);
    }

    /**
     * Returns the field itself, not a copy.
     */
    public final List getItems() {
        return this.items;
    }

    static {
        ItemListMessage defaultItem = new ItemListMessage();
        defaultInstance = defaultItem;
        Session.registerDefaultInstance(ItemListMessage.class, defaultItem);
    }
}
