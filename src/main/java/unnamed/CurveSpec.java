package unnamed;

import java.security.spec.ECParameterSpec;

/** The elliptic curve of an ECDSA key's parameters (EcdsaParametersData.curveSpec): its Java parameter spec. */
public final class CurveSpec {
    public final ECParameterSpec spec;

    public CurveSpec(ECParameterSpec spec) {
        this.spec = spec;
    }
}
