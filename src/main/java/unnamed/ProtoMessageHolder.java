package unnamed;

/** The holder class for the ProtoMessage schema. */
public abstract class ProtoMessageHolder {
    /**
     * Entries use string keys and ProtoMessage values, defaulting to ProtoMessage's default
     * instance.
     */
    public static final EntrySchema defaultSchema =
            new EntrySchema(FieldKind.STRING, FieldKind.MESSAGE, ProtoMessage.defaultInstance());
}
