/*
 * Declares the per-type operations a message class needs: initialization check, size, hashing,
 * equality, writing to a MessageWriter, parsing from a byte range, merging, creating new instances
 * and making instances immutable.
 */
package unnamed;

public interface MessageSchema
{
    boolean isInitialized(final Object p0);
    
    int getSerializedSize(final GeneratedMessage3 p0);
    
    int getHashCode(final GeneratedMessage3 p0);
    
    void writeTo(final Object p0, final MessageWriter p1) throws WriteException;
    
    void mergeFrom(final Object p0, final byte[] p1, final int p2, final int p3, final DecoderRegisters p4) throws MessageParseException;
    
    boolean equalsMessage(final GeneratedMessage3 p0, final GeneratedMessage3 p1);
    
    GeneratedMessage3 newInstance();
    
    void makeImmutable(final Object p0);
    
    void mergeInto(final Object p0, final Object p1);
}
