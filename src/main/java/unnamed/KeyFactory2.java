package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * Makes keys by kind. Kind 3: a fresh random playback session id (12 random bytes, URL-safe
 * Base64 without padding), as SessionTracker stores its sessions under.
 */
public final class KeyFactory2 {
    private static final SecureRandom RANDOM = new SecureRandom();
    public final byte kind;

    public KeyFactory2(byte kind) {
        this.kind = kind;
    }

    public final String get() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
