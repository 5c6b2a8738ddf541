/*
 * Message holding a name, format bytes, a label, an enabled flag, a timestamp and repeated lists
 * of EntryItem items and string tags. Each scalar setter records presence in bitField0, and the
 * repeated adders copy a shared list that is not mutable before their first write. A single
 * default instance is registered with FutureInput during class initialization, and invokeMethod
 * hands the message runtime that instance, new instances, builders, schema info and a lazily
 * created parser.
 */
package unnamed;

public final class EntryMessage extends FutureInput {
    private static final EntryMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits: 1 name, 2 format, 4 label, 8 enabled, 0x10 timestamp; only format has a
     * has-method here.
     */
    private int bitField0;
    private boolean enabled;
    private ByteSequence format;
    private String label;
    private MessageList items;
    private String name;
    private long timestamp;
    private MessageList tags;

    /**
     * Starts with empty strings, empty bytes and the shared EMPTY_LIST for both repeated fields,
     * so the getters return non-null values before any setter runs.
     */
    public EntryMessage() {
        this.name = "";
        this.format = ByteSequence.EMPTY;
        this.label = "";
        this.items = ArrayMessageList.EMPTY_LIST;
        this.tags = ArrayMessageList.EMPTY_LIST;
    }

    static {
        // The default instance must exist before newBuilder or invokeMethod run, since both read
        // DEFAULT_INSTANCE.
        EntryMessage defaultInstance = new EntryMessage();
        DEFAULT_INSTANCE = defaultInstance;
        FutureInput.registerDefaultInstance(EntryMessage.class, defaultInstance);
    }

    public static EntryMessageBuilder newBuilder() {
        return (EntryMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setFormat(ByteArraySequence value) {
        // getClass acts as a null check, throwing NullPointerException before the presence bit or
        // the field changes.
        value.getClass();
        this.bitField0 |= 2;
        this.format = value;
    }

    public final void setLabel(String value) {
        value.getClass();
        this.bitField0 |= 4;
        this.label = value;
    }

    public final void addItems(EntryItem value) {
        MessageList list = this.items;
        // The shared empty default list is not mutable, so the first add replaces it with a copy;
        // the copy's capacity is double the current size, e.g. 3 items give room for 6.
        if (!((AbstractMessageList) list).isMutable)
            list = list.copyWithCapacity(list.size() << 1);
        this.items = list;
        list.add(value);
    }

    public final void addTags(String value) {
        value.getClass();
        MessageList list = this.tags;
        // Same copy-on-first-write rule as addItems, applied after the null check on the tag.
        if (!((AbstractMessageList) list).isMutable)
            list = list.copyWithCapacity(list.size() << 1);
        this.tags = list;
        list.add(value);
    }

    public final void setEnabled(boolean value) {
        this.bitField0 |= 8;
        this.enabled = value;
    }

    public final void setTimestamp(long value) {
        this.bitField0 |= 0x10;
        this.timestamp = value;
    }

    // Answers the message runtime's requests, selected by operation code.
    @Override
    public final Object invokeMethod(int op) {
        // Ops are shifted down by one: op 1 returns 1, op 3 schema info, op 4 a new empty message,
        // op 5 a builder over the default instance, op 6 the default instance, op 7 the parser;
        // any other op, including 2, throws NullPointerException via throw null.
        switch (op - 1) {
            default:
                throw null;

            case 0:
                return (byte) 1;

            case 2:
                // Schema info is built on the default instance and passes EntryItem.class among
                // its schema objects.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "",
                        new Object[]{"", "", "", "", "", EntryItem.class, "", "", ""});

            case 3:
                EntryMessage message = new EntryMessage();
                return message;

            case 4:
                return new EntryMessageBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            case 6:
                // The volatile read skips locking once PARSER is set, and the second read inside
                // the lock makes sure only one parser is ever created.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (EntryMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    public final String getName() { return name; }

    public final boolean hasFormat() {
        return (bitField0 & 2) != 0;
    }

    public final ByteSequence getFormat() { return format; }

    public final String getLabel() { return label; }

    public final MessageList getItems() { return items; }

    public final long getTimestamp() { return timestamp; }

    public final void setName(String value) {
        value.getClass();
        this.bitField0 |= 1;
        this.name = value;
    }
}
