/*
 * Schema for messages whose content is held only in their unknown-field store, so hashing,
 * equality and size are all computed from that store. Initialization checks, merging from input,
 * byte parsing and makeImmutable end by throwing the error built by ErrorFactory.forValue.
 * mergeFields hands both objects to UnknownFieldMerger, and newInstance builds new messages from
 * the default instance given at construction.
 */
package unnamed;

public final class RawMessageSchema implements MessageSchema3 {
    public final UnknownFieldsHandler unknownFieldsSchema;
    public final ProtoMessage defaultInstance;

    public RawMessageSchema(UnknownFieldsHandler unknownFieldsSchema, ProtoMessage defaultInstance) {
        MultiProtoSerialization unused = SerializationDefaults.DEFAULT;
        this.unknownFieldsSchema = unknownFieldsSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final boolean isInitialized(Object message) {
        throw ErrorFactory.forValue(message);
    }

    @Override
    public final void mergeFrom(Object message, ChannelRepository variable) {
        throw ErrorFactory.forValue(message);
    }

    /**
     * Two messages hash alike and compare equal when their unknown-field stores do; no other state
     * of the message is consulted.
     */
    @Override
    public final int hashOf(LiteMessage message) {
        UnknownFieldStore unknownFields = message.unknownFields;
        return unknownFields.hashCode();
    }

    @Override
    public final int sizeOf(LiteMessage message) {
        UnknownFieldStore unknownFields = message.unknownFields;
        int cachedSize = unknownFields.cachedSize;
        // A cachedSize of -1 means the size has not been computed yet. The sum is stored so later
        // calls return it directly, which stays correct only while the store's entries don't
        // change afterwards.
        if (cachedSize == -1) {
            int size = 0;
            for (int i = 0; i < unknownFields.count; i++) {
                // Shifting the tag right by 3 drops the wire-type bits, so tag 26 gives field 3.
                // Each entry adds the varint sizes of tag 8 (counted twice), 16 and 24, of the
                // field number, and SizeMath.combine over the data size.
                int fieldNumber = unknownFields.tags[i] >>> 3;
                ByteChunk messageData = (ByteChunk) unknownFields.values[i];
                int groupTagsSize = VarintSizes.sizeOf(8) << 1;
                int typeIdTagSize = VarintSizes.sizeOf(16);
                int typeIdSize = VarintSizes.sizeOf(fieldNumber) + typeIdTagSize;
                int messageTagSize = VarintSizes.sizeOf(24);
                int dataSize = messageData.size();
                size += groupTagsSize + typeIdSize + SizeMath.combine(dataSize, dataSize, messageTagSize);
            }
            unknownFields.cachedSize = size;
            return size;
        }
        return cachedSize;
    }

    @Override
    public final void mergeFromBytes(Object message, byte[] bytes, int arrayOffset, int limit, DecodeState result) {
        LiteMessage rawMessage = (LiteMessage) message;
        // Swaps the shared EMPTY store for a new one, so the message gets its own store before the
        // error is thrown.
        if (rawMessage.unknownFields == UnknownFieldStore.EMPTY) {
            rawMessage.unknownFields = UnknownFieldStore.create();
        }
        throw ErrorFactory.forValue(message);
    }

    @Override
    public final boolean equalsMessage(LiteMessage a, LiteMessage b) {
        UnknownFieldStore unknownFieldsA = a.unknownFields;
        UnknownFieldStore unknownFieldsB = b.unknownFields;
        if (!unknownFieldsA.equals(unknownFieldsB)) {
            return false;
        }
        return true;
    }

    @Override
    public final LiteMessage newInstance() {
        ProtoMessage defaultInstance = this.defaultInstance;
        // A LiteMessage default instance creates the new message itself.
        if (defaultInstance instanceof LiteMessage) {
            return ((LiteMessage) defaultInstance).createInstance();
        }
        LiteMessageBuilder builder = (LiteMessageBuilder) ((LiteMessage) defaultInstance).runMethod(5);
        LiteMessage message = builder.instance;
        boolean editable = message.isEditable();
        if (!editable) {
            return message;
        }
        message.lock();
        LiteMessage result = builder.instance;
        return result;
    }

    @Override
    public final void makeImmutable(Object message) {
        unknownFieldsSchema.getClass();
        UnknownFieldStore unknownFields = ((LiteMessage) message).unknownFields;
        // Clears the editable flag on the message's store before throwing.
        if (unknownFields.editable) {
            unknownFields.editable = false;
        }
        MultiProtoSerialization unused = SerializationDefaults.DEFAULT;
        throw ErrorFactory.forValue(message);
    }

    @Override
    public final void mergeFields(Object a, Object b) {
        UnknownFieldMerger.merge(a, b);
    }
}
