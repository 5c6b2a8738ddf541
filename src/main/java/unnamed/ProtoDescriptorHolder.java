package unnamed;

/** The holder class for the ProtoDescriptor schema. */
public abstract class ProtoDescriptorHolder {
    /**
     * Map entries use string keys and ProtoDescriptor message values, defaulting to
     * ProtoDescriptor's default instance.
     */
    public static final MapEntrySchema defaultSchema =
            new MapEntrySchema(WireFieldType.STRING, WireFieldType.MESSAGE, ProtoDescriptor.getDefaultInstance());
}
