/*
 * Converts keys both ways between Tink's ProtoKeySerialization and SerializedKey; either direction
 * may throw GeneralSecurityException.
 */
package unnamed;

import com.google.crypto.tink.internal.ProtoKeySerialization;
import java.security.GeneralSecurityException;

public interface KeyConverter {
    SerializedKey fromProto(ProtoKeySerialization protoKey) throws GeneralSecurityException;

    ProtoKeySerialization toProto(SerializedKey keyData) throws GeneralSecurityException;
}
