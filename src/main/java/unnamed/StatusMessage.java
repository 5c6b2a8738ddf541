/*
 * Message type with a status int, an optional config and a byte payload, sharing one default
 * instance registered at class load. The static setters change a given message directly. setConfig
 * also sets bit 1 of bitField0_ to mark the config as present, and getConfig falls back to the
 * default StatusConfig when none is stored. dispatch looks up a request number in
 * StatusKindSwitchMap before choosing what to return.
 */
package unnamed;

import java.util.Objects;

public final class StatusMessage extends LiteMessage {
   private static final StatusMessage DEFAULT_INSTANCE;
   private static volatile LiteParser parser;
   private int bitField0_;
   private StatusConfig config_;
   private int status_;
   /**
    * Starts as ByteChunk.EMPTY, and setPayload rejects null, so the payload is never null.
    */
   private ByteChunk payload_ = ByteChunk.EMPTY;

   static {
      StatusMessage instance = new StatusMessage();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefaultInstance(StatusMessage.class, instance);
   }

   public static LiteParser parser() {
      // Passes request 7 to dispatch; a parser comes back only if StatusKindSwitchMap maps 7 to
      // case 5.
      return (LiteParser) DEFAULT_INSTANCE.dispatch(7);
   }

   public static StatusMessage parseFrom(ByteChunk data, ExtensionLookup extensions) throws InvalidMessageException {
      // Uses the default instance as the prototype when parsing data.
      return (StatusMessage)LiteMessage.parsePartialFrom(DEFAULT_INSTANCE, data, extensions);
   }

   public static void clearStatus(StatusMessage message) {
      // Resets status to 0 without changing bitField0_.
      message.status_ = 0;
   }

   public static void setPayload(StatusMessage message, LiteralByteChunk payload) {
      // A null payload throws NullPointerException before anything is assigned.
      Objects.requireNonNull(payload);
      message.payload_ = payload;
   }

   public static void setConfig(StatusMessage message, StatusConfig config) {
      message.config_ = config;
      // The bit records that a config was set. Passing null still sets the bit, and getConfig then
      // returns the default.
      message.bitField0_ |= 1;
   }

   public static StatusMessageBuilder newBuilder() {
      return (StatusMessageBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public final ByteChunk getPayload() {
      return this.payload_;
   }

   @Override
   public final Object dispatch(int methodToInvoke) {
      // The table lookup happens before the switch. A slot left at 0 reaches default and throws,
      // and a number outside the table, such as 0, throws ArrayIndexOutOfBoundsException.
      switch (StatusKindSwitchMap.INDEX[methodToInvoke - 1]) {
         case 1:
            return new StatusMessage();
         case 2:
            return new StatusMessageBuilder(DEFAULT_INSTANCE);
         case 3:
            Object[] objects = new Object[]{"", "", "", ""};
            return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // Double-checked locking. The volatile read skips the lock once a parser exists, and
            // the second read inside the lock prevents creating two.
            LiteParser cachedParser = parser;
            if (cachedParser == null) {
               synchronized (StatusMessage.class) {
                  cachedParser = parser;
                  if (cachedParser == null) {
                     cachedParser = new ParserImpl();
                     parser = cachedParser;
                  }
               }
            }

            return cachedParser;
         case 6:
            return (byte) 1;
         default:
            throw null;
      }
   }

   public final int getStatus() {
      return this.status_;
   }

   public final StatusConfig getConfig() {
      StatusConfig config = this.config_;
      // Returns the default StatusConfig when none is stored, so callers never receive null.
      return config == null ? StatusConfig.getDefaultInstance() : config;
   }
}
