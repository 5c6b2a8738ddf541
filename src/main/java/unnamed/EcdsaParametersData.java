package unnamed;

/** The parameters of an ECDSA key: the curve it lives on. */
public final class EcdsaParametersData {
    public final CurveSpec curveSpec;

    public EcdsaParametersData(CurveSpec curveSpec) {
        this.curveSpec = curveSpec;
    }
}
