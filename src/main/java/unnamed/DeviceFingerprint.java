package unnamed;

/**
 * A device fingerprint sent to the API: the hashed value, where it came from (android_id,
 * android_id_profile or install_profile_fallback), how sure it is (high, medium, low) and the hash
 * of the hardware profile.
 */
public final class DeviceFingerprint {
    public final String value;
    public final String source;
    public final String confidence;
    public final String profileHash;
    public final byte kind;

    public DeviceFingerprint(String value, String source, String confidence, String profileHash, byte kind) {
        this.value = value;
        this.source = source;
        this.confidence = confidence;
        this.profileHash = profileHash;
        this.kind = kind;
    }
}
