/*
 * Lite message holding a payload byte block, an optional embedded message and a version, with a
 * shared default instance registered when the class loads. The static setters change an instance
 * directly. newBuilder and parseFrom both start from the default instance. dynamicMethod answers
 * the base class's requests for new instances, builders, message info, the default and a parser
 * that is created lazily.
 */
package unnamed;

import java.util.Objects;

public final class DeviceProfile extends LiteMessage {
    private static final DeviceProfile DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private EmbeddedMessage message_;
    private int version_;
    private int bitField0_;
    /**
     * Starts as ByteBlock.EMPTY, and setPayload rejects null, so the shown code never returns a
     * null payload.
     */
    private ByteBlock payload_ = ByteBlock.EMPTY;

    static {
        DeviceProfile deviceProfile = new DeviceProfile();
        DEFAULT_INSTANCE = deviceProfile;
        LiteMessage.registerDefaultInstance(DeviceProfile.class, deviceProfile);
    }

    public static void setPayload(DeviceProfile deviceProfile, LiteralByteBlock value) {
        Objects.requireNonNull(value);
        deviceProfile.payload_ = value;
    }

    public static void setMessage(DeviceProfile deviceProfile, EmbeddedMessage value) {
        deviceProfile.message_ = value;
        // Bit 0 of bitField0_ records that the message field has been set.
        deviceProfile.bitField0_ |= 1;
    }

    public static DeviceProfileBuilder newBuilder() {
        DeviceProfileBuilder builder;
        builder = (DeviceProfileBuilder) DEFAULT_INSTANCE.createBuilder();
        return builder;
    }

    public static DeviceProfile getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageParser getParser() {
        return (MessageParser) DEFAULT_INSTANCE.dynamicMethod(7);
    }

    public static DeviceProfile parseFrom(ByteBlock data, EmptyInstance extensionRegistry) throws InvalidMessageException {
        return (DeviceProfile) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final ByteBlock getPayload() {
        return this.payload_;
    }

    public final EmbeddedMessage getMessage() {
        EmbeddedMessage object = this.message_;
        // An unset message reads as the embedded type's default instance rather than null.
        return object == null ? EmbeddedMessage.getDefaultInstance() : object;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int methodToInvoke) {
        // The raw code is first looked up in DeviceProfileSwitchMap.methods, so the case labels
        // are entries of that table, not the codes themselves. Any unmatched entry falls through
        // to throw null.
        switch (DeviceProfileSwitchMap.methods[methodToInvoke - 1]) {
            case 1:
                return new DeviceProfile();
            case 2:
                return new DeviceProfileBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = {"", "", "", ""};
                DeviceProfile deviceProfile = DEFAULT_INSTANCE;
                return new MessageInfo(deviceProfile, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile read skips the lock once the parser exists,
                // and the second read under the class lock stops two threads from each creating a
                // parser.
                MessageParser object = PARSER;
                if (object == null) {
                    synchronized (DeviceProfile.class) {
                        object = PARSER;
                        if (object == null) {
                            object = new DefaultMessageParser();
                            PARSER = object;
                        }
                    }
                }
                return object;
            case 6:
                return Byte.valueOf((byte) 1);
        }
        throw null;
    }
}
