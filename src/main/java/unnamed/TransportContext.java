/*
 * Holds a backend name, optional extra bytes and a priority as a value with content-based
 * equality, hashing and a readable string form. builder hands out the datatransport runtime's own
 * builder rather than one for this type.
 */
package unnamed;

import android.util.Base64;

import com.google.android.datatransport.Priority;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static com.google.android.datatransport.runtime.TransportContext.Builder builder() {
        return com.google.android.datatransport.runtime.TransportContext.builder();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportContext) {
            TransportContext transportContext = (TransportContext) obj;
            // backendName and priority are dereferenced directly, so both must be non-null; extras
            // may be null on both sides.
            if (backendName.equals(transportContext.backendName)
                    && Arrays.equals(extras, transportContext.extras)
                    && priority.equals(transportContext.priority)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the three fields by xor with 1000003 and multiplication, hashing extras by content
        // to match equals.
        return ((((backendName.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(extras)) * 1000003) ^ priority.hashCode();
    }

    @Override
    public final String toString() {
        byte[] extras = this.extras;
        // Flag 2 is Base64.NO_WRAP, keeping the encoding on one line; null extras print as an
        // empty string.
        String encoded = extras == null ? "" : Base64.encodeToString(extras, 2);
        return new StringBuilder("TransportContext(").append(backendName).append(", ")
                .append(priority).append(", ").append(encoded).append(")").toString();
    }
}
