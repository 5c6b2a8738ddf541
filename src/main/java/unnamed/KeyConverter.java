package unnamed;

import java.security.GeneralSecurityException;

/**
 * Converts keys both ways between a proto form and a serialized form.
 */
public interface KeyConverter {
    SerializedKey fromProto(ContentUiHolder protoKey) throws GeneralSecurityException;

    ContentUiHolder toProto(SerializedKey keyData) throws GeneralSecurityException;
}
