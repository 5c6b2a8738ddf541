/*
 * Schema operations on message objects: checking initialization, merging from a reader, from raw
 * bytes or from another message, and computing size and hash. It also covers comparing messages,
 * creating new instances and making them immutable.
 */
package unnamed;

public interface MessageSchema3 {
   boolean isInitialized(Object message);

   void mergeFrom(Object message, ChannelRepository reader) throws InvalidUriException;

   int sizeOf(SchemaMessage message);

   int hashOf(SchemaMessage message);

   void mergeFromBytes(Object message, byte[] data, int position, int limit, DecodeState state) throws MessageParseException;

   boolean equalsMessage(SchemaMessage first, SchemaMessage second);

   SchemaMessage newInstance();

   void makeImmutable(Object message);

   void mergeFields(Object target, Object source);
}
