package unnamed;

/**
 * A point of the Ed25519 curve in projective coordinates (X:Y:Z), each coordinate a field element
 * of ten limbs (see FieldArithmetic).
 */
public final class EdwardsPoint {
    public final long[] x = new long[10];
    public final long[] y = new long[10];
    public final long[] z = new long[10];
}
