/*
 * Declares the operations one message type supports: creating an instance, merging from a field
 * reader, a byte range or another message, writing, sizing, hashing, comparing, checking
 * initialization and marking immutable.
 */
package unnamed;

import java.io.IOException;

public interface ProtoSchema {
    ads_mobile_sdk.cu0 newInstance();

    void mergeFrom(ads_mobile_sdk.g message, FieldReader reader, ads_mobile_sdk.nl0 registry) throws IOException;

    void writeTo(Object message, ads_mobile_sdk.w8 writer) throws IOException;

    void mergeMessages(Object target, Object source);

    void mergeFromBytes(Object message, byte[] data, int start, int end, DecodeState state);

    boolean isInitialized(Object message);

    int hashMessage(ads_mobile_sdk.cu0 message);

    boolean equalsMessage(ads_mobile_sdk.cu0 first, ads_mobile_sdk.cu0 second);

    void makeImmutable(Object message);

    int serializedSize(ads_mobile_sdk.cu0 message);
}
