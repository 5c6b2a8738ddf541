package unnamed;

/**
 * A tag naming one flavour of cipher parameters; CipherUtil.ANDROID_COMPAT_TAG (kind 2) is the
 * Android-compatible one, whose IV spec buildCipherSpec picks on old Android versions.
 */
public final class AlgorithmTag {
    public final byte kind;

    public AlgorithmTag(byte kind) {
        this.kind = kind;
    }
}
