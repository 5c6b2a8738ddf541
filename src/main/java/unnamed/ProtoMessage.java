package unnamed;

public final class ProtoMessage extends AbstractMessage {
    private static final ProtoMessage DEFAULT_INSTANCE;

    static {
        final ProtoMessage proto;
        DEFAULT_INSTANCE = proto = new ProtoMessage();
        AbstractMessage.registerDefaultInstance(ProtoMessage.class, proto);
    }

    @Override
    public final Object dispatch(final int operation) {
        final int ordinal = operation - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            throw null;
                        }
                        return ProtoMessage.DEFAULT_INSTANCE;
                    }
                    return new ProtoBuilder(ProtoMessage.DEFAULT_INSTANCE);
                }
                else {
                    return new ProtoMessage();
                }
            }
            else {
                return new RawMessageInfo2(ProtoMessage.DEFAULT_INSTANCE, "\u0004\u0000", null);
            }
        }
        else {
            return Byte.valueOf((byte)1);
        }
    }
}
