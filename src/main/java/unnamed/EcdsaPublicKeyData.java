package unnamed;

import java.security.spec.ECPoint;

/** An ECDSA public key: its curve parameters and public point. */
public final class EcdsaPublicKeyData {
    public final EcdsaParametersData parameters;
    public final ECPoint publicPoint;

    public EcdsaPublicKeyData(EcdsaParametersData parameters, ECPoint publicPoint) {
        this.parameters = parameters;
        this.publicPoint = publicPoint;
    }
}
