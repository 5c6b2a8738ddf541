/*
 * Gives every implementer no-op defaults: a metadata-builder hook that does nothing, and null
 * payload bytes and fallback format.
 */
package unnamed;
import androidx.media3.common.Format;

public interface ExtraDataProvider {
    default void onEvent(androidx.media3.common.MediaMetadata.Builder metadata) { }

    default byte[] getPayloadBytes() {
        return null;
    }

    default Format getFallbackInfo() {
        return null;
    }
}
