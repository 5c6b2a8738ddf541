package unnamed;

import java.math.BigInteger;

/** A point of a prime curve in Jacobian coordinates: (X / Z^2, Y / Z^3); Z = 0 is infinity. */
public final class JacobianPoint {
    public final BigInteger x;
    public final BigInteger y;
    public final BigInteger z;

    public JacobianPoint(BigInteger x, BigInteger y, BigInteger z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
