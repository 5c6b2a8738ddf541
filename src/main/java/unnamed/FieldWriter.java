package unnamed;

/**
 * A finished value handed on by kind: kind 20 is the ad request's built result (value = its extras map,
 * AdRequestConfig.buildResult), and an ECDSA key builder's private value reads its number from value
 * (PremiumStateManager.buildEcdsaKey, EcdsaPrivateKeyData.privateValue).
 */
public final class FieldWriter extends ResultValue {
    public final byte kind;

    public FieldWriter(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}
