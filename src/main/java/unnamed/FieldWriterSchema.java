/*
 * Records protobuf wire fields into an UnknownFieldSet and attaches that set to
 * GeneratedMessageLite messages. Each add method packs the field number and the wire type into a
 * tag as number << 3 | type and stores the value under that tag. A message shares the default set
 * until getBuilderFromMessage gives it its own. toImmutable and makeImmutable clear the set's
 * mutable flag.
 */
package unnamed;

public final class FieldWriterSchema extends UnknownFieldSchema {
    /**
     * Wire type 0 (varint) adds nothing to the shifted number; for example, field 5 gives tag 40.
     */
    @Override
    public final void addVarint(long j, int i, Object obj) {
        ((UnknownFieldSet) obj).writeField(i << 3, Long.valueOf(j));
    }

    /**
     * Wire type 5 is fixed32; for example, field 2 gives tag 2 << 3 | 5 = 21.
     */
    @Override
    public final void addFixed32(int i, int i2, Object obj) {
        ((UnknownFieldSet) obj).writeField((i << 3) | 5, Integer.valueOf(i2));
    }

    /**
     * Wire type 1 is fixed64; for example, field 3 gives tag 25.
     */
    @Override
    public final void addFixed64(long j, int i, Object obj) {
        ((UnknownFieldSet) obj).writeField((i << 3) | 1, Long.valueOf(j));
    }

    /**
     * Wire type 2 is length-delimited, used here for raw bytes.
     */
    @Override
    public final void addBytes(Object obj, int i, ByteString byteString) {
        ((UnknownFieldSet) obj).writeField((i << 3) | 2, byteString);
    }

    /**
     * Wire type 3 marks a group start, and the nested set is stored as the value; the field number
     * comes first, then the container, then the group.
     */
    @Override
    public final void addGroup(int i, Object obj, Object obj2) {
        ((UnknownFieldSet) obj).writeField((i << 3) | 3, (UnknownFieldSet) obj2);
    }

    @Override
    public final UnknownFieldSet newContainer() {
        return UnknownFieldSet.newInstance();
    }

    /**
     * Clears the mutable flag in place and returns the same instance.
     */
    @Override
    public final UnknownFieldSet toImmutable(Object obj) {
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
        if (unknownFieldSet.mutable) {
            unknownFieldSet.mutable = false;
        }
        return unknownFieldSet;
    }

    public final UnknownFieldSet getBuilderFromMessage(Object obj) {
        GeneratedMessageLite generatedMessageLite = (GeneratedMessageLite) obj;
        UnknownFieldSet unknownFields = generatedMessageLite.unknownFields;
        // The shared default instance is immutable, so a message gets its own set first.
        if (unknownFields == UnknownFieldSet.DEFAULT_INSTANCE) {
            unknownFields = UnknownFieldSet.newInstance();
            generatedMessageLite.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    /**
     * Replaces the message's unknown fields with the given set outright.
     */
    public final void setBuilderToMessage(Object obj, Object obj2) {
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj2;
        ((GeneratedMessageLite) obj).unknownFields = unknownFieldSet;
    }

    public final void makeImmutable(Object obj) {
        UnknownFieldSet unknownFields = ((GeneratedMessageLite) obj).unknownFields;
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
    }
}
