/*
 * Holds the parameters for an elliptic-curve shared-secret operation: the key parameters, a public
 * point, curve info and a key size. Each is set once in the constructor and returned through the
 * PublicKeyBase overrides.
 */
package unnamed;

import java.security.spec.ECPoint;

public final class EcSharedSecretParams extends PublicKeyBase
{
    public final EcParams keyParams;
    public final ECPoint publicPoint;
    public final CurveInfo curveInfo;
    public final Integer keySize;
    
    public EcSharedSecretParams(final EcParams keyParams, final ECPoint publicPoint, final CurveInfo curveInfo, final Integer keySize) {
        this.keyParams = keyParams;
        this.publicPoint = publicPoint;
        this.curveInfo = curveInfo;
        this.keySize = keySize;
    }
    
    @Override
    public final CurveInfo getCurveInfo() {
        return this.curveInfo;
    }
    
    @Override
    public final Integer getKeySize() {
        return this.keySize;
    }
    
    /**
     * Returns keyParams through the wider KeyParameters type, which compiles only because EcParams
     * is a KeyParameters.
     */
    @Override
    public final KeyParameters getKeyParams() {
        return this.keyParams;
    }
}
