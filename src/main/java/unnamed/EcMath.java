/*
 * fieldModulus yields p and rejects non-prime fields, and checkPointOnCurve validates an affine
 * point against it. toJacobian lifts an affine point to (X, Y, 1), while addPoints and doublePoint
 * combine such points. Throughout, (X, Y, Z) stands for the affine point (X/Z^2, Y/Z^3). Z = 0
 * marks the point at infinity, written as (1, 1, 0). Every coordinate is reduced mod p, and no
 * method here converts back to affine.
 */
package unnamed;

import com.google.crypto.tink.subtle.EllipticCurves;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/**
 * Elliptic curve helpers for prime-field curves: the NIST curves, spec comparison, the on-curve
 * check and point addition and doubling in Jacobian coordinates. A failed check throws
 * IllegalArgumentException.
 */
public final class EcMath {
    public static final ECParameterSpec NIST_P256 = EllipticCurves.getNistP256Params();
    public static final ECParameterSpec NIST_P384 = EllipticCurves.getNistP384Params();
    public static final ECParameterSpec NIST_P521 = EllipticCurves.getNistP521Params();

    private EcMath() {
    }

    /**
     * All four parts must match; EllipticCurve equality covers the field and both coefficients.
     */
    public static boolean isSameSpec(ECParameterSpec one, ECParameterSpec two) {
        return one.getCurve().equals(two.getCurve())
                && one.getGenerator().equals(two.getGenerator())
                && one.getOrder().equals(two.getOrder())
                && one.getCofactor() == two.getCofactor();
    }

    public static BigInteger fieldModulus(EllipticCurve curve) {
        ECField field = curve.getField();
        // Binary-field curves (ECFieldF2m) end up here.
        if (!(field instanceof ECFieldFp)) {
            throw new IllegalArgumentException("Only curves over prime order fields are supported");
        }
        return ((ECFieldFp) field).getP();
    }

    /** The point at infinity passes; any other point needs coordinates in [0, p) with y^2 = x^3 + ax + b. */
    public static void checkPointOnCurve(ECPoint point, EllipticCurve curve) {
        if (ECPoint.POINT_INFINITY.equals(point)) {
            return;
        }
        BigInteger p = fieldModulus(curve);
        BigInteger x = point.getAffineX();
        BigInteger y = point.getAffineY();
        if (x == null || y == null) {
            throw new IllegalArgumentException("point is at infinity");
        }
        if (x.signum() < 0 || x.compareTo(p) >= 0 || y.signum() < 0 || y.compareTo(p) >= 0) {
            throw new IllegalArgumentException("x or y is out of range");
        }
        BigInteger left = y.multiply(y).mod(p);
        // The right side is evaluated as (x^2 + a) * x + b. For y^2 = x^3 + 2x + 3 over p = 7 and
        // point (2, 1), left is 1 and right is 15 mod 7 = 1, so it passes.
        BigInteger right = x.multiply(x).add(curve.getA()).multiply(x).add(curve.getB()).mod(p);
        if (!left.equals(right)) {
            throw new IllegalArgumentException("Point is not on curve");
        }
    }

    public static JacobianPoint toJacobian(ECPoint point, BigInteger modulus) {
        if (ECPoint.POINT_INFINITY.equals(point)) {
            return new JacobianPoint(BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO);
        }
        // The coordinates are only reduced into [0, p) here; whether the point lies on the curve
        // is not checked.
        return new JacobianPoint(point.getAffineX().mod(modulus), point.getAffineY().mod(modulus), BigInteger.ONE);
    }

    public static JacobianPoint doublePoint(JacobianPoint point, BigInteger a, BigInteger p) {
        // A point with y = 0 is its own negative, so doubling it, like doubling infinity, gives
        // infinity.
        if (point.y.signum() == 0 || point.z.signum() == 0) {
            return new JacobianPoint(BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO);
        }
        // Doubling follows S = 4XY^2, M = 3X^2 + aZ^4, X' = M^2 - 2S, Y' = M(S - X') - 8Y^4 and Z'
        // = 2YZ. BigInteger.mod never returns a negative value, so the subtractions land back in
        // [0, p).
        BigInteger ySquared = point.y.multiply(point.y).mod(p);
        BigInteger s = BigInteger.valueOf(4).multiply(point.x).multiply(ySquared).mod(p);
        BigInteger zSquared = point.z.multiply(point.z).mod(p);
        BigInteger m = BigInteger.valueOf(3).multiply(point.x).multiply(point.x)
                .add(a.multiply(zSquared).multiply(zSquared)).mod(p);
        BigInteger x = m.multiply(m).subtract(s.shiftLeft(1)).mod(p);
        BigInteger y = m.multiply(s.subtract(x)).subtract(BigInteger.valueOf(8).multiply(ySquared).multiply(ySquared)).mod(p);
        BigInteger z = point.y.multiply(point.z).shiftLeft(1).mod(p);
        return new JacobianPoint(x, y, z);
    }

    /**
     * When one operand is infinity, the other operand object itself is returned, not a copy.
     */
    public static JacobianPoint addPoints(JacobianPoint one, JacobianPoint two, BigInteger a, BigInteger p) {
        if (one.z.signum() == 0) {
            return two;
        }
        if (two.z.signum() == 0) {
            return one;
        }
        BigInteger z1Squared = one.z.multiply(one.z).mod(p);
        BigInteger z2Squared = two.z.multiply(two.z).mod(p);
        BigInteger u1 = one.x.multiply(z2Squared).mod(p);
        BigInteger u2 = two.x.multiply(z1Squared).mod(p);
        BigInteger s1 = one.y.multiply(z2Squared).multiply(two.z).mod(p);
        BigInteger s2 = two.y.multiply(z1Squared).multiply(one.z).mod(p);
        // Equal scaled x means the points are equal or negatives of each other. The general
        // formula would give h = 0 and thus a wrong Z of 0, so inverses return infinity and equal
        // points are doubled instead.
        if (u1.equals(u2)) {
            if (!s1.equals(s2)) {
                return new JacobianPoint(BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO);
            }
            return doublePoint(one, a, p);
        }
        // H = U2 - U1 and R = S2 - S1 give X3 = R^2 - H^3 - 2U1H^2, Y3 = R(U1H^2 - X3) - S1H^3 and
        // Z3 = H Z1 Z2.
        BigInteger h = u2.subtract(u1).mod(p);
        BigInteger r = s2.subtract(s1).mod(p);
        BigInteger hSquared = h.multiply(h).mod(p);
        BigInteger hCubed = hSquared.multiply(h).mod(p);
        BigInteger u1hSquared = u1.multiply(hSquared).mod(p);
        BigInteger x = r.multiply(r).subtract(hCubed).subtract(u1hSquared.shiftLeft(1)).mod(p);
        BigInteger y = r.multiply(u1hSquared.subtract(x)).subtract(s1.multiply(hCubed)).mod(p);
        BigInteger z = h.multiply(one.z).multiply(two.z).mod(p);
        return new JacobianPoint(x, y, z);
    }
}
